/*
 * Checks two BaseActor behaviours on the render thread: pushing one overlapping actor out of
 * another, and keeping the stage camera inside a tiled map's world while it follows an actor. The
 * game is started once for the whole class, so every test runs inside a live libGDX application.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActorsTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.game();
    }

    /**
     * Each box is 100 by 100, and its boundary rectangle is set only after sizing; the overlap
     * numbers below rely on that size.
     */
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
            // The boxes overlap 10 units across (90 to 100) and 80 up (20 to 100), so the smaller
            // push is along x: the box moves from 90 to 100 and y stays 20.
            Vector2 normal = sunk.preventOverlap(wall);
            assertEquals(1f, normal.x, 1e-4);
            assertEquals(0f, normal.y, 1e-4);
            assertEquals(100f, sunk.getX(), 1e-3);
            assertEquals(20f, sunk.getY(), 1e-3);

            BaseActor apart = box(stage, 300, 300);
            assertFalse(apart.overlaps(wall));
            // Boxes that do not touch give null and stay where they were.
            assertNull(apart.preventOverlap(wall));
            assertEquals(300f, apart.getX(), 0f);
        });
    }

    @Test
    public void theCameraStaysInsideTheMapsWorld() throws Exception {
        GameHarness.run(() -> {
            Stage stage = new Stage();
            TilemapActor map = new TilemapActor("test-maps/with_background.tmx", stage);
            assertFalse(map.isVisible());
            // World size in stage units, taking the test map to be 100 by 40 tiles of 32 pixels
            // each.
            float worldWidth = 100 * 32 * GameConstants.UNIT_SCALE;
            float worldHeight = 40 * 32 * GameConstants.UNIT_SCALE;
            Camera camera = stage.getCamera();
            BaseActor actor = box(stage, worldWidth - 10, 10);

            // An actor this near the right edge would pull the camera past the world, so x stops
            // at the world's edge minus half the viewport, and y at half the viewport.
            actor.alignCamera(BaseActor.AlignCameraType.USUAL_LEFT);
            assertEquals(worldWidth - camera.viewportWidth / 2, camera.position.x, 1e-2);
            assertEquals(camera.viewportHeight / 2, camera.position.y, 1e-2);

            actor.setPosition(2000, 600);
            actor.alignCamera(BaseActor.AlignCameraType.TOP);
            // Away from the edges the camera centres on the actor: 2000 plus half its 100 width
            // gives 2050.
            assertEquals(2050, camera.position.x, 1e-2);
            assertEquals(worldHeight - camera.viewportHeight / 2, camera.position.y, 1e-2);

            actor.alignCamera(BaseActor.AlignCameraType.BOTTOM);
            assertEquals(camera.viewportHeight / 2, camera.position.y, 1e-2);
            map.getTiledMap().dispose();
            stage.dispose();
        });
    }
}
