package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.actors.Prince;

/**
 * Plays a level of the real game on the desktop start: starts it, reaches into it and works the
 * prince's buttons as a finger would.
 */
final class LevelHarness {
    private LevelHarness() {
    }

    static GameStarter game() throws Exception {
        GameStarter game = GameHarness.game();
        // Levels are started only after the shared assets have loaded.
        GameHarness.until(() -> game.globalAssetsManager.manager.isFinished());
        return game;
    }

    /** Starts the level, as a level's button does, and waits until its actors stand. */
    static PlayGameScreen start(int level) throws Exception {
        GameStarter game = game();
        PlayGameScreen screen = GameHarness.call(() -> {
            game.setScreen(new PlayGameScreen(game, level));
            return (PlayGameScreen) game.getScreen();
        });
        // First the level's loading, then the prince landing, so every test begins with him
        // standing.
        GameHarness.until(() -> GameHarness.field(screen, "isLoadingFinished"));
        GameHarness.until(() -> GameHarness.field(prince(screen), "isOnSolid"));
        return screen;
    }

    static Prince prince(PlayGameScreen screen) throws Exception {
        return GameHarness.field(screen, "prince");
    }

    /** A copy, taken on the render thread, of one of the level's arrays. */
    static <T> Array<T> list(PlayGameScreen screen, String name) throws Exception {
        // A copy, so the test can walk it while the level adds and removes items.
        return GameHarness.call(() -> new Array<T>(GameHarness.<Array<T>>field(screen, name)));
    }

    /** Puts the prince, standing, with his middle over the actor's middle. */
    static void putOn(Prince prince, Actor target) throws Exception {
        GameHarness.run(() -> {
            prince.setPosition(target.getX() + target.getWidth() / 2 - prince.getWidth() / 2, target.getY());
            // His velocity is cleared so he carries no earlier motion into the new place.
            prince.velocityVec.setZero();
        });
    }

    static void touch(Actor button, boolean down) throws Exception {
        GameHarness.run(() -> {
            Stage stage = button.getStage();
            // The button's centre goes local to stage to screen, since the stage's touch calls
            // take screen coordinates.
            Vector2 p = stage.stageToScreenCoordinates(
                    button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
            if (down) {
                stage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
            } else {
                stage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
            }
        });
    }

    /** A quick tap: down for one frame, then let go. */
    static void press(Actor button) throws Exception {
        touch(button, true);
        // One frame between down and up, so the game sees the press.
        GameHarness.frames(1);
        touch(button, false);
        GameHarness.frames(1);
    }

    /**
     * Taps jump until the prince's jump state changes: the game reads a tap only on a frame within
     * 0.1 s of the touch, which a slow frame misses.
     */
    static void jump(Prince prince) throws Exception {
        Actor button = button(prince, "jumpButton");
        Object before = GameHarness.field(prince, "jumpState");
        GameHarness.until(() -> {
            // Compared by reference, so any new state object counts as a change.
            if (GameHarness.field(prince, "jumpState") != before) return true;
            GameHarness.click(button);
            return false;
        });
    }

    static Actor button(Prince prince, String name) throws Exception {
        return GameHarness.field(prince, name);
    }
}
