/*
 * Holds asset paths for sound effects and looped background music, and picks a random track either
 * for the play screen or for the other screens.
 */
package com.dorriren.prince_kevin_adventure.assets;

import com.dorriren.prince_kevin_adventure.NumberUtils;

public class MusicSoundsAssets {
    public static final String HIT = "music/hit.ogg";
    public static final String LEVEL_FAIL = "music/level_fail.ogg";
    public static final String LEVEL_WON = "music/level_won.ogg";
    public static final String PRINCE_DAMAGED = "music/prince_damage.ogg";

    private static final String[] BACKGROUND_MUSIC = {"music/background/intro_2_loop.ogg", "music/background/intro_loop.ogg", "music/background/outro_loop.ogg"};
    private static final String[] BACKGROUND_MUSIC_PLAY_SCREEN = {"music/background/mid_2_loop.ogg", "music/background/mid_loop.ogg"};

    /**
     * Unlike the constants above, these four paths are not final, so any code can reassign them.
     */
    public static String PRINCE_JUMP_SOUND = "music/jump.ogg";
    public static String PRINCE_SWORD_ATTACK_SOUND = "music/attack.ogg";
    public static String CRASH_BLOCK_SOUND = "music/crash_box.ogg";
    public static String PRINCE_COLLECT_TREASURE = "music/collect.ogg";

    public static String getBackgroundMusic(boolean isPlayingScreen) {
        if (isPlayingScreen) {
            // The upper bound passed is the last index of the array, so for the two play-screen
            // tracks the call is randInt(0, 1).
            return BACKGROUND_MUSIC_PLAY_SCREEN[NumberUtils.randInt(0, BACKGROUND_MUSIC_PLAY_SCREEN.length - 1)];
        } else {
            return BACKGROUND_MUSIC[NumberUtils.randInt(0, BACKGROUND_MUSIC.length - 1)];
        }
    }

}
