/*
 * Plays real levels through a shared game from LevelHarness, with preferences cleared before each
 * test. The helpers find active treasures by type, read the coin counter and reach the
 * level-completed window. collectKeys and win chain together: every key is picked up, the test
 * waits for the door to open, then the prince is placed on it until the end window shows. The
 * tests cover loading and the HUD, moving and the camera, pickups, winning and saved stars,
 * failing, pausing, the back key, the door's conditions and platforms. GameHarness.until polls
 * wherever an effect lands after an unknown number of frames.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.actors.Background;
import com.dorriren.prince_kevin_adventure.actors.LoadingBar;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.TilemapActor;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.actors.benefits.Key;
import com.dorriren.prince_kevin_adventure.actors.benefits.Shield;
import com.dorriren.prince_kevin_adventure.actors.benefits.Treasure;
import com.dorriren.prince_kevin_adventure.actors.decoration.Door;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.actors.enemies.IEnemy;
import com.badlogic.gdx.utils.Array;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.button;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.jump;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.list;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.press;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.prince;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.putOn;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.start;
import static com.dorriren.prince_kevin_adventure.screens.LevelHarness.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlayLevelTest {
    private static GameStarter game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = LevelHarness.game();
    }

    @Before
    public void freshInstall() throws Exception {
        GameHarness.clearPreferences();
    }

    /**
     * Only active treasures match, so after one is picked up the next call finds another of the
     * same type. An AssertionError is thrown when none is left.
     */
    private static Treasure treasure(PlayGameScreen screen, Treasure.TreasureType type) throws Exception {
        for (Treasure treasure : LevelHarness.<Treasure>list(screen, "treasures")) {
            if (treasure.getType() == type && treasure.isActive) return treasure;
        }
        throw new AssertionError("no " + type);
    }

    private static int coins(PlayGameScreen screen) throws Exception {
        return GameHarness.field(screen, "coinsCollected");
    }

    private static Window endWindow(PlayGameScreen screen) throws Exception {
        return GameHarness.field(GameHarness.field(screen, "levelCompletedWindow"), "window");
    }

    /** Whether the end-of-level window is up. */
    private static boolean ended(PlayGameScreen screen) throws Exception {
        // The window object is checked for null first, because a visible window can only be read
        // once it exists.
        return GameHarness.field(screen, "levelCompletedWindow") != null && endWindow(screen).isVisible();
    }

    private static Table endButtons(PlayGameScreen screen) throws Exception {
        return GameHarness.field(GameHarness.field(screen, "levelCompletedWindow"), "buttonTable");
    }

    /** Collects every key of the level and waits until the HUD holds them. */
    private static void collectKeys(PlayGameScreen screen) throws Exception {
        Prince prince = prince(screen);
        for (Key key : LevelHarness.<Key>list(screen, "keys")) {
            // A key is placed on only once it sits directly on the stage root, which it reaches
            // after the level title goes. The loop then waits until the HUD has taken the key
            // before moving on.
            GameHarness.until(() -> key.getStage() != null && key.getParent() == key.getStage().getRoot());
            putOn(prince, key);
            GameHarness.until(() -> key.getAddedToTable());
        }
    }

    private static void win(PlayGameScreen screen) throws Exception {
        collectKeys(screen);
        Door door = GameHarness.field(screen, "door");
        GameHarness.until(door::isOpen);
        // The door is stepped on only after it opens, which needs every key.
        putOn(prince(screen), door);
        GameHarness.until(() -> ended(screen));
    }

    @Test
    public void playLoadsTheLevelWithItsHudAndMusic() throws Exception {
        // Level 1 is reached through the menu's play button here, not through LevelHarness.start.
        MainScreen menu = GameHarness.call(() -> {
            game.setScreen(new MainScreen(game));
            return (MainScreen) game.getScreen();
        });
        GameHarness.frames(2);
        GameHarness.click(GameHarness.field(menu, "playButton"));
        PlayGameScreen screen = (PlayGameScreen) game.getScreen();
        assertEquals(1, (int) GameHarness.field(screen, "levelNumber"));
        LoadingBar bar = GameHarness.field(screen, "loadingBar");
        Label barLabel = GameHarness.field(bar, "label");
        assertEquals("Loading...", barLabel.getText().toString());
        // Once loading finishes, two more frames pass before the loading bar must be off the
        // stage.
        GameHarness.until(() -> GameHarness.field(screen, "isLoadingFinished"));
        GameHarness.frames(2);
        assertNull(bar.getStage());

        TilemapActor map = GameHarness.field(screen, "tma");
        assertTrue(map.isVisible());
        // The Background is the stage's first actor, so it is drawn behind everything else.
        assertTrue(game.stage.getActors().first() instanceof Background);
        assertEquals(BackgroundColorResolver.BackgroundColorType.BLUE_INITIAL_LIGHT, GameHarness.field(screen, "backgroundColorType"));
        assertEquals(2, LevelHarness.<IEnemy>list(screen, "enemies").size);
        assertEquals(7, LevelHarness.<Treasure>list(screen, "treasures").size);

        Object hud = GameHarness.field(screen, "screenTopTable");
        assertNotNull(((Actor) GameHarness.field(hud, "pauseButton")).getStage());
        assertEquals(1, ((Table) GameHarness.field(hud, "keysTable")).getCells().size);
        // Four heart slots: slot 1 is full and slot 2 empty, matching a start of two lives, which
        // the heart pickup below raises to three.
        Array<Heart> hearts = prince(screen).getPrinceHearts();
        assertEquals(4, hearts.size);
        assertFalse(hearts.get(1).isEmpty);
        assertTrue(hearts.get(2).isEmpty);
        assertEquals("0 x ", ((Label) GameHarness.field(hud, "coinLabel")).getText().toString());
        Label title = GameHarness.field(hud, "levelLabel");
        assertEquals("Level 1", title.getText().toString());
        Key key = LevelHarness.<Key>list(screen, "keys").first();
        assertTrue(key.getParent() != game.stage.getRoot());
        // At first the key is not on the stage root; it moves there by the time the level title
        // has left the stage.
        GameHarness.until(() -> title.getStage() == null && key.getParent() == game.stage.getRoot());

        Music music = GameHarness.field(GameHarness.field(screen, "musicSoundManager"), "backgroundMusic");
        assertTrue(music.isPlaying());
    }

    private static String jumpState(Prince prince) throws Exception {
        return ((Enum<?>) GameHarness.field(prince, "jumpState")).name();
    }

    /** Jumps, and jumps again in the air once the second jump is open. */
    private static void doubleJump(Prince prince) throws Exception {
        jump(prince);
        assertTrue(prince.isJumpingUp());
        // A second jump is made only after the state reads SECOND_JUMP_ALLOWED, and making it
        // resets the state to FIRST_JUMP_ALLOWED.
        GameHarness.until(() -> jumpState(prince).equals("SECOND_JUMP_ALLOWED"));
        jump(prince);
        assertEquals("FIRST_JUMP_ALLOWED", jumpState(prince));
    }

    @Test
    public void theButtonsWalkRunJumpTwiceAndAttack() throws Exception {
        PlayGameScreen screen = start(1);
        Prince prince = prince(screen);
        Actor right = button(prince, "goRightButton");
        float startX = prince.getX();
        touch(right, true);
        GameHarness.frames(1);
        // Below full speed he walks, at full speed he runs.
        assertTrue(GameHarness.call(() -> prince.velocityVec.x > 0
                && GameHarness.field(prince, "animation") == GameHarness.field(prince, "walk")));
        GameHarness.until(() -> GameHarness.field(prince, "animation") == GameHarness.field(prince, "run"));
        touch(right, false);
        assertTrue(prince.getX() > startX);

        Camera camera = game.stage.getCamera();
        Actor left = button(prince, "goLeftButton");
        GameHarness.frames(2);
        // The camera is centred on the prince within 1 unit, and the left button follows the
        // camera. For example, with a screen width of 800, a button width of 100 and the camera at
        // x = 1000, the button sits at 1000 − 400 − 10 = 590.
        assertTrue(GameHarness.call(() -> Math.abs(prince.getX() + prince.getWidth() / 2 - camera.position.x) < 1f
                && Math.abs(camera.position.x - GameConstants.getPercentageWidth(50f) - left.getWidth() / 10 - left.getX()) < 1f));

        // The double jump starts from standing still on the ground.
        GameHarness.until(() -> prince.velocityVec.x == 0 && !prince.isJumping());
        doubleJump(prince);

        GameHarness.until(() -> !prince.isJumping());
        touch(button(prince, "attackButton"), true);
        // One frame after pressing, the attack must already be in progress.
        GameHarness.frames(1);
        assertTrue(prince.isAttackInProgress());
        touch(button(prince, "attackButton"), false);
        assertSame(screen, game.getScreen());
    }

    @Test
    public void coinsChestsKeysHeartsAndShieldsArePickedUp() throws Exception {
        PlayGameScreen first = start(1);
        Prince prince = prince(first);
        // A coin adds 1 and a chest adds 50, so the count goes 0, then 1, then 51.
        putOn(prince, treasure(first, Treasure.TreasureType.COIN));
        GameHarness.until(() -> coins(first) == 1);
        putOn(prince, treasure(first, Treasure.TreasureType.CHEST));
        GameHarness.until(() -> coins(first) == 51);

        Key key = LevelHarness.<Key>list(first, "keys").first();
        collectKeys(first);
        assertTrue(key.getCollected());
        Object hud = GameHarness.field(first, "screenTopTable");
        // The collected key itself becomes the actor in the HUD's first key cell.
        assertSame(key, ((Table) GameHarness.field(hud, "keysTable")).getCells().first().getActor());

        putOn(prince, LevelHarness.<Heart>list(first, "hearts").first());
        // The heart raises lives from 2 to 3 and fills slot 2.
        GameHarness.until(() -> prince.getNumberLives() == 3);
        assertFalse(prince.getPrinceHearts().get(2).isEmpty);

        PlayGameScreen second = start(2);
        Prince shielded = prince(second);
        putOn(shielded, LevelHarness.<Shield>list(second, "shields").first());
        // After the shield has been taken, a hit through damageActor(false) leaves the prince at 2
        // lives.
        GameHarness.until(() -> shielded.isDamaged);
        GameHarness.run(() -> shielded.damageActor(false));
        assertEquals(2, shielded.getNumberLives());
    }

    @Test
    public void theOpenDoorWinsTheLevelAndSavesTheBestStars() throws Exception {
        PlayGameScreen screen = start(1);
        putOn(prince(screen), treasure(screen, Treasure.TreasureType.CHEST));
        // Only the chest is opened, which gives exactly 50 coins.
        GameHarness.until(() -> coins(screen) == 50);
        win(screen);
        GamePreferences preferences = new GamePreferences();
        // Few enemies left, coins over 80 % and the opened chest.
        assertEquals(3, preferences.getLevelStarsQty(1));
        assertFalse(preferences.getIsLevelLocked(2));
        assertEquals(3, endButtons(screen).getChildren().size);
        assertEquals(game.getTextProvider().getLevelCompletedText(), endWindow(screen).getTitleLabel().getText().toString());

        // The second run skips the chest and wins only one star, yet the saved count stays at the
        // earlier 3.
        PlayGameScreen again = start(1);
        win(again);
        // Only the enemies' star this time; the best count stays.
        assertEquals(1, (int) GameHarness.field(again, "starsWon"));
        assertEquals(3, new GamePreferences().getLevelStarsQty(1));

        // The end window's play button starts the next level, 2.
        GameHarness.click(GameHarness.field(GameHarness.field(again, "levelCompletedWindow"), "playButton"));
        assertEquals(2, (int) GameHarness.field(game.getScreen(), "levelNumber"));
    }

    @Test
    public void losingTheLastHeartOrFallingOutFailsTheLevel() throws Exception {
        PlayGameScreen hit = start(1);
        Prince prince = prince(hit);
        // Two hits take the two starting lives, so the prince is dead at once.
        GameHarness.run(() -> {
            prince.damageActor(true);
            prince.damageActor(true);
        });
        assertTrue(prince.isDead());
        // The end window is not up two frames after death, only some frames later.
        GameHarness.frames(2);
        assertFalse(ended(hit));
        GameHarness.until(() -> ended(hit));
        assertEquals(3, endButtons(hit).getChildren().size);
        // The third button of the failure window is the home button.
        assertSame(GameHarness.field(GameHarness.field(hit, "levelCompletedWindow"), "homeButton"),
                endButtons(hit).getChildren().get(2));

        PlayGameScreen fall = start(1);
        Prince falling = prince(fall);
        // Moving the prince to y = −300 puts him below the level, which must kill him and end it.
        GameHarness.run(() -> falling.setPosition(falling.getX(), -300));
        GameHarness.until(() -> ended(fall));
        assertTrue(falling.isDead());
    }

    @Test
    public void pauseStopsThePlayUntilResumedRestartedOrLeft() throws Exception {
        PlayGameScreen screen = start(1);
        Object hud = GameHarness.field(screen, "screenTopTable");
        press(GameHarness.field(hud, "pauseButton"));
        assertTrue(GameHarness.field(screen, "isPaused"));
        Object paused = GameHarness.field(screen, "pausedWindow");
        assertTrue(((Window) GameHarness.field(paused, "window")).isVisible());
        Music music = GameHarness.field(GameHarness.field(screen, "musicSoundManager"), "backgroundMusic");
        assertFalse(music.isPlaying());
        // While paused, the jump button is drawn at alpha 0.3.
        assertEquals(0.3f, button(prince(screen), "jumpButton").getColor().a, 1e-3);

        press(GameHarness.field(paused, "resume"));
        assertFalse(GameHarness.field(screen, "isPaused"));
        assertTrue(music.isPlaying());

        press(GameHarness.field(hud, "pauseButton"));
        // Restart builds a new PlayGameScreen for the same level rather than reusing the old one.
        GameHarness.click(GameHarness.field(paused, "restart"));
        PlayGameScreen restarted = (PlayGameScreen) game.getScreen();
        assertTrue(restarted != screen);
        assertEquals(1, (int) GameHarness.field(restarted, "levelNumber"));

        PlayGameScreen third = start(1);
        press(GameHarness.field(GameHarness.field(third, "screenTopTable"), "pauseButton"));
        GameHarness.click(GameHarness.field(GameHarness.field(third, "pausedWindow"), "levels"));
        assertTrue(game.getScreen() instanceof LevelsScreen);
    }

    @Test
    public void backReturnsToTheMenuWhilePlayingAndWhileLoading() throws Exception {
        PlayGameScreen screen = start(1);
        // Back pressed during a running level returns to the menu.
        GameHarness.withBackPressed(() -> screen.render(0.016f));
        assertTrue(game.getScreen() instanceof MainScreen);

        // Back is held through the very first render of a new level, while it is still loading.
        GameHarness.withBackPressed(() -> {
            game.setScreen(new PlayGameScreen(game, 1));
            game.getScreen().render(0.016f);
        });
        assertTrue(game.getScreen() instanceof MainScreen);
        // Leaving before the level stands unlocks nothing.
        assertTrue(new GamePreferences().getIsLevelLocked(2));
    }

    @Test
    public void theDoorStaysShutWhileAKeyIsMissingOrABossLives() throws Exception {
        PlayGameScreen first = start(1);
        Door door = GameHarness.field(first, "door");
        // Level 1's key has not been collected, so the door stays shut after ten frames.
        GameHarness.frames(10);
        assertFalse(door.isOpen());

        PlayGameScreen second = start(2);
        Door secondDoor = GameHarness.field(second, "door");
        collectKeys(second);
        GameHarness.frames(10);
        // Level 2 keeps its door shut even with every key collected, as its boss still lives.
        assertFalse(secondDoor.isOpen());
        // A boss past the world's left edge dies.
        putOn(prince(second), LevelHarness.<Key>list(second, "keys").first());
        // Each enemy is moved to x = −50, past the world's left edge; the door then opens.
        for (IEnemy enemy : LevelHarness.<IEnemy>list(second, "enemies")) {
            GameHarness.run(() -> enemy.getBaseActor().setX(-50));
        }
        GameHarness.until(secondDoor::isOpen);
    }

    @Test
    public void aPlatformLetsThePrinceJumpUpThroughAndHoldsHim() throws Exception {
        PlayGameScreen screen = start(1);
        Prince prince = prince(screen);
        Solid platform = null;
        // The last PLATFORM solid in the list is the one used.
        for (Solid solid : LevelHarness.<Solid>list(screen, "solids")) {
            if (solid.getType() == Solid.SolidType.PLATFORM) platform = solid;
        }
        Solid found = platform;
        // 20 units in from the platform's left edge puts the prince below it once he has landed.
        GameHarness.run(() -> prince.setX(found.getX() + 20));
        GameHarness.until(() -> !prince.isJumping());
        assertTrue(prince.getY() < found.getY());
        // He double-jumps up through the platform, comes down, lands, and after 30 more frames is
        // still above it.
        doubleJump(prince);
        GameHarness.until(() -> prince.isJumpingDown());
        GameHarness.until(() -> !prince.isJumping());
        GameHarness.frames(30);
        assertTrue(prince.getY() > found.getY());
    }
}
