/*
 * Builds the game's enemies from texture atlases held by a libGDX AssetManager, so each atlas must
 * be loaded before a builder method runs. Each boss method cuts eight named region sequences into
 * Animation objects, each with its own frame duration and play mode. It then passes them to the
 * BossEnemy constructor in a fixed order (jump, run, walk, idle, attack, attack2, hurt, dead),
 * along with a per-boss integer, enemy type and size scale. Flying and walking enemies get only a
 * looping flight or idle animation plus a one-shot death animation. Box and rat enemies are built
 * entirely by their own constructors.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;
import com.dorriren.prince_kevin_adventure.screens.TimeOfYearEnum;

public class EnemyBuilder {
    /**
     * Reads the TROLL_1 atlas, with looping frames at 0.1 to 0.15 s each, so a 10-frame walk at
     * 0.15 s takes 1.5 s per cycle.
     */
    public BossEnemy buildTroll1(float leftBorder, float y, Stage stage, AssetManager assetManager, TextureAtlas atlasCommon) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.TROLL_1);

        Animation<TextureRegion> idle = new Animation<>(0.1f, atlas.findRegions("IDLE"), PlayMode.LOOP);
        Animation<TextureRegion> run = new Animation<>(0.1f, atlas.findRegions("RUN"), PlayMode.LOOP);
        Animation<TextureRegion> jump = new Animation<>(0.1f, atlas.findRegions("JUMP"), PlayMode.LOOP);
        Animation<TextureRegion> walk = new Animation<>(0.15f, atlas.findRegions("WALK"), PlayMode.LOOP);
        // Both attack slots are cut from the same "ATTAK" regions, so this troll shows the same
        // animation for either attack.
        Animation<TextureRegion> attack = new Animation<>(0.12f, atlas.findRegions("ATTAK"), PlayMode.LOOP);
        Animation<TextureRegion> attack2 = new Animation<>(0.12f, atlas.findRegions("ATTAK"), PlayMode.LOOP);
        Animation<TextureRegion> hurt = new Animation<>(0.1f, atlas.findRegions("HURT"), PlayMode.LOOP);
        // NORMAL play mode stops on the last frame instead of wrapping, which holds the final
        // death pose.
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("DIE"), PlayMode.NORMAL);

        // Argument order must match the BossEnemy constructor, with jump before run, walk and
        // idle, so reordering these locals silently swaps animations.
        return new BossEnemy(leftBorder, y, stage, jump, run, walk, idle, attack, attack2,
                hurt, dead, 6, EnemyType.TROLL, assetManager, atlasCommon, GameConstants.TROLL_BIG_SIZE_SCALE);
    }

    /**
     * Same layout as buildTroll1, but it reads the TROLL_2 atlas, passes 7 instead of 6 and plays
     * the hurt animation at half speed (0.2 s per frame).
     */
    public BossEnemy buildTroll2(float leftBorder, float y, Stage stage, AssetManager assetManager, TextureAtlas atlasCommon) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.TROLL_2);

        Animation<TextureRegion> idle = new Animation<>(0.1f, atlas.findRegions("IDLE"), PlayMode.LOOP);
        Animation<TextureRegion> run = new Animation<>(0.1f, atlas.findRegions("RUN"), PlayMode.LOOP);
        Animation<TextureRegion> jump = new Animation<>(0.1f, atlas.findRegions("JUMP"), PlayMode.LOOP);
        Animation<TextureRegion> walk = new Animation<>(0.15f, atlas.findRegions("WALK"), PlayMode.LOOP);
        Animation<TextureRegion> attack = new Animation<>(0.12f, atlas.findRegions("ATTAK"), PlayMode.LOOP);
        Animation<TextureRegion> attack2 = new Animation<>(0.12f, atlas.findRegions("ATTAK"), PlayMode.LOOP);
        Animation<TextureRegion> hurt = new Animation<>(0.2f, atlas.findRegions("HURT"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("DIE"), PlayMode.NORMAL);

        return new BossEnemy(leftBorder, y, stage, jump, run, walk, idle, attack, attack2,
                hurt, dead, 7, EnemyType.TROLL, assetManager, atlasCommon, GameConstants.TROLL_BIG_SIZE_SCALE);

    }

    /**
     * Orc regions have their own names ("r", "w", "0_Orc_Slashing" and others), and the jump plays
     * once in NORMAL mode rather than looping.
     */
    public BossEnemy buildOrc(float leftBorder, float y, Stage stage, AssetManager assetManager, TextureAtlas atlasCommon) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.ORC);

        // One second per idle frame in NORMAL mode, so a single-frame idle simply holds still and
        // a longer one halts on its last frame.
        Animation<TextureRegion> idle = new Animation<>(1f, atlas.findRegions("idle"), PlayMode.NORMAL);
        Animation<TextureRegion> run = new Animation<>(0.05f, atlas.findRegions("r"), PlayMode.LOOP);
        Animation<TextureRegion> jump = new Animation<>(0.1f, atlas.findRegions("jump"), PlayMode.NORMAL);
        Animation<TextureRegion> walk = new Animation<>(0.1f, atlas.findRegions("w"), PlayMode.LOOP);
        Animation<TextureRegion> attack = new Animation<>(0.05f, atlas.findRegions("0_Orc_Slashing"), PlayMode.LOOP);
        Animation<TextureRegion> attack2 = new Animation<>(0.1f, atlas.findRegions("0_Orc_SlashingAir"), PlayMode.LOOP);
        Animation<TextureRegion> hurt = new Animation<>(0.15f, atlas.findRegions("hurt"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.05f, atlas.findRegions("0_Orc_Dying"), PlayMode.NORMAL);

        BossEnemy enemy = new BossEnemy(leftBorder, y, stage, jump, run, walk, idle, attack, attack2,
                hurt, dead, 4, EnemyType.ORC, assetManager, atlasCommon, GameConstants.ORC_SIZE_SCALE);
        // Jump speed and frequency are set after construction, overriding what BossEnemy starts
        // with; the orc gets 1000 and 150 against the ogre's 800 and 200.
        enemy.setJumpSpeed(1000f);
        enemy.setJumpingFrequency(150);
        return enemy;
    }

    /**
     * Builds an ogre boss from the ORG atlas with the orc's enemy type and size scale, but with
     * its own region names, timings and the integer 3.
     */
    public BossEnemy buildOrg(float leftBorder, float y, Stage stage, AssetManager assetManager, TextureAtlas atlasCommon) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.ORG);

        Animation<TextureRegion> idle = new Animation<>(1f, atlas.findRegions("0_Ogre_Idle"), PlayMode.NORMAL);
        Animation<TextureRegion> run = new Animation<>(0.08f, atlas.findRegions("0_Ogre_Running"), PlayMode.LOOP);
        Animation<TextureRegion> jump = new Animation<>(0.1f, atlas.findRegions("0_Ogre_Jump_Loop"), PlayMode.NORMAL);
        Animation<TextureRegion> walk = new Animation<>(0.2f, atlas.findRegions("0_Ogre_Walking"), PlayMode.LOOP);
        Animation<TextureRegion> attack = new Animation<>(0.1f, atlas.findRegions("0_Ogre_Slashing"), PlayMode.LOOP);
        // The second attack uses the "Attack-Jump" regions at 0.15 s per frame, slower than the
        // 0.1 s main slash.
        Animation<TextureRegion> attack2 = new Animation<>(0.15f, atlas.findRegions("Attack-Jump"), PlayMode.LOOP);
        Animation<TextureRegion> hurt = new Animation<>(0.15f, atlas.findRegions("0_Ogre_Hurt"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.05f, atlas.findRegions("0_Ogre_Dying"), PlayMode.NORMAL);

        BossEnemy enemy = new BossEnemy(leftBorder, y, stage, jump, run, walk, idle, attack, attack2,
                hurt, dead, 3, EnemyType.ORC, assetManager, atlasCommon, GameConstants.ORC_SIZE_SCALE);
        enemy.setJumpSpeed(800f);
        enemy.setJumpingFrequency(200);
        return enemy;

    }

    /**
     * Takes a ready atlas rather than the AssetManager and leaves all animation setup to BoxEnemy.
     */
    public BoxEnemy buildBoxEnemy(float leftBorder, float y, Stage stage, TextureAtlas atlas) {
        return new BoxEnemy(leftBorder, y, stage, atlas);
    }

    /**
     * Picks the bird atlas by time of year and passes availableWidth 0.1, a span of only 0.1
     * units, so FlyingEnemy turns border bouncing off for any bird wider than that.
     */
    public FlyingEnemy buildBird(float leftBorder, float y, Stage stage, AssetManager assetManager, TimeOfYearEnum time) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.getBirdEnemy(time));

        Animation<TextureRegion> waiting = new Animation<>(0.1f, atlas.findRegions("fly"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("die"), PlayMode.NORMAL);
        return new FlyingEnemy(leftBorder, y, stage, waiting, dead, assetManager, 0.1f);
    }

    /**
     * Same as buildBird, but the caller's availableWidth sets both the random start offset and the
     * right border where the bird turns.
     */
    public FlyingEnemy buildBirdLimited(float leftBorder, float y, Stage stage, AssetManager assetManager ,
                                        float availableWidth, TimeOfYearEnum time) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.getBirdEnemy(time));

        Animation<TextureRegion> waiting = new Animation<>(0.1f, atlas.findRegions("fly"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("die"), PlayMode.NORMAL);

        return new FlyingEnemy(leftBorder, y, stage, waiting, dead, assetManager, availableWidth);
    }

    /**
     * Uses the CRAB atlas's skeleton regions and passes 0.1 as the width argument, as buildBird
     * does.
     */
    public SimpleWalkingProtectedEnemy buildCrab(float leftBorder, float y, Stage stage, AssetManager assetManager, TimeOfYearEnum time) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.CRAB);
        Animation<TextureRegion> idle = new Animation<>(0.1f, atlas.findRegions("skeleton-idle"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("skeleton-death"), PlayMode.NORMAL);
        return new SimpleWalkingProtectedEnemy(leftBorder, y, stage, idle, dead, 0.1f);
    }

    /**
     * Variant of buildCrab with a caller-given width; its parameter order differs from
     * buildBirdLimited, with time before availableWidth.
     */
    public SimpleWalkingProtectedEnemy buildCrabLimited(float leftBorder, float y, Stage stage, AssetManager assetManager,
                                                        TimeOfYearEnum time, float availableWidth) {
        TextureAtlas atlas = assetManager.get(GameAssetsDescriptor.CRAB);
        Animation<TextureRegion> idle = new Animation<>(0.1f, atlas.findRegions("skeleton-idle"), PlayMode.LOOP);
        Animation<TextureRegion> dead = new Animation<>(0.1f, atlas.findRegions("skeleton-death"), PlayMode.NORMAL);
        return new SimpleWalkingProtectedEnemy(leftBorder, y, stage, idle, dead, availableWidth);
    }

    /**
     * Rat loads its own animations from the AssetManager for the given time of year.
     */
    public Rat buildRatEnemy(float leftBorder, float y, Stage stage, AssetManager assetManager, TimeOfYearEnum time) {
        return new Rat(leftBorder, y, stage, assetManager, time);
    }

    /**
     * Builds an animation with one frame per separate Texture file rather than from an atlas, and
     * each file must already be loaded as a Texture or assetManager.get throws.
     */
    private Animation<TextureRegion> loadAnimationFromFiles(String[] fileNames, float frameDuration, boolean loop, AssetManager assetManager) {
        Array<TextureRegion> textureArray = new Array<>();
        for(String fileName : fileNames) {
            Texture texture = assetManager.get(fileName, Texture.class);
            // Linear filtering smooths frames drawn at a scale, and because it changes the shared
            // Texture, every other user of that file gets it too.
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            textureArray.add(new TextureRegion(texture));
        }

        // The play mode is set afterwards from the loop flag; three files at 0.1 s give a 0.3 s
        // animation that either wraps or holds the third frame.
        Animation<TextureRegion> anim = new Animation<>(frameDuration, textureArray);
        if(loop)
            anim.setPlayMode(PlayMode.LOOP);
        else
            anim.setPlayMode(PlayMode.NORMAL);

        return anim;
    }
}
