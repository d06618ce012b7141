/*
 * Runs one playable level as a libGDX screen. The constructor reads the level's tile map, queues
 * its assets on a private AssetManager and picks season, background colour and camera alignment
 * from the level number. Each render steps the Box2D world, then calls update and draw. Update
 * first drives the loading bar until the queue drains, then createAllActors builds every actor
 * once, and later frames run enemies, keys, door, removals and collisions. A win or a death ends
 * the level with a delayed result window, and any exception during play, loading or disposal
 * unlocks and starts the next level.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.ADSShowSate;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.LoadingBar;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.TilemapActor;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.actors.benefits.Key;
import com.dorriren.prince_kevin_adventure.actors.benefits.Shield;
import com.dorriren.prince_kevin_adventure.actors.benefits.Treasure;
import com.dorriren.prince_kevin_adventure.actors.decoration.Door;
import com.dorriren.prince_kevin_adventure.actors.decoration.Lift;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.actors.decoration.SpringBoard;
import com.dorriren.prince_kevin_adventure.actors.enemies.EnemyType;
import com.dorriren.prince_kevin_adventure.actors.enemies.IEnemy;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;

import java.nio.BufferOverflowException;
import java.util.Iterator;

public class PlayGameScreen extends ScreenAdapter {

    private final GameStarter game;
    /**
     * Actors in these arrays are filled by LevelActorsLoader in createAllActors; update removes
     * spent enemies, bumps and crashed solids from them, and dispose empties and nulls them.
     */
    private Array<Solid> solids = new Array<>();
    private Array<SpringBoard> springBoards = new Array<>();
    private Array<Treasure> treasures = new Array<>();
    private Array<Key> keys = new Array<>();
    private Array<Shield> shields = new Array<>();
    private Array<Bump> bumps = new Array<>();
    private Array<Lift> lifts = new Array<>();
    private Array<IEnemy> enemies = new Array<>();
    private Array<Heart> hearts = new Array<>();
    /**
     * Running coin total, passed into managePrinceTreasuresContacts each frame and replaced by its
     * return value.
     */
    private int coinsCollected = 0;
    private PlayScreenTopTable screenTopTable;
    private Prince prince;
    private final int levelNumber;
    private final TimeOfYearEnum timeOfYear;
    private final World world;
    private Door door;
    private final AssetManager globalManager;
    private final AssetManager assetsManager;
    private boolean isPaused;
    private final GamePreferences gamePreferences;
    private TilemapActor tma;
    private final BackgroundColorResolver.BackgroundColorType backgroundColorType;
    private final MusicSoundManager musicSoundManager;
    private final CollisionsManager collisionsManager;
    private TextureAtlas atlasCommon;
    private PausedWindow pausedWindow;
    private LevelCompletedWindow levelCompletedWindow;
    /**
     * Set once by wonLevel or failLevel so neither runs twice and the door stops being reopened.
     */
    private boolean isLevelFinished;
    /**
     * Switches update from the loading branch to the gameplay branch; also guards createAllActors
     * against running again.
     */
    private boolean isLoadingFinished;
    private BaseActor.AlignCameraType alignCameraType;
    private LoadingBar loadingBar;
    private Texture background;
    /**
     * Built up only inside calculateFinalStars, starting from the field's default of zero, and
     * shown by the win window.
     */
    private int starsWon;

    /**
     * Package-private, so screens in this package create levels; the level number fixes the map
     * path, season and camera alignment before anything is loaded.
     */
    PlayGameScreen(final GameStarter game, final int levelNumber) {
        game.resetStage();
        this.game = game;
        this.levelNumber = levelNumber;
        this.timeOfYear = getTimeOfYear();
        // Gravity of -10 on the y axis, with sleeping bodies allowed.
        world = new World(new Vector2(0, -10f), true);
        globalManager = game.globalAssetsManager.manager;
        assetsManager = new AssetManager();
        gamePreferences = new GamePreferences();
        // A level that cannot be loaded is skipped: the next one is unlocked and started instead.
        try {
            tma = new TilemapActor(buildMapPath(levelNumber), game.stage);
        } catch (BufferOverflowException exception) {
            int nextLevelNumber = levelNumber + 1;
            gamePreferences.unlockLevel(nextLevelNumber);
            game.setScreen(new PlayGameScreen(game, nextLevelNumber));
        }
        // A map that failed to load has no background type.
        this.backgroundColorType = BackgroundColorResolver.resolveColor(tma == null ? null : tma.getBackgroundType());
        musicSoundManager = new MusicSoundManager(gamePreferences, false, true);
        collisionsManager = new CollisionsManager(musicSoundManager);
        // Asset queuing failures follow the same rule as map failures: unlock the next level and
        // start it.
        try {
            LevelActorsLoader.loadLevelAssets(tma, assetsManager, timeOfYear, levelNumber);
            loadingBar = new LoadingBar(game);
            // The shared main background, drawn full screen while this level's assets are still
            // loading.
            background = game.globalAssetsManager.manager.get("ui_assets/bg_main.png", Texture.class);
        } catch (Exception exception) {
            int nextLevelNumber = levelNumber + 1;
            gamePreferences.unlockLevel(nextLevelNumber);
            game.setScreen(new PlayGameScreen(game, nextLevelNumber));
        }
        initAlignCameraType();
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_BIG);
        // Keeps the Android back key from going to the system so update can handle it as a return
        // to the main menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    private void createAllActors() {
        // This runs once, on the first frame where the asset queue is empty. isLoadingFinished
        // then blocks every later call, and update stops calling here.
        if (assetsManager.getQueuedAssets() > 0 || isLoadingFinished) {
            return;
        }
        // The common atlas comes from the global manager, not the level's own, and is handed to
        // almost every loader and to door and spring-board handling later.
        atlasCommon = globalManager.get(GameAssetsDescriptor.LEVEL_COMMON);
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_BIG);
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);
        isLoadingFinished = true;
        LevelActorsLoader.loadBackgrounds(tma, game.stage, assetsManager);
        door = LevelActorsLoader.loadDoor(tma, game.stage, atlasCommon);
        LevelActorsLoader.loadHearts(tma, hearts, game.stage, atlasCommon);
        LevelActorsLoader.loadShields(tma, shields, game.stage, atlasCommon);
        LevelActorsLoader.loadTreasures(tma, treasures, game.stage, atlasCommon);
        LevelActorsLoader.loadSpringBoards(tma, springBoards, game.stage, atlasCommon);
        LevelActorsLoader.loadKeys(tma, keys, game.stage, atlasCommon);
        LevelActorsLoader.loadBumps(tma, bumps, game.stage, atlasCommon);
        LevelActorsLoader.loadSolids(tma, solids, lifts, game.stage, atlasCommon, timeOfYear);
        LevelActorsLoader.loadEnemies(tma, enemies, game.stage, assetsManager, timeOfYear, atlasCommon);
        // Input goes to the stage only once actors exist, so the prince's navigation buttons are
        // live only after loading.
        tma.setVisible(true);
        Gdx.input.setInputProcessor(game.stage);
        loadingBar.dispose();
        // The prince is loaded after every other actor, with the camera alignment chosen in
        // initAlignCameraType.
        prince = LevelActorsLoader.loadPrince(tma, game.stage, globalManager, alignCameraType, atlasCommon);
        screenTopTable = new PlayScreenTopTable(game, globalManager, prince, levelNumber, keys, atlasCommon);
        if (gamePreferences.getIsMusicActive()) {
            musicSoundManager.startMusic(true);
        }
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_BIG);
    }

    @Override
    public void render(float delta) {
        // Uses a fixed step of 1/300 s, not delta, with 6 velocity and 2 position iterations, so
        // physics advance the same amount every frame whatever the frame time.
        world.step(1f / 300, 6, 2);
        try {
            update(delta);
            draw();
        } catch (Exception e) {
            gamePreferences.unlockLevel(levelNumber + 1);
            game.setScreen(new PlayGameScreen(game, levelNumber + 1));
        }
    }

    private void draw() {
        GL20 gl = Gdx.gl;
        // Sets the clear colour from the map's background type before the clear uses it.
        fillBackground(gl);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // During loading the shared background is stretched to the screen size behind the stage.
        if (!isLoadingFinished) {
            game.stage.getBatch().begin();
            game.stage.getBatch().draw(background, 0, 0,
                    GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            game.stage.getBatch().end();
        }
        game.stage.draw();
    }

    private void update(float delta) {
        // While paused, stage.act is skipped, so actors and queued actions such as the
        // result-window delay are frozen; the window decides each frame whether the pause
        // continues.
        if (isPaused) {
            if (pausedWindow == null) {
                pausedWindow = new PausedWindow(globalManager, game, levelNumber);
            }
            isPaused = pausedWindow.isStillPaused(musicSoundManager, gamePreferences.getIsMusicActive());
            prince.setDisabledModeNavigationButtons();
            return;
        }
        game.stage.act();
        if (!isLoadingFinished) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                game.setScreen(new MainScreen(game));
                return;
            }
            // Each call advances loading by one step and getProgress reports a fraction from 0 to
            // 1 for the bar; createAllActors only does work once the queue is empty.
            assetsManager.update();
            loadingBar.setValue(assetsManager.getProgress());
            createAllActors();
            return;
        }
        // isLevelFinished stops failLevel from repeating while the death persists, and stops a
        // death after a win from counting as a loss.
        if (prince.isDead() && !isLevelFinished) {
            failLevel();
        }
        // The door may open only when every key is collected, every orc and troll is dead and no
        // enemy was removed this frame; a removal keeps it shut for that frame only.
        boolean canOpenDoor = true;
        for (final Key key : keys) {
            if (key.getCollected()) {
                if (!key.getAddedToTable()) {
                    screenTopTable.addKeyToTable(key);
                    key.setAddedToTable(true);
                }
            } else {
                canOpenDoor = false;
            }
        }
        boolean isOnEnemy = false;
        for (Iterator<IEnemy> iterator = enemies.iterator(); iterator.hasNext(); ) {
            final IEnemy enemy = iterator.next();
            if (!isLevelFinished) {
                // The z-index is reapplied every frame during play so enemies stay at their layer
                // as other actors are added or reordered.
                enemy.getBaseActor().setZIndex(GameConstants.Z_INDEX_ENEMIES);
            }
            EnemyType enemyType = enemy.getEnemyType();
            if (enemyType == EnemyType.ORC || enemyType == EnemyType.TROLL) {
                if (!enemy.isDead()) {
                    canOpenDoor = false;
                }
            }
            if (enemy.needRemove()) {
                enemy.remove();
                // Removed through the iterator, so the enemy after it is not skipped.
                iterator.remove();
                canOpenDoor = false;
                continue;
            }
            enemy.manageAnimations(solids, musicSoundManager, bumps);
            enemy.manageMovementsToPrince(prince);
            collisionsManager.manageEnemySolidContacts(enemy, solids);
            if (enemyType == EnemyType.BOX_ENEMY) {
                collisionsManager.manageEnemyBoxOtherEnemyContacts(enemy, enemies);
            }
            // Contacts are ORed over all enemies so the prince counts as standing on an enemy if
            // any one of them reports it.
            isOnEnemy |= collisionsManager.managePrinceEnemyContact(enemy, prince);
            collisionsManager.manageBumpEnemyContact(enemy, bumps);
            collisionsManager.manageEnemySpringBoardsContacts(enemy, springBoards, atlasCommon);
        }
        prince.setIsOnEnemy(isOnEnemy);
        if (!isLevelFinished && canOpenDoor) {
            door.openDoor(atlasCommon);
        }
        // The door must be open and overlapping the prince; setting isLevelFinished in wonLevel
        // keeps this from firing on later frames.
        if (door.overlaps(prince) && door.isOpen() && !isLevelFinished) {
            wonLevel();
        }
        for (final Bump bump : bumps) {
            if (bump.isNeedRemove()) {
                bump.remove();
                bumps.removeValue(bump, false);
            }
        }
        // Only crashed blocks and their parts are ever removed; other solid types stay however
        // their remove flag is set.
        for (final Solid solid : solids) {
            if (solid.getType() == Solid.SolidType.CRASHED_BLOCK || solid.getType() == Solid.SolidType.CRASH_BLOCK_PART) {
                if (solid.getIsNeedRemove()) {
                    solid.remove();
                    solids.removeValue(solid, false);
                }
            }
        }
        // Prince contacts run after enemy updates and removals, so they see this frame's surviving
        // solids and bumps.
        collisionsManager.managePrinceSolidContacts(prince, solids);
        collisionsManager.managePrinceHeartsContacts(prince, hearts);
        collisionsManager.managePrinceShieldsContacts(prince, shields);
        collisionsManager.managePrinceBumpContacts(prince, bumps);
        collisionsManager.manageBumpBumpContacts(bumps);
        collisionsManager.manageSolidSolidContacts(solids);
        collisionsManager.manageBumpSolidContacts(solids, bumps);
        prince.updateLocationNavigationButtons(isLevelFinished, game.stage.getCamera().position.x, game.stage.getCamera().position.y);
        prince.manageAnimations(delta, musicSoundManager);
        // The manager returns the updated coin count, e.g. 4 before and one coin touched gives 5.
        coinsCollected = collisionsManager.managePrinceTreasuresContacts(prince, treasures, coinsCollected);
        collisionsManager.managePrinceKeysContacts(prince, keys);
        collisionsManager.managePrinceSpringBoardsContacts(prince, springBoards, atlasCommon);
        // The back key during play leaves the level for the main menu; returning here skips the
        // pause check.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            game.setScreen(new MainScreen(game));
            return;
        }
        // Returns true when pause was pressed; the paused window is created lazily, placed at the
        // camera and shown, and the next frame enters the paused branch.
        if (!isLevelFinished && screenTopTable.updatePositionCheckPausePressed(game.stage, coinsCollected, isPaused, musicSoundManager)) {
            isPaused = true;
            if (pausedWindow == null) {
                pausedWindow = new PausedWindow(globalManager, game, levelNumber);
            }
            pausedWindow.updatePosition(game.stage.getCamera());
            pausedWindow.setWindowVisible(true);
        }
    }

    /**
     * Marks the level finished at once, then after a 1.75 s stage action shows the failure window
     * with zero stars, removes the prince and plays the fail sound.
     */
    private void failLevel() {
        isLevelFinished = true;
        screenTopTable.disablePaused();
        levelCompletedWindow = new LevelCompletedWindow(globalManager, game, levelNumber);
        game.stage.addAction(Actions.sequence(Actions.delay(1.75f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        levelCompletedWindow.showWindow(game.stage.getCamera(), 0,
                                false, game.getTextProvider());

                        prince.remove();
                        musicSoundManager.playGameFailSound();
                        // Levels 1 to 3 show no ads; 4 to 10 show the small banner; above 10, half
                        // the time one of interstitial or big banner is shown, each about a
                        // quarter of failures, else the small banner.
                        if (levelNumber > 3) {
                            if (levelNumber > 10 && MathUtils.randomBoolean()) {
                                if (MathUtils.randomBoolean()) {
                                    game.myRequestHandler.showInterstitial();
                                } else {
                                    game.myRequestHandler.manageBanner(ADSShowSate.SHOW_BIG);
                                }
                            } else {
                                game.myRequestHandler.manageBanner(ADSShowSate.SHOW_SMALL);
                            }
                        }
                    }
                })
        ));
    }

    /**
     * Stars are saved and the next level unlocked before the window appears, so progress is kept
     * even if the screen closes during the 0.3 s delay.
     */
    private void wonLevel() {
        gamePreferences.setLevelStarsQty(levelNumber, calculateFinalStars());
        gamePreferences.unlockLevel(levelNumber + 1);
        isLevelFinished = true;
        prince.remove();
        screenTopTable.disablePaused();
        levelCompletedWindow = new LevelCompletedWindow(globalManager, game, levelNumber);
        game.stage.addAction(Actions.sequence(Actions.delay(.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        levelCompletedWindow.showWindow(game.stage.getCamera(),
                                starsWon, true, game.getTextProvider());
                        musicSoundManager.playLevelWonSound();
                    }
                })
        ));
        // MathUtils.random(1, 3) is inclusive, so above level 25 an interstitial follows about one
        // win in three.
        if (levelNumber > 25 && MathUtils.random(1, 3) == 2) {
            game.myRequestHandler.showInterstitial();
        }
    }

    @Override
    public void resume() {
        // Resuming never restores the level; the player is sent to the main menu.
        game.setScreen(new MainScreen(game));
    }

    /**
     * Awards up to three stars: one for few enemies left, one for coins, and one per opened chest.
     * The enemy limit ends as 4 below level 10, 6 for levels 10 to 50 and 8 above 50, because of
     * the pre-increment. Enemies removed during play are gone from the array, so e.g. level 20
     * with 6 left passes. With 10 treasures, 9 or more coins are needed, since 10 * 0.8 = 8 must
     * be strictly less.
     */
    private int calculateFinalStars() {
        int enemiesToKill = 3;
        if (levelNumber <= 50 && levelNumber >= 10) {
            enemiesToKill = 5;
        }
        if (levelNumber > 50) {
            enemiesToKill += 4;
        }
        if (enemies.size <= ++enemiesToKill) {
            starsWon++;
        }
        if ((treasures.size * 0.8) < coinsCollected) {
            starsWon++;
        }
        for (final Treasure treasure : treasures) {
            // A chest with isActive false counts as opened, and each such chest adds a star before
            // the cap.
            if (treasure.getType() == Treasure.TreasureType.CHEST && !treasure.isActive) {
                starsWon++;
            }
        }
        if (starsWon > 3) {
            starsWon = 3;
        }
        return starsWon;
    }

    @Override
    public void dispose() {
        // Any failure while tearing down only unlocks the next level; no further cleanup is
        // attempted past the failing step.
        try {
            game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);
            musicSoundManager.dispose();
            for (final IEnemy enemy : enemies) {
                enemy.getBaseActor().remove();
                enemy.remove();
                enemies.removeValue(enemy, false);
            }
            enemies.clear();
            // The arrays are nulled after clearing, so this screen cannot be updated again after
            // dispose.
            enemies = null;
            for (final Solid solid : solids) {
                solid.remove();
                solids.removeValue(solid, false);
            }
            solids.clear();
            solids = null;
            for (final Treasure treasure : treasures) {
                treasure.remove();
                treasures.removeValue(treasure, false);
            }
            treasures.clear();
            treasures = null;
            for (final Bump bump : bumps) {
                bump.remove();
                bumps.removeValue(bump, false);
            }
            bumps.clear();
            bumps = null;
            for (final Key key : keys) {
                key.remove();
                keys.removeValue(key, false);
            }
            keys.clear();
            keys = null;
            for (final Heart heart : hearts) {
                heart.remove();
                hearts.removeValue(heart, false);
            }
            hearts.clear();
            hearts = null;
            for (final Shield shield : shields) {
                shield.remove();
                shields.removeValue(shield, false);
            }
            shields.clear();
            shields = null;
            for (final Lift lift : lifts) {
                lift.remove();
                lifts.removeValue(lift, false);
            }
            lifts.clear();
            lifts = null;
            for (final SpringBoard board : springBoards) {
                board.remove();
                springBoards.removeValue(board, false);
            }
            springBoards.clear();
            springBoards = null;
            // The door, the prince and the top table exist only once loading has finished.
            if (door != null) {
                door.remove();
            }
            if (tma != null) {
                // The tiled map is disposed here; tma is null when the map could not be read.
                tma.getTiledMap().dispose();
                tma.remove();
            }
            if (prince != null) {
                prince.remove();
                for (final Heart heart : prince.getPrinceHearts()) {
                    heart.remove();
                    prince.getPrinceHearts().removeValue(heart, false);
                }
                prince.getPrinceHearts().clear();
                prince = null;
            }
            if (levelCompletedWindow != null) {
                levelCompletedWindow.dispose();
            }
            if (screenTopTable != null) {
                screenTopTable.dispose();
            }
            if (pausedWindow != null) {
                pausedWindow.dispose();
            }
            // Only the level's own asset manager is disposed; the global manager is shared with
            // other screens and left alone.
            assetsManager.dispose();
            world.dispose();
        } catch (Exception e) {
            gamePreferences.unlockLevel(levelNumber + 1);
        }
    }

    @Override
    public void hide() {
        // hide runs when another screen replaces this one, so every setScreen call from this class
        // also tears this level down.
        dispose();
    }

    /**
     * Maps are named by number, e.g. level 7 reads maps/map7.tmx, and every level past the final
     * one uses the final map.
     */
    private String buildMapPath(final int mapNumber) {
        if (levelNumber > GameConstants.FINAL_LEVEL) {
            return "maps/map_final.tmx";
        }
        return "maps/map" + mapNumber + ".tmx";
    }

    /**
     * Levels up to 15 are summer, 16 to 30 autumn, 31 to 45 winter, 46 to 60 spring, 61 to the
     * final level the second summer, and anything beyond falls back to summer.
     */
    private TimeOfYearEnum getTimeOfYear() {
        if (levelNumber <= 15) {
            return TimeOfYearEnum.SUMMER;
        } else if (levelNumber <= 30) {
            return TimeOfYearEnum.AUTUMN;
        } else if (levelNumber <= 45) {
            return TimeOfYearEnum.WINTER;
        } else if (levelNumber <= 60) {
            return TimeOfYearEnum.SPRING;
        } else if (levelNumber <= GameConstants.FINAL_LEVEL) {
            return TimeOfYearEnum.SUMMER_2;
        }
        return TimeOfYearEnum.SUMMER;
    }

    @Override
    public void resize(int width, int height) {
        game.stage.getViewport().update(width, height, true);
    }

    /**
     * Levels 15, 27 and 30 align the camera to the top, 37, 43 and 53 to the bottom, and all
     * others use the usual left alignment; the value is passed to loadPrince.
     */
    private void initAlignCameraType() {
        switch (levelNumber) {
            case 15:
            case 30:
            case 27: {
                alignCameraType = BaseActor.AlignCameraType.TOP;
                break;
            }
            case 37:
            case 43:
            case 53: {
                alignCameraType = BaseActor.AlignCameraType.BOTTOM;
                break;
            }
            default: {
                alignCameraType = BaseActor.AlignCameraType.USUAL_LEFT;
                break;
            }
        }
    }

    /**
     * Each case gives red, green and blue on a 0 to 255 scale divided by 255 to get GL's 0 to 1
     * range, e.g. 93/255 is about 0.365; an unmatched type leaves the previous clear colour.
     */
    private void fillBackground(GL20 gl) {
        switch (backgroundColorType) {
            case BLUE_INITIAL_DARK:
                gl.glClearColor(193f / 255f, 244f / 255f, 247f / 255f, 1);
                break;
            case BLUE_INITIAL_LIGHT:
                gl.glClearColor(208f / 255f, 244f / 255f, 247f / 255f, 1);
                break;
            case BLUE_MODERN:
                gl.glClearColor(213f / 255f, 237f / 255f, 247f / 255f, 1);
                break;
            case BLUE_INITIAL_COLORED:
                gl.glClearColor(209f / 255f, 244f / 255f, 248f / 255f, 1);
                break;
            case BLUE_WINTER:
                gl.glClearColor(93f / 255f, 209f / 255f, 232f / 255f, 1);
                break;
            case NIGHT:
                gl.glClearColor(0f / 255f, 121f / 255f, 154f / 255f, 1);
                break;
            case CASTLE:
                gl.glClearColor(154f / 255f, 144f / 255f, 115f / 255f, 1);
                break;
            case NIGHT_TREES:
                gl.glClearColor(18f / 255f, 39f / 255f, 59f / 255f, 1);
                break;
            case DESERT:
                gl.glClearColor(118f / 255f, 59f / 255f, 84f / 255f, 1);
                break;
            case WATER:
                gl.glClearColor(145f / 255f, 134f / 255f, 161f / 255f, 1);
                break;
            default:
        }
    }

}
