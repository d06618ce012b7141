/*
 * A door that is drawn closed until openDoor swaps in the open sprite, rescales it to SIZE height
 * and rebuilds its collision box. Its collision polygon is a half-width, half-height rectangle
 * shifted a quarter in on each axis, so overlaps register only in the central area of the sprite.
 * overlaps runs a cheap bounding-rectangle test before the exact convex-polygon test.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Door extends BaseActor {
    public Door( float x, float y, Stage stage, TextureAtlas atlas) {
        super(x, y, stage);

        setAnimation(new Animation<TextureRegion>(
                1.0f,
                atlas.findRegions("door_closed"),
                Animation.PlayMode.NORMAL));

        // Scales to SIZE height keeping the region's aspect ratio; e.g. a 64-high region gives
        // scale = SIZE / 64.
        float scale = (SIZE/ getHeight());
        setSize(getWidth()*scale, getHeight()*scale);
        // Centered origin so any rotation or scaling pivots on the middle of the door.
        setOrigin(getWidth()/2f, getHeight()/2f);
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    /**
     * Only the open state is set; nothing here closes the door again. The scale is recomputed from
     * the new region's height, and the boundary is rebuilt for the new size.
     */
    public void openDoor(TextureAtlas atlas) {
        isOpen = true;
        setAnimation(new Animation<TextureRegion>(
                1.0f,
                atlas.findRegions("door_open"),
                Animation.PlayMode.NORMAL));

        float scale = (SIZE/ getHeight());
        setSize(getWidth()*scale, getHeight()*scale);
        // The origin is at one third of the size here, unlike the centered origin of the closed
        // door.
        setOrigin(getWidth()/3f, getHeight()/3f);
        setBoundaryRectangle();
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void setBoundaryRectangle() {
        // Half the actor size; for example, a 100x192 door gets a 50x96 box.
        float w = getWidth()/2f;
        float h = getHeight()/2f;

        float [] vertex = {0, 0, w, 0, w, h, 0, h};
        boundaryPolygon = new Polygon(vertex);
    }

    @Override
    public boolean overlaps(BaseActor other) {
        Polygon poly1 = this.getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();

        // initial test to improve performance
        if ( !poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle()) )
            return false;

        return Intersector.overlapConvexPolygons( poly1, poly2 );
    }

    @Override
    public Polygon getBoundaryPolygon() {
        // The quarter offset centers the half-size box: it spans x + w/4 to x + 3w/4 horizontally.
        boundaryPolygon.setPosition(getX() + getWidth()/4f, getY() + getHeight()/4f);
        boundaryPolygon.setOrigin(getOriginX(), getOriginY());
        boundaryPolygon.setRotation(getRotation());
        boundaryPolygon.setScale(getScaleX(), getScaleY());
        return boundaryPolygon;
    }

    private boolean isOpen = false;

    float SIZE = 192f* GameConstants.UNIT_SCALE;
}
