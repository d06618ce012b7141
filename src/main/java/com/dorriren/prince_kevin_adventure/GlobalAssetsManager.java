/*
 * Wraps one libGDX AssetManager that the game shares through GameStarter. Each method only queues
 * files. Nothing is usable until the caller finishes loading with update or finishLoading and then
 * fetches each asset with manager.get under the same path and type.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;

public class GlobalAssetsManager {
    /**
     * Public so screens can check loading progress and get assets; GameStarter.exitGame disposes
     * it.
     */
    public AssetManager manager;

    public GlobalAssetsManager() {
        manager = new AssetManager();
    }

    public void loadPrinceAssets() {
        manager.load("white.png", Texture.class);
        // Queued by descriptor, so the path and type come from GameAssetsDescriptor rather than
        // from this class.
        manager.load(GameAssetsDescriptor.PRINCE);
    }

    public void loadLevelCommonAssets() {
        manager.load(GameAssetsDescriptor.LEVEL_COMMON);
    }

    /**
     * Queues every user-interface texture as a Texture, resolved by path in the internal assets
     * folder.
     */
    public void loadGeneralLevelAssets() {
        //General Level Representation
        manager.load("ui_assets/bg_main.png", Texture.class);
        manager.load("ui_assets/pause.png", Texture.class);
        manager.load("ui_assets/pause_pressed.png", Texture.class);
        manager.load("ui_assets/pause_disabled.png", Texture.class);
        manager.load("ui_assets/text_button.png", Texture.class);
        manager.load("ui_assets/paused_window.png", Texture.class);
        manager.load("ui_assets/play.png", Texture.class);
        manager.load("ui_assets/play_pressed.png", Texture.class);
        manager.load("ui_assets/levels.png", Texture.class);
        manager.load("ui_assets/levels_pressed.png", Texture.class);
        manager.load("ui_assets/replay.png", Texture.class);
        manager.load("ui_assets/replay_pressed.png", Texture.class);
        manager.load("ui_assets/home.png", Texture.class);
        manager.load("ui_assets/home_pressed.png", Texture.class);
        manager.load("ui_assets/keyEmpty.png", Texture.class);
        manager.load("ui_assets/star.png", Texture.class);
        manager.load("ui_assets/button_empty.png", Texture.class);
    }
}
