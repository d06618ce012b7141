package com.dorriren.prince_kevin_adventure.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dorriren.prince_kevin_adventure.ADSShowSate;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.IActivityRequestHandler;

import java.util.Locale;

/**
 * The game's start on a desktop, in a 1280x720 window. There are no ads on a desktop: no banner
 * is ever shown and no interstitial either.
 */
public class DesktopLauncher implements IActivityRequestHandler {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("The game");
        config.setWindowedMode(1280, 720);
        // The game gets the JVM locale's language code, such as "ru".
        new Lwjgl3Application(new GameStarter(new DesktopLauncher(), Locale.getDefault().getLanguage(), false), config);
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public boolean manageBanner(ADSShowSate showState) {
        // False, as on Android for a banner that has not loaded.
        return false;
    }
}
