/*
 * Exercises the splash screen and the main menu on one shared game, with preferences cleared
 * before each test. openMenu waits for the shared assets and builds a new MainScreen each time,
 * which the tests also use to stand for a restart. Music state is read through the menu's
 * musicSoundManager and its backgroundMusic. The tests cover the splash handing over to the menu,
 * the title and dock layout, music and sound toggles saved in GamePreferences, the small banner on
 * every second visit, and the Facebook, levels and back actions. Gdx.net and Gdx.app are swapped
 * for recording proxies and always restored in finally blocks.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dorriren.prince_kevin_adventure.ADSShowSate;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.desktop.DesktopLauncher;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainMenuTest {
    private static GameStarter game;

    @BeforeClass
    public static void startGame() throws Exception {
        // Unlike openMenu, this does not wait for assets, so the splash test starts while loading
        // may still be running.
        game = GameHarness.game();
    }

    @Before
    public void freshInstall() throws Exception {
        GameHarness.clearPreferences();
    }

    private static MainScreen openMenu() throws Exception {
        // Waits on every call, so each menu is built with all shared assets loaded.
        GameHarness.until(() -> game.globalAssetsManager.manager.isFinished());
        return GameHarness.call(() -> {
            game.setScreen(new MainScreen(game));
            return (MainScreen) game.getScreen();
        });
    }

    private static boolean musicPlays(MainScreen menu) throws Exception {
        Music music = GameHarness.field(GameHarness.field(menu, "musicSoundManager"), "backgroundMusic");
        // A menu with no background music counts as silent.
        return music != null && music.isPlaying();
    }

    @Test
    public void theSplashLoadsTheSharedAssetsThenOpensTheMenu() throws Exception {
        assertTrue(GameHarness.call(() -> {
            game.setScreen(new SplashScreen(game));
            return game.getScreen() instanceof SplashScreen;
        }));
        // The splash is expected to switch to MainScreen by itself once loading is finished.
        GameHarness.until(() -> game.getScreen() instanceof MainScreen);
    }

    @Test
    public void theMenuShowsTheTitleTheHeadAndTheDockWithMusicOn() throws Exception {
        MainScreen menu = openMenu();
        Label title = GameHarness.field(menu, "titleLabel");
        Label subtitle = GameHarness.field(menu, "subtitleLabel");
        assertEquals("Prince Kevin's", title.getText().toString());
        assertEquals("Adventure", subtitle.getText().toString());
        Table head = GameHarness.field(menu, "princeHeadTable");
        assertEquals(1, head.getChildren().size);
        Table dock = GameHarness.field(menu, "bottomTable");
        // The dock holds exactly six children, and each of the six named buttons below must be one
        // of them.
        assertEquals(6, dock.getChildren().size);
        for (String name : new String[]{"soundButton", "musicButton", "levelsButton", "playButton", "facebookButton", "exitButton"}) {
            assertSame(dock, ((ImageButton) GameHarness.field(menu, name)).getParent());
        }
        assertTrue(musicPlays(menu));
    }

    @Test
    public void musicAndSoundButtonsToggleTheirPreferencesAcrossRestarts() throws Exception {
        MainScreen menu = openMenu();
        ImageButton music = GameHarness.field(menu, "musicButton");
        ImageButton sound = GameHarness.field(menu, "soundButton");
        // One click on each turns both off: both preferences become false and the music stops.
        GameHarness.click(music);
        GameHarness.click(sound);
        assertFalse(GameHarness.call(() -> new GamePreferences().getIsMusicActive()));
        assertFalse(GameHarness.call(() -> new GamePreferences().getIsSoundActive()));
        assertFalse(musicPlays(menu));

        // A new MainScreen reads the saved preferences, so both buttons start disabled and the
        // music stays off.
        MainScreen restarted = openMenu();
        assertTrue(((ImageButton) GameHarness.field(restarted, "musicButton")).isDisabled());
        assertTrue(((ImageButton) GameHarness.field(restarted, "soundButton")).isDisabled());
        assertFalse(musicPlays(restarted));

        // A second click turns each setting back on and the music starts again.
        GameHarness.click(GameHarness.field(restarted, "musicButton"));
        GameHarness.click(GameHarness.field(restarted, "soundButton"));
        assertTrue(GameHarness.call(() -> new GamePreferences().getIsMusicActive()));
        assertTrue(GameHarness.call(() -> new GamePreferences().getIsSoundActive()));
        assertTrue(musicPlays(restarted));
    }

    @Test
    public void everySecondVisitAsksForTheSmallBanner() throws Exception {
        // Visits 1 to 4 expect SHOW_SMALL only on visits 2 and 4. The request list is cleared
        // before each visit, so each check sees only that visit's requests.
        for (int visit = 1; visit <= 4; visit++) {
            GameHarness.bannerRequests.clear();
            MainScreen menu = openMenu();
            assertEquals("visit " + visit, visit % 2 == 0, GameHarness.bannerRequests.contains(ADSShowSate.SHOW_SMALL));
            Table table = GameHarness.field(menu, "mainTable");
            // The main table must be 98 % of the screen height, within half a unit.
            assertEquals(GameConstants.getPercentageHeight(98f), table.getHeight(), 0.5f);
        }
    }

    @Test
    public void levelsAndFacebookButtonsLeadOn() throws Exception {
        MainScreen menu = openMenu();
        List<String> opened = new ArrayList<>();
        Net real = Gdx.net;
        // This proxy records openURI and reports success without opening anything. Every other Net
        // call is forwarded to the real object.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("openURI")) {
                        opened.add((String) args[0]);
                        return true;
                    }
                    return method.invoke(real, args);
                });
        try {
            GameHarness.click(GameHarness.field(menu, "facebookButton"));
        } finally {
            // Restored even if the click throws, so later tests use the real Gdx.net.
            Gdx.net = real;
        }
        assertEquals(1, opened.size());
        // Only the https scheme of the one opened address is checked.
        assertTrue(opened.get(0).startsWith("https://"));

        GameHarness.click(GameHarness.field(menu, "levelsButton"));
        assertTrue(GameHarness.call(() -> game.getScreen() instanceof LevelsScreen));
    }

    @Test
    public void backOnTheSplashEndsTheGame() throws Exception {
        GameHarness.until(() -> game.globalAssetsManager.manager.isFinished());
        List<String> exits = new ArrayList<>();
        // The back key is held for the whole block, including the second game's create and first
        // render.
        GameHarness.withBackPressed(() -> {
            // A second game of its own, so the shared one keeps running.
            GameStarter other = new GameStarter(new DesktopLauncher(), "en", false);
            Application real = Gdx.app;
            // This proxy records exit and returns without exiting, so the test process keeps
            // running. Other Application calls go to the real one.
            Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                    new Class[]{Application.class}, (proxy, method, args) -> {
                        if (method.getName().equals("exit")) {
                            exits.add("exit");
                            return null;
                        }
                        return method.invoke(real, args);
                    });
            try {
                other.create();
                other.render();
            } finally {
                // The real Gdx.app comes back, and the shared game's stage is reset, whether or
                // not create or render threw.
                Gdx.app = real;
                game.resetStage();
            }
        });
        // Back on the splash must ask to exit exactly once.
        assertEquals(1, exits.size());
    }
}
