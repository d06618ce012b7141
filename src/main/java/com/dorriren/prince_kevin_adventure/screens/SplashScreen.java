/*
 * Shows a splash image while the global asset manager loads the shared level, prince and font
 * assets, then switches to the main screen. The constructor loads only the splash image
 * synchronously with a private manager and starts the shared loads; render advances that loading
 * each frame through draw. The Back key exits the game, hiding the screen frees its textures, and
 * resuming rebuilds it.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.BitMapFontFactory;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameStarter;

public class SplashScreen extends ScreenAdapter {
    private final GameStarter game;
    private final Texture splashImage;
    private final AssetManager assetsManager;

    public SplashScreen(GameStarter game) {
        game.resetStage();
        this.game = game;
        // A separate manager makes the image ready before the first frame, and it can be disposed
        // with this screen without affecting the shared assets.
        assetsManager = new AssetManager();
        assetsManager.load("splash_screen.png", Texture.class);
        assetsManager.finishLoading();
        splashImage = assetsManager.get("splash_screen.png", Texture.class);
        game.globalAssetsManager.loadLevelCommonAssets();
        game.globalAssetsManager.loadGeneralLevelAssets();
        game.globalAssetsManager.loadPrinceAssets();
        BitMapFontFactory.getLoader(GameStarter.gameLocale).load(game.globalAssetsManager.manager, game.deviceType);
        // Catching Back stops the system from handling it, so render can exit the game instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render(float delta) {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            game.exitGame();
        } else {
            draw();
        }
    }

    private void draw() {
        // Each update call advances loading a little; once everything is loaded the screen
        // switches on that same frame.
        game.globalAssetsManager.manager.update();
        if (game.globalAssetsManager.manager.isFinished()) {
            game.setScreen(new MainScreen(this.game));
            // This screen is disposed now, so its image is not drawn again.
            return;
        }
        Gdx.gl.glClearColor(.13333334f, .13333334f, .13333334f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.stage.getBatch().begin();
        // Draws a square with sides 40% of screen height: x is 50% of width minus half the side,
        // which centres it, and its bottom sits 40% of the height up.
        game.stage.getBatch().draw(splashImage, GameConstants.getPercentageWidth(50f) - GameConstants.getPercentageHeight(20f), GameConstants.getPercentageHeight(40f), GameConstants.getPercentageHeight(40f), GameConstants.getPercentageHeight(40f));
        game.stage.getBatch().end();
    }

    @Override
    public void dispose() {
        splashImage.dispose();
        assetsManager.dispose();
        System.out.println("Dispose Splash Screen");
    }

    @Override
    public void hide() {
        // setScreen hides this screen when switching away, so hiding is where its own textures are
        // freed.
        dispose();
    }

    @Override
    public void pause() {
        game.exitGame();
    }

    @Override
    public void resume() {
        // A fresh splash screen restarts the loading sequence from its constructor.
        game.setScreen(new SplashScreen(game));
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the new viewport.
        game.stage.getViewport().update(width, height, true);
    }

}
