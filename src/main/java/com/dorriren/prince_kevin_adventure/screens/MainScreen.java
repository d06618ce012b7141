/*
 * Builds and runs the home menu on the shared stage. The constructor loads this screen's own
 * textures into a private asset manager and takes the rest from the game's global manager. It then
 * lays out a title banner, a prince head image and a dock of six buttons inside one root table.
 * Music and sound buttons read and write the saved preferences, levels and play switch to another
 * screen, and exit ends the process. Each frame, render advances the stage and then paints the
 * background and the stage. Leaving through hide hides the small banner and disposes everything,
 * including the private manager whose textures the actors draw.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorriren.prince_kevin_adventure.ADSShowSate;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GamePreferences;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;

public class MainScreen extends ScreenAdapter {

    /***   Data    ***/
    private final GameStarter game;
    /**
     * Private manager for textures used only by this screen; loadAssets fills it synchronously and
     * dispose clears and disposes it, so its textures must not be used once the screen is gone.
     */
    private final AssetManager managerLocal;
    private final Texture background;
    private final ImageButton musicButton;
    private final ImageButton soundButton;
    private final ImageButton facebookButton;
    private final ImageButton exitButton;
    private final ImageButton levelsButton;
    private final ImageButton playButton;
    private final MusicSoundManager musicSoundManager;
    /**
     * Root layout table holding, top to bottom, the title banner, the prince head and the button
     * dock; it is the only actor this screen adds to the stage directly.
     */
    private final Table mainTable;
    private final Table bottomTable;
    private final Label titleLabel;
    private final Label subtitleLabel;
    private final Table labelTable;
    private final Table princeHeadTable;

    /***   Application life cycle methods  ***/
    // Called once when the screen is created. Perform initialization of actors, assets here.
    MainScreen(final GameStarter game) {
        // Runs before any actor is built, so all of this screen's tables are added to the stage
        // after the reset.
        game.resetStage();
        this.game = game;
        this.managerLocal = new AssetManager();

        /*** Hide any banners left from previous screens ***/
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_BIG);
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);

        /*** Background image ***/
        this.background = game.globalAssetsManager.manager.get("ui_assets/bg_main.png", Texture.class);
        final GamePreferences preferences = new GamePreferences();
        // Records one more home screen view in the saved preferences; the next call then tells
        // whether a small banner should be requested for this visit.
        preferences.increaseHomeScreenView(1);
        boolean isSmallBannerShowed = preferences.showBannerOnHomeScreen();
        // Must run before any managerLocal.get below, because it blocks until every queued texture
        // is loaded, and getting an unloaded asset from an AssetManager throws.
        loadAssets();
        // Common size for 4 sides bottom buttons
        Float bottomButtonSide = 12f;
        // Center big button size
        Float centerButtonSide = 15f;
        // Button sizes are percentages of screen height, so the square buttons scale with the
        // display; for example, 15 percent of a 480 pixel tall screen gives 72 pixel center
        // buttons.
        final float centerButtonH = GameConstants.getPercentageHeight(centerButtonSide);
        final float bottomButtonH = GameConstants.getPercentageHeight(bottomButtonSide);

        /*** 4 Sides bottom buttons ***/
        musicButton =
                buildImageButton("ui_assets/music.png",
                                 "ui_assets/music_pressed.png",
                                 "ui_assets/music_disabled.png",
                                 bottomButtonH,
                                 managerLocal);
        soundButton =
                buildImageButton("ui_assets/sound.png",
                                 "ui_assets/sound_pressed.png",
                                 "ui_assets/sound_disabled.png",
                                 bottomButtonH,
                                 managerLocal);
        // Facebook and exit pass no disabled image, so they have no separate disabled look.
        facebookButton =
                buildImageButton("ui_assets/facebook.png",
                                 "ui_assets/facebook_pressed.png",
                                 null,
                                 bottomButtonH,
                                 managerLocal);
        exitButton =
                buildImageButton("ui_assets/exit.png",
                                 "ui_assets/exit_pressed.png",
                                 null,
                                 bottomButtonH,
                                 managerLocal);

        /*** 2 Center big buttons ***/
        levelsButton =
                buildImageButton("ui_assets/levels.png",
                                 "ui_assets/levels_pressed.png",
                                 null,
                                 centerButtonH,
                                 game.globalAssetsManager.manager);
        // The two center buttons take their textures from the global manager, not managerLocal, so
        // this screen's dispose does not release those textures.
        playButton =
                buildImageButton("ui_assets/play.png",
                                 "ui_assets/play_pressed.png",
                                 null,
                                 centerButtonH,
                                 game.globalAssetsManager.manager);

        /*** Read options from saved preferences ***/
        musicButton.setDisabled(!preferences.getIsMusicActive());
        // The disabled state stands for off: a button is disabled when its saved option is
        // inactive, so its disabled image shows that the option is off.
        soundButton.setDisabled(!preferences.getIsSoundActive());

        /*** Set listeners for init bottom buttons ***/
        musicSoundManager = new MusicSoundManager(preferences);
        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the off state and saves its opposite as the active flag, so the preference
                // equals not disabled after each click; music then stops or starts to match the
                // new state.
                musicButton.setDisabled(!musicButton.isDisabled());
                preferences.setIsMusicActive(!musicButton.isDisabled());
                if (musicButton.isDisabled()) {
                    musicSoundManager.stopMusic();
                } else {
                    musicSoundManager.startMusic(false);
                }
            }
        });
        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike music, a sound click only saves the flag and changes the look; nothing
                // plays or stops here.
                soundButton.setDisabled(!soundButton.isDisabled());
                preferences.setIsSoundActive(!soundButton.isDisabled());
            }
        });
        ClickListener levelsClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Marks the button checked before switching; setScreen then calls this screen's
                // hide, which disposes all of its actors.
                levelsButton.setChecked(true);
                game.setScreen(new LevelsScreen(game));
            }
        };
        levelsButton.addListener(levelsClickListener);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play resumes at the last unlocked level stored in preferences rather than at a
                // level the player picks.
                playButton.setChecked(true);

                // Resume behavior
                game.setScreen(new PlayGameScreen(game, preferences.getLastUnlockedLevel()));
            }
        });
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                exitButton.setChecked(true);
                // Releases the game's resources first, because System.exit(0) ends the process at
                // once and no further libGDX lifecycle call follows here.
                game.dispose();
                System.exit(0);
            }
        });
        facebookButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                facebookButton.setChecked(true);
                // Opens the address through libGDX's net module; this screen stays as it is.
                Gdx.net.openURI("https://social.example/game-page");
            }
        });

        // Create main screen table _________________________________
        mainTable = new Table();
        // By default the table fills 98 percent of the height starting 1 percent from the bottom,
        // which leaves equal 1 percent margins at the top and bottom.
        float mainTableHeight = GameConstants.getPercentageHeight(98f);
        float mainTablePositionY = GameConstants.getPercentageHeight(1f);
        if (isSmallBannerShowed) {
            // A banner counts only if the ad handler reports it as shown; if the request fails,
            // the layout keeps its full height.
            isSmallBannerShowed = game.myRequestHandler.manageBanner(ADSShowSate.SHOW_SMALL);
        }
        if (isSmallBannerShowed) {
            // If banner is on screen reduce size and increase padding
            float changePercentage = 10f;
            // Worked example: the height goes from 98 to 88 percent and the bottom edge from 1 to
            // 11 percent, so the top stays at 99 percent and the freed 10 percent strip lies at
            // the bottom.
            float changeHeight = GameConstants.getPercentageHeight(changePercentage);
            mainTableHeight -= changeHeight;
            mainTablePositionY += changeHeight;
        }
        mainTable.setSize(GameConstants.getPercentageWidth(98f), mainTableHeight);

        // Create table for the buttons on the bottom of the mainTable screen
        Texture dockTexture = managerLocal.get("ui_assets/ButtonDock.png", Texture.class);
        TextureRegionDrawable dockRegion = new TextureRegionDrawable(new TextureRegion(dockTexture));
        float extraPadding = 8f;
        dockRegion.setMinWidth(centerButtonH * 8f);
        // The dock is at least eight center buttons wide, and its height is the play button's
        // width plus 8 percent of the screen height, which leaves room around the center buttons.
        dockRegion.setMinHeight(playButton.getWidth() + GameConstants.getPercentageHeight(extraPadding));
        bottomTable = new Table();
        bottomTable.background(dockRegion);
        // Fill the table with pre-defined buttons
        bottomTable.add(soundButton);
        float bottomButtonsPadding = 2f;
        bottomTable.add(musicButton).padLeft(GameConstants.getPercentageWidth(bottomButtonsPadding));
        float centerButtonsPadding = 4f;
        // Gaps of 2 percent of the width separate the buttons within a pair and 4 percent separate
        // the pairs, giving left to right sound and music, levels and play, facebook and exit.
        bottomTable.add(levelsButton).padLeft(GameConstants.getPercentageWidth(centerButtonsPadding));
        bottomTable.add(playButton).padLeft(GameConstants.getPercentageWidth(bottomButtonsPadding));
        bottomTable.add(facebookButton).padLeft(GameConstants.getPercentageWidth(centerButtonsPadding));
        bottomTable.add(exitButton).padLeft(GameConstants.getPercentageWidth(bottomButtonsPadding));

        // Initialize Labels for banner of the game
        Label.LabelStyle mainLabelStyleBig = new Label.LabelStyle();
        // Generated fonts are fetched by file name without a type, so they must already be loaded
        // in the global manager as BitmapFont.
        final BitmapFont titleFont = game.globalAssetsManager.manager.get("font-title-generated.ttf");
        mainLabelStyleBig.font = titleFont;
        mainLabelStyleBig.fontColor = Color.GOLD;
        Label.LabelStyle mainLabelStyleSmall = new Label.LabelStyle();
        mainLabelStyleSmall.font = game.globalAssetsManager.manager.get("font-large-generated.ttf");
        // Dark red given as 0 to 1 components, with 168 of 255 for the red channel.
        mainLabelStyleSmall.fontColor = new Color(168f / 255f, 0f, 0f, 1f);
        // Text for labels
        titleLabel = new Label(game.getTextProvider().getPrinceKevinTitleMain(), mainLabelStyleBig);
        subtitleLabel = new Label(game.getTextProvider().getPrinceKevinTitleSlave(), mainLabelStyleSmall);

        Texture bannerTexture = managerLocal.get("ui_assets/banner.png", Texture.class);
        TextureRegionDrawable bannerRegion = new TextureRegionDrawable(new TextureRegion(bannerTexture));
        // The banner is at least 60 percent of the root table's width, which was set earlier by
        // setSize, and 2.25 title line heights tall, leaving room for the title and subtitle rows.
        bannerRegion.setMinWidth(mainTable.getWidth() * 0.6f);
        bannerRegion.setMinHeight(titleLabel.getHeight() * 2.25f);
        labelTable = new Table();
        labelTable.background(bannerRegion);
        labelTable.add(titleLabel).row();
        labelTable.add(subtitleLabel);

        // Create image with the prince head
        Image princeHead = new Image(managerLocal.get("ui_assets/prince_head.png", Texture.class));
        // Scales the head so that its width becomes 15 percent of the screen width while keeping
        // its aspect ratio; for example, a 300 pixel wide image on a 1000 pixel screen gets scale
        // 0.5 and becomes 150 pixels wide.
        float newScale = GameConstants.getPercentageWidth(centerButtonSide) / princeHead.getWidth();
        princeHead.setSize(princeHead.getWidth() * newScale, princeHead.getHeight() * newScale);

        Texture headTexture = managerLocal.get("ui_assets/button_empty.png", Texture.class);
        TextureRegionDrawable headRegion = new TextureRegionDrawable(new TextureRegion(headTexture));
        // Both sides use the head's height, so the background behind the head is a square.
        headRegion.setMinWidth(princeHead.getHeight());
        headRegion.setMinHeight(princeHead.getHeight());
        princeHeadTable = new Table();
        princeHeadTable.setBackground(headRegion);
        princeHeadTable.add(princeHead).width(princeHead.getWidth()).height(princeHead.getHeight());

        // Add 3 main screen tables
        mainTable.add(labelTable).top();
        mainTable.row();
        // expandY gives the head row all spare height, pushing the banner to the top and the dock
        // to the bottom of the table.
        mainTable.add(princeHeadTable).expandY();
        mainTable.row();
        mainTable.add(bottomTable).bottom();
        // Place main table to the screen
        mainTable.setPosition(GameConstants.getPercentageWidth(1f), mainTablePositionY);
        // Only the root table is added; the nested tables, labels and buttons reach the stage
        // through it.
        game.stage.addActor(mainTable);
        // Tell the Stage to handle input.
        Gdx.input.setInputProcessor(game.stage);
    }

    /***   Internal methods    ***/
    private void loadAssets() {
        // Queues every texture this screen reads from managerLocal; finishLoading below blocks
        // until all of them are loaded.
        managerLocal.load("ui_assets/music.png", Texture.class);
        managerLocal.load("ui_assets/music_pressed.png", Texture.class);
        managerLocal.load("ui_assets/music_disabled.png", Texture.class);
        managerLocal.load("ui_assets/sound.png", Texture.class);
        managerLocal.load("ui_assets/sound_pressed.png", Texture.class);
        managerLocal.load("ui_assets/sound_disabled.png", Texture.class);
        managerLocal.load("ui_assets/exit.png", Texture.class);
        managerLocal.load("ui_assets/exit_pressed.png", Texture.class);
        managerLocal.load("ui_assets/facebook.png", Texture.class);
        managerLocal.load("ui_assets/facebook_pressed.png", Texture.class);
        managerLocal.load("ui_assets/ButtonDock.png", Texture.class);
        managerLocal.load("ui_assets/banner.png", Texture.class);
        managerLocal.load("ui_assets/button_empty.png", Texture.class);
        managerLocal.load("ui_assets/prince_head.png", Texture.class);
        managerLocal.load("ui_assets/text_button.png", Texture.class);
        managerLocal.finishLoading();
    }

    /***   Application life cycle methods  ***/
    // Called when the screen should render itself.
    @Override
    public void render(float delta) {
        // Actors are updated before drawing, so each frame shows the state left by this frame's
        // actions.
        update();
        draw();
    }

    /***   Internal methods    ***/
    private void draw() {
        // Clear screen
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background is stretched to SCREEN_WIDTH by SCREEN_HEIGHT in its own batch pass
        // before the stage, so the actors appear on top of it.
        game.stage.getBatch().begin();
        game.stage.getBatch().draw(background, 0, 0,
                                   GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
        // The batch must be ended before stage.draw, which begins the same batch again.
        game.stage.getBatch().end();

        game.stage.draw();
    }

    /***   Internal methods    ***/
    private void update() {
        // act with no argument takes the frame time from libGDX itself, capped at 1/30 second,
        // rather than render's delta.
        game.stage.act();
    }

    /***   Application life cycle methods  ***/
    // Called when this screen is going to get disposed. Should release any resources held by this screen.
    @Override
    public void dispose() {
        // Each actor is then cleared of its listeners and actions (and children for tables) and
        // removed from the stage, so nothing of this screen keeps drawing or taking input.
        musicSoundManager.dispose();

        musicButton.clear();
        musicButton.remove();
        soundButton.clear();
        soundButton.remove();
        facebookButton.clear();
        facebookButton.remove();
        exitButton.clear();
        exitButton.remove();
        playButton.clear();
        playButton.remove();
        levelsButton.clear();
        levelsButton.remove();
        bottomTable.clear();
        bottomTable.remove();

        titleLabel.clear();
        titleLabel.remove();
        subtitleLabel.clear();
        subtitleLabel.remove();
        // managerLocal's textures back the small buttons, the dock, the banner and the head, so
        // those actors are removed along with it.
        managerLocal.clear();
        managerLocal.dispose();
        labelTable.clear();
        labelTable.remove();
        princeHeadTable.clear();
        princeHeadTable.remove();
        mainTable.clear();
        mainTable.remove();
    }

    /***   Application life cycle methods  ***/
    // Called when this screen is no longer the current screen for a Game.
    @Override
    public void hide() {
        // Hides the small banner the constructor may have shown, then disposes at once, so a
        // hidden main screen cannot be shown again and a new one must be built.
        game.myRequestHandler.manageBanner(ADSShowSate.HIDE_SMALL);
        dispose();
    }

    /***   Creation methods ***/
    private ImageButton buildImageButton(String imageUp, String imageOver, String imageDisabled, float buttonSize, AssetManager manager) {
        // The textures must already be loaded in the given manager, because get throws otherwise.
        Texture upTexture = manager.get(imageUp, Texture.class);
        TextureRegionDrawable upRegion = new TextureRegionDrawable(new TextureRegion(upTexture));
        // Each state drawable gets the same square minimum size, so the button is sized by
        // buttonSize rather than by the texture's pixel size.
        upRegion.setMinWidth(buttonSize);
        upRegion.setMinHeight(buttonSize);
        Texture overTexture = manager.get(imageOver, Texture.class);
        TextureRegionDrawable overRegion = new TextureRegionDrawable(new TextureRegion(overTexture));
        overRegion.setMinWidth(buttonSize);
        overRegion.setMinHeight(buttonSize);
        final ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        buttonStyle.imageUp = upRegion;
        buttonStyle.imageOver = overRegion;
        // With a null path imageDisabled stays unset, and the button keeps showing its up image
        // while disabled.
        if (imageDisabled != null) {
            Texture disabledTexture = manager.get(imageDisabled, Texture.class);
            TextureRegionDrawable disabledRegion = new TextureRegionDrawable(new TextureRegion(disabledTexture));
            disabledRegion.setMinWidth(buttonSize);
            disabledRegion.setMinHeight(buttonSize);
            buttonStyle.imageDisabled = disabledRegion;
        }
        return new ImageButton(buttonStyle);
    }

}
