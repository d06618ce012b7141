/*
 * Persists level progress, star counts, the music and sound switches and a home-screen visit
 * counter in the libGDX preferences store named "LevelsPreferences". Per-level values use keys
 * made by prefixing the level number, so level 3 uses "3lock-state" and "3level-stars". Every
 * write is followed by flush so the value reaches storage at once.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {

    private final Preferences preferences;

    public GamePreferences() {
        preferences = Gdx.app.getPreferences("LevelsPreferences");
    }

    public boolean getIsLevelLocked(int level) {
        // Levels never written default to locked (true), so only a level passed to unlockLevel
        // reads as open.
        return preferences.getBoolean(level + "lock-state", true);
    }

    public void unlockLevel(int level) {
        // Levels past the last one are clamped to FINAL_LEVEL + 1, and last-unlocked is only
        // written when the new level is higher, so it never goes down.
        if (level > GameConstants.FINAL_LEVEL) {
            level = GameConstants.FINAL_LEVEL + 1;
        }
        if (getLastUnlockedLevel() < level) {
            preferences.putInteger("last-unlocked", level);
        }
        preferences.putBoolean(level + "lock-state", false);
        preferences.flush();
    }

    public int getLastUnlockedLevel() {
        return preferences.getInteger("last-unlocked", 1);
    }

    public boolean getIsMusicActive() {
        return preferences.getBoolean("music", true);
    }

    public void setIsMusicActive(boolean active) {
        preferences.putBoolean("music", active);
        preferences.flush();
    }

    public boolean getIsSoundActive() {
        return preferences.getBoolean("sound", true);
    }

    public void setIsSoundActive(boolean active) {
        preferences.putBoolean("sound", active);
        preferences.flush();
    }

    public int getLevelStarsQty(int level) {
        return preferences.getInteger(level + "level-stars", 0);
    }

    public boolean showBannerOnHomeScreen() {
        int views = getHomeScreenView();
        // True on even counts from 2 upward: 2, 4 and 6 show the banner, while 0, 1 and 3 do not.
        return views > 1 && views % 2 == 0;
    }

    private int getHomeScreenView() {
        return preferences.getInteger("home_views", 0);
    }

    public void increaseHomeScreenView(int views) {
        // Adds the argument to the stored count rather than replacing it.
        views += getHomeScreenView();
        preferences.putInteger("home_views", views);
        preferences.flush();
    }

    public void setLevelStarsQty(int level, int starsQty) {
        int lastPoints = getLevelStarsQty(level);
        // Keeps the best result: a lower or equal score is neither stored nor flushed.
        if (lastPoints < starsQty) {
            preferences.putInteger(level + "level-stars", starsQty);
            preferences.flush();
        }
    }
}
