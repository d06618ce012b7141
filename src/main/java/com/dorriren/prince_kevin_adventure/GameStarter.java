/*
 * Game entry point: the constructor takes the platform handler, locale string and tablet flag,
 * then picks the text set and device type. create() later builds the shared asset manager and
 * Stage before showing SplashScreen. Screens reach those public fields through this instance.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.screens.SplashScreen;

public class GameStarter extends Game {
    public static GameLocale gameLocale;
    /**
     * Static and shared: it starts at 24 and is raised to 28 when a tablet instance is built, and
     * nothing in this class sets it back.
     */
    public static int MULTIPLIER = 24;
    public GlobalAssetsManager globalAssetsManager;
    public Stage stage;
    public IActivityRequestHandler myRequestHandler;
    public DeviceType deviceType;
    private final GameLocalisation localisedText;

    public GameStarter(IActivityRequestHandler handler, String locale, boolean isTablet) {
        this.myRequestHandler = handler;
        gameLocale = GameLocale.parseFromString(locale);
        localisedText = new GameLocalisation(gameLocale);
        if (isTablet) {
            this.deviceType = DeviceType.TABLET;
            MULTIPLIER = 28;
        } else {
            this.deviceType = DeviceType.MOBILE;
        }
    }

    public GameLocalisation getTextProvider() {
        return localisedText;
    }

    @Override
    public void create() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        globalAssetsManager = new GlobalAssetsManager();
        stage = new Stage();
        this.setScreen(new SplashScreen(this));
    }

    @Override
    public void render() {
        super.render();
    }

    public void resetStage() {
        // Recentres the camera on the middle of the game area, then removes all actors so the next
        // screen starts with an empty stage.
        Vector3 position = stage.getCamera().position;
        position.x = GameConstants.getPercentageWidth(50f);
        stage.getCamera().position.y = GameConstants.getPercentageHeight(50f);
        stage.clear();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the new viewport size.
        stage.getViewport().update(width, height, true);
    }

    public void exitGame() {
        stage.clear();
        try {
            // An IllegalArgumentException from disposing the stage is ignored so the asset manager
            // is still disposed and the app still exits.
            stage.dispose();
        } catch (IllegalArgumentException ignore) {

        }
        globalAssetsManager.manager.dispose();
        Gdx.app.exit();
    }
}
