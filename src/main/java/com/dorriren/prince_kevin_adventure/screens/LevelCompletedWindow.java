/*
 * Builds and shows the pop-up that ends a level, offering the level list, a replay, the next level
 * or the main screen. The constructor makes the four buttons from textures the asset manager
 * already holds, wires each to switch the game's screen, and adds an empty, hidden window to the
 * game stage. showWindow must run after construction. It loads more textures synchronously, then
 * fills the window with either a row of stars and replay/next buttons or replay/home buttons,
 * centres it on the camera and shows it. dispose detaches the buttons, tables and window from
 * their parents.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameLocalisation;
import com.dorriren.prince_kevin_adventure.GameStarter;

class LevelCompletedWindow {

    /**
     * Half the screen width and half the screen height, as GameConstants computes them. They are
     * also the background drawable's minimum size, so the background fills the whole window.
     */
    private final float WINDOW_WIDTH;
    private final float WINDOW_HEIGHT;

    /**
     * Each button is a square 15 percent of screen height. It is set both as the drawables'
     * minimum size and as the actor size, so the layout sizes buttons from this value and not from
     * the texture's pixel size.
     */
    private final float BUTTON_SIZE = GameConstants.getPercentageHeight(15f);

    private final Window window;

    private final ImageButton levelsButton;
    private final ImageButton restartButton;
    private final ImageButton homeButton;
    private final ImageButton playButton;

    /**
     * Both tables are assigned only in showWindow. starsTable stays null when only the failure
     * layout has been shown, which is why dispose checks it.
     */
    private Table buttonTable;
    private Table starsTable;

    private final AssetManager manager;

    /**
     * Every manager.get here needs the texture already loaded in this manager, or AssetManager
     * throws. curLevel is captured by the restart and next-level listeners.
     */
    LevelCompletedWindow(AssetManager manager, final GameStarter game, final int curLevel) {
        WINDOW_WIDTH = GameConstants.getPercentageWidth(50f);
        WINDOW_HEIGHT = GameConstants.getPercentageHeight(50f);

        this.manager = manager;
        Window.WindowStyle windowStyle = new Window.WindowStyle();

        Texture levelsButtonTexture = manager.get("ui_assets/levels.png", Texture.class);
        TextureRegionDrawable levelsButtonDrawable = new TextureRegionDrawable(new TextureRegion(levelsButtonTexture));
        levelsButtonDrawable.setMinWidth(BUTTON_SIZE);
        levelsButtonDrawable.setMinHeight(BUTTON_SIZE);

        Texture levelsButtonTexturePressed = manager.get("ui_assets/levels_pressed.png", Texture.class);
        TextureRegionDrawable levelsButtonDrawablePressed = new TextureRegionDrawable(new TextureRegion(levelsButtonTexturePressed));
        levelsButtonDrawablePressed.setMinWidth(BUTTON_SIZE);
        levelsButtonDrawablePressed.setMinHeight(BUTTON_SIZE);

        levelsButton = new ImageButton(levelsButtonDrawable, levelsButtonDrawablePressed);
        levelsButton.setSize(BUTTON_SIZE, BUTTON_SIZE);

        Texture restartButtonTexture = manager.get("ui_assets/replay.png", Texture.class);
        TextureRegionDrawable restartButtonDrawable = new TextureRegionDrawable(new TextureRegion(restartButtonTexture));
        restartButtonDrawable.setMinWidth(BUTTON_SIZE);
        restartButtonDrawable.setMinHeight(BUTTON_SIZE);

        Texture restartButtonTexturePressed = manager.get("ui_assets/replay_pressed.png", Texture.class);
        TextureRegionDrawable restartButtonDrawablePressed = new TextureRegionDrawable(new TextureRegion(restartButtonTexturePressed));
        restartButtonDrawablePressed.setMinWidth(BUTTON_SIZE);
        restartButtonDrawablePressed.setMinHeight(BUTTON_SIZE);

        restartButton = new ImageButton(restartButtonDrawable, restartButtonDrawablePressed);
        restartButton.setSize(BUTTON_SIZE, BUTTON_SIZE);

        Texture homeButtonTexture = manager.get("ui_assets/home.png", Texture.class);
        TextureRegionDrawable homeButtonDrawable = new TextureRegionDrawable(new TextureRegion(homeButtonTexture));
        homeButtonDrawable.setMinWidth(BUTTON_SIZE);
        homeButtonDrawable.setMinHeight(BUTTON_SIZE);

        Texture homeButtonTexturePressed = manager.get("ui_assets/home_pressed.png", Texture.class);
        TextureRegionDrawable homeButtonDrawablePressed = new TextureRegionDrawable(new TextureRegion(homeButtonTexturePressed));
        homeButtonDrawablePressed.setMinWidth(BUTTON_SIZE);
        homeButtonDrawablePressed.setMinHeight(BUTTON_SIZE);

        homeButton = new ImageButton(homeButtonDrawable, homeButtonDrawablePressed);
        homeButton.setSize(BUTTON_SIZE, BUTTON_SIZE);

        Texture playButtonTexture = manager.get("ui_assets/play.png", Texture.class);
        TextureRegionDrawable playButtonDrawable = new TextureRegionDrawable(new TextureRegion(playButtonTexture));
        playButtonDrawable.setMinWidth(BUTTON_SIZE);
        playButtonDrawable.setMinHeight(BUTTON_SIZE);

        Texture playButtonTexturePressed = manager.get("ui_assets/play_pressed.png", Texture.class);
        TextureRegionDrawable playButtonDrawablePressed = new TextureRegionDrawable(new TextureRegion(playButtonTexturePressed));
        playButtonDrawablePressed.setMinWidth(BUTTON_SIZE);
        playButtonDrawablePressed.setMinHeight(BUTTON_SIZE);

        // Only playButton passes a third, checked drawable, the pressed image. After
        // setChecked(true) it keeps looking pressed while the screen changes.
        playButton = new ImageButton(playButtonDrawable, playButtonDrawablePressed, playButtonDrawablePressed);
        playButton.setSize(BUTTON_SIZE, BUTTON_SIZE);

        // Each listener marks its button checked and then replaces the current screen through
        // game.setScreen.
        levelsButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                levelsButton.setChecked(true);
                game.setScreen(new LevelsScreen(game));
            }
        });

        restartButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                restartButton.setChecked(true);
                game.setScreen(new PlayGameScreen(game, curLevel));
            }
        });

        // The next level is curLevel + 1, so finishing level 4 opens PlayGameScreen with 5. This
        // class checks no upper bound.
        playButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playButton.setChecked(true);
                game.setScreen(new PlayGameScreen(game, curLevel + 1));
            }
        });

        homeButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                homeButton.setChecked(true);
                game.setScreen(new MainScreen(game));
            }
        });

        // The title font comes from game.globalAssetsManager.manager, not from the manager passed
        // to this constructor.
        windowStyle.titleFont = game.globalAssetsManager.manager.get("font-middle-generated.ttf");
        windowStyle.titleFontColor = Color.GOLD;

        // The title starts empty and the window starts hidden. showWindow sets the text and makes
        // it visible.
        window = new Window("", windowStyle);
        window.setVisible(false);
        window.getTitleTable().padTop(GameConstants.getPercentageHeight(10f));
        window.getTitleLabel().setAlignment(Align.center);
        window.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
        game.stage.addActor(window);
    }

    /**
     * Builds the content on each call. The levels button is always the first cell of the button
     * row, and isLevelComplete picks which two buttons follow it and which background and title
     * are used.
     */
    void showWindow(Camera cam, int starCount, boolean isLevelComplete, GameLocalisation localisation) {
        buttonTable = new Table();
        buttonTable.add(levelsButton).expandX();

        float buttonTablePadding = 40f;

        if (isLevelComplete) {
            manager.load("ui_assets/StarArea.png", Texture.class);
            manager.load("ui_assets/complete_background.png", Texture.class);

            // finishLoading blocks until the queued textures are loaded, so the get calls below
            // succeed.
            manager.finishLoading();

            Texture backgroundTexture = manager.get("ui_assets/complete_background.png", Texture.class);
            TextureRegionDrawable windowBackgroundDrawable = new TextureRegionDrawable(new TextureRegion(backgroundTexture));
            windowBackgroundDrawable.setMinWidth(WINDOW_WIDTH);
            windowBackgroundDrawable.setMinHeight(WINDOW_HEIGHT);
            window.setBackground(windowBackgroundDrawable);

            starsTable = new Table();

            Texture starAreaTexture = manager.get("ui_assets/StarArea.png", Texture.class);
            TextureRegionDrawable starAreaDrawable = new TextureRegionDrawable(new TextureRegion(starAreaTexture));
            // Each star slot's background is 11 percent of screen height, smaller than the 15
            // percent star drawn inside it.
            starAreaDrawable.setMinWidth(GameConstants.getPercentageHeight(11f));
            starAreaDrawable.setMinHeight(GameConstants.getPercentageHeight(11f));


            // The star texture is loaded only when at least one star is earned. starDrawable stays
            // null otherwise, but it is read only when i < starCount, which never holds for
            // starCount of zero or less.
            TextureRegionDrawable starDrawable = null;
            float starSize = GameConstants.getPercentageHeight(15f);
            if (starCount > 0) {
                manager.load("ui_assets/star.png", Texture.class);
                manager.finishLoading();
                Texture starTexture = manager.get("ui_assets/star.png", Texture.class);
                starDrawable = new TextureRegionDrawable(new TextureRegion(starTexture));
                starDrawable.setMinWidth(starSize);
                starDrawable.setMinHeight(starSize);
            }

            // Always three slots, and the first starCount of them get a star. With starCount 2,
            // slots 0 and 1 show a star and slot 2 shows only its background. A count above 3
            // still fills just three. Only the middle slot gets 4 percent bottom padding, which
            // lifts it above its neighbours.
            for (int i = 0; i < 3; i++) {
                Table starTable = new Table();
                float padBottom = 0;
                if (i == 1)
                    padBottom = GameConstants.getPercentageHeight(4f);
                starTable.background(starAreaDrawable);
                if (i < starCount)
                    starTable.add(new Image(starDrawable)).width(starSize).height(starSize);

                starsTable.add(starTable).padBottom(padBottom).expandX();
            }

            // The stars row is four star sizes wide, 60 percent of screen height. row() ends it,
            // so the button table is laid out beneath.
            window.add(starsTable).width(starSize * 4f).padTop(GameConstants.getPercentageHeight(12f)).height(starSize).expandX();
            window.row();

            buttonTable.add(restartButton).expandX().center();
            buttonTable.add(playButton).expandX().center();

            window.getTitleLabel().setText(localisation.getLevelCompletedText());

            // buttonTablePadding is used as a width percentage, making the button row 40 percent
            // of screen width.
            window.add(buttonTable).width(GameConstants.getPercentageWidth(buttonTablePadding)).expandX()
                    .padTop(GameConstants.getPercentageHeight(3f)).bottom();
        } else {
            manager.load("ui_assets/ButtonDock.png", Texture.class);
            manager.finishLoading();

            Texture backgroundTexture = manager.get("ui_assets/ButtonDock.png", Texture.class);
            TextureRegionDrawable windowBackgroundDrawable = new TextureRegionDrawable(new TextureRegion(backgroundTexture));
            windowBackgroundDrawable.setMinWidth(WINDOW_WIDTH);
            windowBackgroundDrawable.setMinHeight(WINDOW_HEIGHT);
            window.setBackground(windowBackgroundDrawable);

            buttonTable.add(restartButton).expandX().center();
            buttonTable.add(homeButton).expandX().center();

            window.getTitleLabel().setText(localisation.getLevelFailText());
            // The failure layout pushes the title lower and shrinks the window to 70 percent of
            // WINDOW_HEIGHT, which is 35 percent of screen height.
            window.getTitleTable().padTop(GameConstants.getPercentageHeight(16f));
            window.setHeight(WINDOW_HEIGHT * 0.7f);

            window.add(buttonTable).width(GameConstants.getPercentageWidth(buttonTablePadding)).expandX()
                    .padTop(GameConstants.getPercentageHeight(8f)).bottom();
        }
        // Centring reads the window's current size, so the reduced failure height is used.
        // cam.position is the centre of the camera view in world coordinates.
        window.setPosition(cam.position.x - window.getWidth() / 2f, cam.position.y - window.getHeight() / 2f);
        // Sets the window's order among its parent's actors to GameConstants.Z_INDEX_POPUP_WINDOW
        // before it is shown.
        window.setZIndex(GameConstants.Z_INDEX_POPUP_WINDOW);
        window.setVisible(true);
    }

    /**
     * clear drops each actor's listeners and actions, and for tables and the window their children
     * too. remove detaches each actor from its parent. Textures are left to the asset manager that
     * loaded them.
     */
    void dispose() {
        levelsButton.clear();
        levelsButton.remove();

        restartButton.clear();
        restartButton.remove();

        playButton.clear();
        playButton.remove();

        homeButton.clear();
        homeButton.remove();

        buttonTable.clear();
        buttonTable.remove();

        if (starsTable != null) {
            starsTable.clear();
            starsTable.remove();
        }

        window.clear();
        window.remove();
    }
}
