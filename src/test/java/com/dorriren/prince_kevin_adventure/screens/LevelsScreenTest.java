/*
 * Drives the level-select screen inside one shared game, which is built once per class and used
 * only after its asset manager finishes loading. Preferences are cleared before each test, so only
 * what a test writes into GamePreferences, plus what opening the screen unlocks itself, counts as
 * open. Helpers open a fresh LevelsScreen, read its widgets by field name and count a button's
 * stars. The tests check the page grid, the paging arrows, level buttons, play and home, and the
 * back key.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LevelsScreenTest {
    private static GameStarter game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.game();
        // Every screen in this class is built only after the shared asset manager reports loading
        // is finished.
        GameHarness.until(() -> game.globalAssetsManager.manager.isFinished());
    }

    @Before
    public void freshInstall() throws Exception {
        // Clearing before each test keeps unlocks and stars from leaking between tests, so each
        // one starts as a fresh install.
        GameHarness.clearPreferences();
    }

    private static LevelsScreen open() throws Exception {
        // Returns what the game actually holds after setScreen, not the constructed object, so the
        // tests inspect the live screen.
        LevelsScreen screen = GameHarness.call(() -> {
            game.setScreen(new LevelsScreen(game));
            return (LevelsScreen) game.getScreen();
        });
        // Two frames are rendered before returning, so assertions see the screen after it has
        // drawn.
        GameHarness.frames(2);
        return screen;
    }

    private static Table page(LevelsScreen screen) throws Exception {
        return GameHarness.field(screen, "buttonsTable");
    }

    /** The level's button on the page shown, by its place (1 to 15). */
    private static TextButton button(LevelsScreen screen, int place) throws Exception {
        // Places count from 1 and map to child indexes from 0: place 1 is child 0 and place 15 is
        // child 14.
        return (TextButton) page(screen).getChildren().get(place - 1);
    }

    /**
     * Counts Image actors one level down inside the button's Table children, which the tests read
     * as stars; every other child is ignored.
     */
    private static int stars(TextButton button) {
        int count = 0;
        for (Actor child : button.getChildren()) {
            if (child instanceof Table) {
                for (Actor star : ((Table) child).getChildren()) {
                    if (star instanceof Image) count++;
                }
            }
        }
        return count;
    }

    /**
     * arrow is a field name, either "navigatePreviousScreen" or "navigateNextScreen".
     */
    private static boolean disabled(LevelsScreen screen, String arrow) throws Exception {
        return ((ImageButton) GameHarness.field(screen, arrow)).isDisabled();
    }

    @Test
    public void openingUnlocksTheFirstTwoLevelsAndShowsTheirStarsAndLocks() throws Exception {
        // Level 1 gets two stars before the screen opens; level 2 gets none, so its button shows
        // 0.
        GameHarness.run(() -> new GamePreferences().setLevelStarsQty(1, 2));
        LevelsScreen screen = open();
        assertFalse(new GamePreferences().getIsLevelLocked(1));
        assertFalse(new GamePreferences().getIsLevelLocked(2));
        Table page = page(screen);
        assertEquals(15, page.getChildren().size);
        // Fifteen buttons in three rows gives five per row.
        assertEquals(3, page.getRows());
        assertEquals("1", button(screen, 1).getText().toString());
        assertEquals(2, stars(button(screen, 1)));
        assertEquals("2", button(screen, 2).getText().toString());
        assertEquals(0, stars(button(screen, 2)));
        Object locked = GameHarness.field(screen, "buttonLockedStyle");
        // Every place from 3 to 15 uses the very same locked style object and shows no number.
        for (int place = 3; place <= 15; place++) {
            assertSame(locked, button(screen, place).getStyle());
            assertEquals("", button(screen, place).getText().toString());
        }
    }

    @Test
    public void theArrowsTurnOnlyToPagesThatAreOpen() throws Exception {
        LevelsScreen first = open();
        // On a fresh install only levels 1 and 2 are open, both on the first page, so neither
        // arrow turns.
        assertTrue(disabled(first, "navigatePreviousScreen"));
        assertTrue(disabled(first, "navigateNextScreen"));

        // With level 16 open, the screen opens on the page starting at 16, which has a page before
        // it but none open after it.
        GameHarness.run(() -> new GamePreferences().unlockLevel(16));
        LevelsScreen second = open();
        assertEquals("16", button(second, 1).getText().toString());
        assertFalse(disabled(second, "navigatePreviousScreen"));
        assertTrue(disabled(second, "navigateNextScreen"));

        GameHarness.click(GameHarness.field(second, "navigatePreviousScreen"));
        assertEquals("1", button(second, 1).getText().toString());
        assertTrue(disabled(second, "navigatePreviousScreen"));
        assertFalse(disabled(second, "navigateNextScreen"));
        GameHarness.frames(2);
        GameHarness.click(GameHarness.field(second, "navigateNextScreen"));
        assertEquals("16", button(second, 1).getText().toString());

        // There is no page past level 75.
        GameHarness.run(() -> new GamePreferences().unlockLevel(76));
        GameHarness.run(() -> new GamePreferences().unlockLevel(61));
        LevelsScreen last = open();
        assertEquals("61", button(last, 1).getText().toString());
        assertTrue(disabled(last, "navigateNextScreen"));
    }

    @Test
    public void anOpenLevelsButtonStartsItAndALockedOneNothing() throws Exception {
        LevelsScreen screen = open();
        // Place 3 is locked, so clicking it must leave the same screen in place.
        GameHarness.click(button(screen, 3));
        assertSame(screen, game.getScreen());

        GameHarness.click(button(screen, 1));
        assertTrue(game.getScreen() instanceof PlayGameScreen);
        assertEquals(1, (int) GameHarness.field(game.getScreen(), "levelNumber"));
    }

    @Test
    public void playStartsTheLastOpenLevelAndHomeGoesBack() throws Exception {
        // A fresh install has levels 1 and 2 open, and play starts level 2, the highest of them.
        GameHarness.click(GameHarness.field(open(), "playButton"));
        assertEquals(2, (int) GameHarness.field(game.getScreen(), "levelNumber"));

        GameHarness.click(GameHarness.field(open(), "homeButton"));
        assertTrue(game.getScreen() instanceof MainScreen);
    }

    @Test
    public void backReturnsToTheMainMenu() throws Exception {
        LevelsScreen screen = open();
        // The back key is held only while this one frame renders.
        GameHarness.withBackPressed(() -> screen.render(0.016f));
        assertTrue(game.getScreen() instanceof MainScreen);
    }
}
