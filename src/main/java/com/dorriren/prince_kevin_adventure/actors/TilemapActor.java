package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;

import java.util.ArrayList;

/**
 * A level's Tiled map: draws its tile layers through the stage's camera and hands out the
 * rectangle objects that place the level's actors.
 */
public class TilemapActor extends Actor {
    private final TiledMap tiledMap;
    private final OrthogonalTiledMapRenderer tiledMapRenderer;

    public TilemapActor(String filename, Stage theStage) {
        tiledMap = new TmxMapLoader().load(filename);

        MapProperties props = tiledMap.getProperties();
        // Map size in pixels is tiles times tile size: 100 tiles of 32 px give 3200. A map missing
        // any of these properties throws.
        int mapWidth = props.get("width", Integer.class) * props.get("tilewidth", Integer.class);
        int mapHeight = props.get("height", Integer.class) * props.get("tileheight", Integer.class);
        // Static bounds: building a TilemapActor replaces those of any earlier map.
        BaseActor.setWorldBounds(mapWidth * GameConstants.UNIT_SCALE, mapHeight * GameConstants.UNIT_SCALE);

        // The renderer shares the stage's batch, which is why draw ends it and begins it again.
        tiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap, GameConstants.UNIT_SCALE, theStage.getBatch());
        // Group skips invisible children, so the stage never draws this actor itself; draw runs
        // only where it is called directly.
        setVisible(false);
        theStage.addActor(this);
    }

    /**
     * The rectangle objects of that name from every object layer, in map order.
     */
    public ArrayList<MapObject> getRectangleList(String propertyName) {
        ArrayList<MapObject> list = new ArrayList<>();
        for (MapLayer layer : tiledMap.getLayers()) {
            for (MapObject obj : layer.getObjects()) {
                // The name must match exactly. Polygon and ellipse objects are skipped even when
                // they have that name.
                if (obj instanceof RectangleMapObject && propertyName.equals(obj.getName())) {
                    list.add(obj);
                }
            }
        }
        return list;
    }

    public TiledMap getTiledMap() {
        return tiledMap;
    }

    /**
     * The "type" of the map's first "background" object, or null when it has none.
     */
    public String getBackgroundType() {
        ArrayList<MapObject> backgrounds = getRectangleList("background");
        if (backgrounds.isEmpty()) {
            return null;
        }
        // A background object without a "type" property also gives null.
        return backgrounds.get(0).getProperties().get("type", String.class);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The map renderer begins and ends the stage's batch itself: end it around the renderer.
        batch.end();
        // The stage's camera must be an OrthographicCamera, or this cast throws.
        tiledMapRenderer.setView((OrthographicCamera) getStage().getCamera());
        tiledMapRenderer.render();
        batch.begin();
    }
}
