package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActorsTest {
    private static GameStarter game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.game();
        // The splash screen loads the prince's and the level's atlases.
        GameHarness.until(() -> game.globalAssetsManager.manager.isFinished());
    }

    private static BaseActor box(Stage stage, float x, float y) {
        BaseActor actor = new BaseActor(x, y, stage);
        actor.setSize(100, 100);
        actor.setBoundaryRectangle();
        return actor;
    }

    @Test
    public void anActorSunkIntoAnotherIsPushedOutAlongTheNormal() throws Exception {
        GameHarness.run(() -> {
            Stage stage = new Stage();
            BaseActor wall = box(stage, 0, 0);
            BaseActor sunk = box(stage, 90, 20);
            assertTrue(sunk.overlaps(wall));
            Vector2 normal = sunk.preventOverlap(wall);
            assertEquals(1f, normal.x, 1e-4);
            assertEquals(0f, normal.y, 1e-4);
            assertEquals(100f, sunk.getX(), 1e-3);
            assertEquals(20f, sunk.getY(), 1e-3);

            BaseActor apart = box(stage, 300, 300);
            assertFalse(apart.overlaps(wall));
            assertNull(apart.preventOverlap(wall));
            assertEquals(300f, apart.getX(), 0f);
        });
    }

    @Test
    public void theFirstScaledAnimationBuildsTheSubclassBoundary() throws Exception {
        GameHarness.run(() -> {
            Stage stage = new Stage();
            TextureAtlas common = game.globalAssetsManager.manager.get(GameAssetsDescriptor.LEVEL_COMMON);
            Prince prince = new Prince(200, 200, stage, game.globalAssetsManager.manager,
                    BaseActor.AlignCameraType.USUAL_LEFT, common);
            // Prince's own ellipse: 8 sides, 32 scaled units narrower than the sprite.
            float[] vertices = prince.getBoundaryPolygon().getVertices();
            assertEquals(16, vertices.length);
            assertEquals(prince.getWidth() - GameConstants.UNIT_SCALE * 32, vertices[0], 1e-3);
            stage.dispose();
        });
    }

    @Test
    public void theCameraStaysInsideTheMapsWorld() throws Exception {
        GameHarness.run(() -> {
            Stage stage = new Stage();
            TilemapActor map = new TilemapActor("test-maps/with_background.tmx", stage);
            assertFalse(map.isVisible());
            float worldWidth = 100 * 32 * GameConstants.UNIT_SCALE;
            float worldHeight = 40 * 32 * GameConstants.UNIT_SCALE;
            Camera camera = stage.getCamera();
            BaseActor actor = box(stage, worldWidth - 10, 10);

            actor.alignCamera(BaseActor.AlignCameraType.USUAL_LEFT);
            assertEquals(worldWidth - camera.viewportWidth / 2, camera.position.x, 1e-2);
            assertEquals(camera.viewportHeight / 2, camera.position.y, 1e-2);

            actor.setPosition(2000, 600);
            actor.alignCamera(BaseActor.AlignCameraType.TOP);
            assertEquals(2050, camera.position.x, 1e-2);
            assertEquals(worldHeight - camera.viewportHeight / 2, camera.position.y, 1e-2);

            actor.alignCamera(BaseActor.AlignCameraType.BOTTOM);
            assertEquals(camera.viewportHeight / 2, camera.position.y, 1e-2);
            map.getTiledMap().dispose();
            stage.dispose();
        });
    }

    @Test
    public void theMapHandsOutItsRectanglesAndBackground() throws Exception {
        GameHarness.run(() -> {
            Stage stage = new Stage();
            TilemapActor map = new TilemapActor("test-maps/with_background.tmx", stage);
            ArrayList<MapObject> solids = map.getRectangleList("Solid");
            assertEquals(2, solids.size());
            assertEquals(640f, solids.get(0).getProperties().get("width"));
            assertEquals(32f, solids.get(1).getProperties().get("width"));
            assertTrue(map.getRectangleList("Coin").isEmpty());
            assertEquals("night", map.getBackgroundType());

            TilemapActor plain = new TilemapActor("test-maps/without_background.tmx", stage);
            assertNull(plain.getBackgroundType());
            map.getTiledMap().dispose();
            plain.getTiledMap().dispose();
            stage.dispose();
        });
    }
}
