/*
 * Builds a hidden pause dialog on the shared stage with resume, restart and levels text buttons,
 * all sized as percentages of the screen. Restart and levels switch screens through their own
 * listeners. Resume has no listener: the owning screen ends a pause by calling isStillPaused,
 * which reads the button's pressed state, hides the window and may restart music. setWindowVisible
 * shows the window above other actors, updatePosition keeps it centered on the camera, and dispose
 * removes the four actors from the stage.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;

class PausedWindow {

    /***   Data    ***/
    final private Window window;
    final private TextButton resume;
    final private TextButton levels;
    final private TextButton restart;

    /***   Internal constructors    ***/
    PausedWindow(AssetManager manager, final GameStarter game, final int levelNumber) {
        // Create Paused window ________________________________________________________________________________________
        Window.WindowStyle popUpWindowStyle = new Window.WindowStyle();
        // Texture for the window background
        Texture windowTexture = manager.get("ui_assets/paused_window.png", Texture.class);
        // The given manager must already hold paused_window.png and text_button.png, because get
        // does not load them.
        TextureRegionDrawable pauseWindowRegion = new TextureRegionDrawable(new TextureRegion(windowTexture));
        Float windowWidth = 46f;
        pauseWindowRegion.setMinWidth(GameConstants.getPercentageWidth(windowWidth));
        Float windowHeight = 75f;
        // The window is later given this same 46 by 75 percent size, so its background fills it
        // exactly.
        pauseWindowRegion.setMinHeight(GameConstants.getPercentageHeight(windowHeight));

        Texture textButtonTexture = manager.get("ui_assets/text_button.png", Texture.class);
        TextureRegionDrawable textButtonRegion = new TextureRegionDrawable(new TextureRegion(textButtonTexture));
        textButtonRegion.setMinWidth(GameConstants.getPercentageWidth(20f));
        // All three buttons share one style and one background drawable, each button at least 20
        // percent wide and 15 percent tall.
        textButtonRegion.setMinHeight(GameConstants.getPercentageHeight(15f));

        // Style of the text buttons
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = game.globalAssetsManager.manager.get("font-middle-generated.ttf");
        buttonStyle.up = textButtonRegion;
        buttonStyle.fontColor = Color.LIGHT_GRAY;
        buttonStyle.overFontColor = Color.GOLD;

        // Resume gets no listener; only isStillPaused reacts to it.
        resume = new TextButton(game.getTextProvider().getResumeText(), buttonStyle);
        levels = new TextButton(game.getTextProvider().getLevelsText(), buttonStyle);
        restart = new TextButton(game.getTextProvider().getRestartText(), buttonStyle);

        // Define buttons listeners
        levels.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new LevelsScreen(game));
            }
        });
        restart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Restart builds a fresh game screen for the same levelNumber passed to this
                // constructor.
                game.setScreen(new PlayGameScreen(game, levelNumber));
            }
        });

        // Define Windows members
        popUpWindowStyle.titleFont = game.globalAssetsManager.manager.get("font-middle-generated.ttf");
        popUpWindowStyle.titleFontColor = Color.GOLD;
        window = new Window(game.getTextProvider().getPauseText(), popUpWindowStyle);
        // Starts hidden; setWindowVisible(true) shows it.
        window.setVisible(false);
        Float paddingTopCoef = 8f;
        window.getTitleTable().padTop(GameConstants.getPercentageHeight(paddingTopCoef));
        window.getTitleLabel().setAlignment(Align.center);
        window.setSize(GameConstants.getPercentageWidth(windowWidth),GameConstants.getPercentageHeight(windowHeight));
        window.setBackground(pauseWindowRegion);

        // Add buttons to the Window
        float resumePaddingTopCoef = 5f;
        // The buttons stack in one column, each on its own row: resume sits 5 percent of the
        // height below the title and the others 2 percent apart.
        window.add(resume).padTop(GameConstants.getPercentageHeight(resumePaddingTopCoef)).row();
        float buttonPaddingTopCoef = 2f;
        window.add(restart).padTop(GameConstants.getPercentageHeight(buttonPaddingTopCoef)).row();
        window.add(levels).padTop(GameConstants.getPercentageHeight(buttonPaddingTopCoef)).row();

        // Place the Window to the Stage
        game.stage.addActor(window);
    }

    /***   Interface methods   ***/
    void setWindowVisible(boolean isVisible) {
        // The z-index is set on every call, so the window is lifted above actors added after it.
        window.setZIndex(GameConstants.Z_INDEX_POPUP_WINDOW);
        window.setVisible(isVisible);
    }

    boolean isStillPaused(  MusicSoundManager manager  , boolean musicEnabled) {
        // isPressed is true only while the pointer is held on the button, so the pause ends only
        // if this is called during the press, such as once per frame.
        if (resume.isPressed()) {
            setWindowVisible(false);
            if (musicEnabled) {
                manager.startMusic(true);
            }
            return false;
        }
        return true;
    }

    void updatePosition(Camera camera) {
        // Centers the window on the camera; for example, with the camera at (400, 240) and a 368
        // by 360 window, the corner goes to (216, 60).
        window.setPosition(camera.position.x - (window.getWidth() / 2f),
                           camera.position.y - (window.getHeight() / 2f));
    }

    /***   Interface methods   ***/
    void dispose() {
        // This only takes the actors off the stage; the textures belong to the passed manager and
        // are not released here.
        resume.remove();
        levels.remove();
        restart.remove();
        window.remove();
    }

}
