/*
 * Loads and plays background music and sound effects from its own AssetManager, kept apart from
 * the shared one, and honours the music and sound switches in GamePreferences. The constructor
 * reads both switches, loads synchronously with finishLoading, and leaves anything it did not load
 * as null. The play methods hand each effect to a new thread, and the music methods check for a
 * null track before acting. dispose releases whatever was loaded and then the manager itself,
 * after which the instance should not be used.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.dorriren.prince_kevin_adventure.assets.MusicSoundsAssets;

public class MusicSoundManager {
    /**
     * Owned by this instance alone and released in dispose().
     */
    private AssetManager manager;
    private Music backgroundMusic;
    private Sound jump;
    private Sound attack;
    private Sound collectCoin;
    private Sound crashBlock;
    private Sound levelFail;
    private Sound levelWon;
    private Sound hit;
    private Sound princeDamaged;

    public MusicSoundManager(GamePreferences preferences) {
        // Music-only mode that starts the track immediately when music is enabled.
        this(preferences, true, false);
    }

    /**
     * isSoundEffects selects the mode: false loads only music, true loads only effect sounds.
     * With effects unloaded, the play methods silently do nothing because playSound skips null.
     */
    public MusicSoundManager(GamePreferences preferences, boolean playAtOnce, boolean isSoundEffects) {
        manager = new AssetManager();
        boolean isMusicActive = preferences.getIsMusicActive();
        boolean isSoundActive = preferences.getIsSoundActive();
        if (isMusicActive && !isSoundEffects) {
            // Passing the false flag into loadBackgroundMusic means this constructor path never
            // loads a play-screen track.
            loadBackgroundMusic(isSoundEffects);
            if (playAtOnce) {
                backgroundMusic.play();
            }
        }
        if (isSoundActive && isSoundEffects) {
            manager.load("music/level_won.ogg", Sound.class);
            manager.load("music/level_fail.ogg", Sound.class);
            manager.load(MusicSoundsAssets.PRINCE_JUMP_SOUND, Sound.class);
            manager.load(MusicSoundsAssets.PRINCE_SWORD_ATTACK_SOUND, Sound.class);
            manager.load(MusicSoundsAssets.CRASH_BLOCK_SOUND, Sound.class);
            manager.load(MusicSoundsAssets.PRINCE_COLLECT_TREASURE, Sound.class);
            manager.load("music/hit.ogg", Sound.class);
            manager.load("music/prince_damage.ogg", Sound.class);
            manager.finishLoading();
            jump = manager.get(MusicSoundsAssets.PRINCE_JUMP_SOUND, Sound.class);
            attack = manager.get(MusicSoundsAssets.PRINCE_SWORD_ATTACK_SOUND, Sound.class);
            collectCoin = manager.get(MusicSoundsAssets.PRINCE_COLLECT_TREASURE, Sound.class);
            crashBlock = manager.get(MusicSoundsAssets.CRASH_BLOCK_SOUND, Sound.class);
            levelFail = manager.get("music/level_fail.ogg", Sound.class);
            levelWon = manager.get("music/level_won.ogg", Sound.class);
            hit = manager.get("music/hit.ogg", Sound.class);
            princeDamaged = manager.get("music/prince_damage.ogg", Sound.class);
        }
    }

    /**
     * isPlayingScreen picks which track MusicSoundsAssets returns, and finishLoading blocks the
     * calling thread until the file is ready.
     */
    private void loadBackgroundMusic(boolean isPlayingScreen) {
        String music = MusicSoundsAssets.getBackgroundMusic(isPlayingScreen);
        manager.load(music, Music.class);
        manager.finishLoading();
        backgroundMusic = manager.get(music, Music.class);
        // Loops until it is stopped or paused, at 70% volume.
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(0.7f);
    }

    public void startMusic(boolean isPlayingScreen) {
        // Loads lazily, so calling this on an effects-only instance, or after music was off at
        // construction, loads and plays the track regardless of the music preference.
        if (backgroundMusic == null) {
            loadBackgroundMusic(isPlayingScreen);
        }
        // Returns early so play is not called again on a track that is already running.
        if (backgroundMusic.isPlaying()) {
            return;
        }
        backgroundMusic.play();
    }

    public void stopMusic() {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            // stop rewinds the track, whereas pauseMusic keeps its position for the next play.
            backgroundMusic.stop();
        }
    }

    public void pauseMusic(){
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    public void playJumpSound() {
        playSound(jump);
    }

    public void playCrashBlockSound() {
        playSound(crashBlock);
    }

    public void playAttackSound() {
        playSound(attack);
    }

    public void playPrinceDamagedSound() {
        playSound(princeDamaged);
    }

    public void playDamageEnemySound() {
        playSound(hit);
    }

    public void playGameFailSound() {
        playSound(levelFail);
    }

    public void playLevelWonSound() {
        playSound(levelWon);
    }

    public void playPrinceCollectTreasureSound() {
        playSound(collectCoin);
    }

    private void playSound(final Sound sound) {
        if (sound == null) {
            return;
        }
        // Starts a new thread for every call so the caller's thread does not run play; rapid calls
        // create many short-lived threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sound.play();
            }
        }).start();
    }

    public void dispose() {
        // Music is stopped before anything is disposed, and each null check covers assets that
        // were not loaded in this mode.
        stopMusic();
        if (jump != null) {
            jump.dispose();
        }
        if (attack != null) {
            attack.dispose();
        }
        if (backgroundMusic != null) {
            backgroundMusic.dispose();
        }
        if (collectCoin != null) {
            collectCoin.dispose();
        }
        if (crashBlock != null) {
            crashBlock.dispose();
        }
        if (levelFail != null) {
            levelFail.dispose();
        }
        if (levelWon != null) {
            levelWon.dispose();
        }
        if (hit != null) {
            hit.dispose();
        }
        if (princeDamaged != null) {
            princeDamaged.dispose();
        }
        // clear unloads anything still queued or loaded before the manager itself is disposed.
        manager.clear();
        manager.dispose();
    }
}
