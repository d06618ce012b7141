/*
 * Resolves contacts between the prince, enemies, bumps, solids and pickups, with each manage
 * method handling one pairing of actor kinds. Each method tests body or sensor overlaps, then
 * changes actor state (velocity, enabled flags, damage, activation, removal) and plays the
 * matching sound through the MusicSoundManager, the only state the class holds. Overlap resolution
 * follows one pattern: preventOverlap pushes the moving actor out and returns the push vector or
 * null, and the velocity on the axis of the larger push is zeroed. Most methods only mutate their
 * arguments; the treasure method returns an updated running count and the prince-enemy method
 * returns a sensor-overlap flag.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.actors.benefits.Key;
import com.dorriren.prince_kevin_adventure.actors.benefits.Shield;
import com.dorriren.prince_kevin_adventure.actors.benefits.Treasure;
import com.dorriren.prince_kevin_adventure.actors.decoration.CrashBlockPart;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.actors.decoration.SpringBoard;
import com.dorriren.prince_kevin_adventure.actors.enemies.EnemyType;
import com.dorriren.prince_kevin_adventure.actors.enemies.IEnemy;

/**
 * Designed to manage all collisions happening in the game. Holds information about the particular collisions and
 * corresponding actions that should be taken in case of a particular collision.
 */
class CollisionsManager {

    /**
     * Used both to play sounds here and to hand on to crashBlock, activateBump, explodeActive and
     * collectKey, which take it as an argument.
     */
    private MusicSoundManager musicSoundManager;

    CollisionsManager(MusicSoundManager musicSoundManager) {
        this.musicSoundManager = musicSoundManager;
    }

    void managePrinceSolidContacts(Prince prince, Array<Solid> solids) {
        // Set to true by any enabled solid under the below sensor during the loop, and written to
        // the prince once after all solids are checked, so later solids cannot clear an earlier
        // hit.
        boolean isOnSolid = false;
        for (Solid solid : solids) {
            Solid.SolidType type = solid.getType();
            // Crash block parts never collide with the prince; they are only resolved against
            // usual solids in manageSolidSolidContacts.
            if (type == Solid.SolidType.CRASH_BLOCK_PART) {
                continue;
            }
            boolean isOverlapping = prince.overlaps(solid);

            if (type == Solid.SolidType.CRASHED_BLOCK) {
                if (prince.isPrinceCanCrashBox()) {
                    if (prince.frontSensor.overlaps(solid)) {
                        if (prince.isAttackInProgress()) {
                            CrashBlockPart.PrinceToCrashBlockPosition position =
                                    CrashBlockPart.PrinceToCrashBlockPosition.RIGHT;
                            // The crash side depends on horizontal position: a prince at x 10
                            // hitting a block at x 40 gives LEFT, while equal x values give RIGHT.
                            if (prince.getX() < solid.getX()) {
                                position = CrashBlockPart.PrinceToCrashBlockPosition.LEFT;
                            }
                            solid.crashBlock(solids, position, musicSoundManager);
                            // Clearing the flag here makes the re-check on the next condition
                            // fail, so one contact crashes a block through the front sensor or
                            // through the top sensor, never both.
                            prince.deactivatePrinceCanCrashBox();
                        }
                    }
                    if (prince.isPrinceCanCrashBox() && prince.getTopSensor().overlaps(solid) && prince.isJumpingUp()) {
                        solid.crashBlock(solids, CrashBlockPart.PrinceToCrashBlockPosition.CENTER, musicSoundManager);
                        prince.deactivatePrinceCanCrashBox();
                    }
                }
            }

            // One-way behaviour: the platform is disabled while the prince rises through it and
            // re-enabled once he falls clear of it. This runs before the enabled check below, so a
            // platform disabled here is not pushed against in the same pass.
            if (type == Solid.SolidType.PLATFORM || type == Solid.SolidType.LIFT) {
                if (prince.isJumpingUp() && isOverlapping) {
                    solid.setEnabled(false);
                }
                if (prince.isJumpingDown() && !prince.overlaps(solid)) {
                    solid.setEnabled(true);
                }
            }
            if (isOverlapping && solid.isEnabled()) {
                if (type == Solid.SolidType.ENEMY) {
                    // The isDamaged check keeps an enemy-type solid from hurting the prince again
                    // while he is still in his damaged state.
                    if (!prince.isDamaged && !prince.isDead()) {
                        prince.damageActor(false);
                        musicSoundManager.playPrinceDamagedSound();
                    }
                }

                /*prevent prince from moving through walls - push him outside the solid.*/
                Vector2 overlap = prince.preventOverlap(solid);
                if (overlap != null && type != Solid.SolidType.CRASH_BLOCK_PART) {

                    if (solid.getRotation() == 0f){
                        // With a push of (3, 0.5) horizontal velocity is cleared; with (0.5, 3)
                        // vertical velocity is cleared. When both components have equal size
                        // neither velocity is changed.
                        if (Math.abs(overlap.x) > Math.abs(overlap.y)) {
                            prince.velocityVec.x = 0;
                        }

                        if(Math.abs(overlap.x) < Math.abs(overlap.y)) {
                            prince.velocityVec.y = 0;
                        }
                    } else {
                        if(overlap.y != 0)
                            prince.velocityVec.y = 0;
                    }
                }
            }

            if (prince.getBelowSensor().overlaps(solid) && solid.isEnabled()) {
                prince.setFollowPlatform(false);
                if (type == Solid.SolidType.LIFT) {
                    // Passes the lift's velocity so the prince's movement can follow it while he
                    // stands on it.
                    prince.followLift(solid.velocityVec.x, solid.velocityVec.y);
                }
                isOnSolid = true;
            }
        }
        prince.setIsOnSolid(isOnSolid);
    }

    void managePrinceHeartsContacts(Prince prince, Array<Heart> hearts) {
        // hearts are only collected while the prince has fewer than MAX_LIVES lives
        if (prince.getNumberLives() < prince.MAX_LIVES && !prince.isDead()) {
            for (Heart heart : hearts) {
                if (prince.overlaps(heart) && heart.isActive()) {
                    heart.remove();
                    // Removing from the stage and deactivating together, with the isActive check
                    // above, stop a heart from being collected twice.
                    heart.deactivate();
                    prince.increaseHearts();
                    musicSoundManager.playPrinceCollectTreasureSound();
                }
            }
        }
    }

    void managePrinceShieldsContacts(Prince prince, Array<Shield> shields) {
        // While damaged the prince cannot pick up shields at all; overlapping shields stay active
        // and can be collected later.
        if (prince.isDamaged) {
            return;
        }
        for (Shield shield : shields) {
            if (prince.overlaps(shield) && shield.isActive()) {
                shield.setActive(false);
                shield.remove();
                prince.activateShieldMode();
                musicSoundManager.playPrinceCollectTreasureSound();
            }
        }
    }

    void managePrinceSpringBoardsContacts(Prince prince, Array<SpringBoard> springBoards,
                                          TextureAtlas atlas) {
        for (SpringBoard springBoard : springBoards) {
            if (prince.overlaps(springBoard) && !prince.isDead()) {
                Vector2 overlap = prince.preventOverlap(springBoard);
                if (overlap != null) {
                    // Unlike solids, an equal-size push here clears vertical velocity, because the
                    // else branch takes every case not strictly horizontal.
                    if (Math.abs(overlap.x) > Math.abs(overlap.y)) {
                        prince.velocityVec.x = 0;
                    } else {
                        prince.velocityVec.y = 0;
                    }
                }
            }

            // This triggers on every call while the below sensor overlaps the springboard,
            // expanding it, springing the prince and playing the jump sound each time.
            if (prince.getBelowSensor().overlaps(springBoard) && !prince.isDead()) {
                springBoard.expand(atlas);
                prince.spring();
                musicSoundManager.playJumpSound();
            }
        }
    }

    void managePrinceBumpContacts(Prince prince, Array<Bump> bumps) {
        for (Bump bump : bumps) {
            if (bump.isActivated()) {
                if (prince.overlaps(bump)) {
                    if (bump.isCanDamagePrince()) {
                        if (!prince.isConfused && !prince.isDead()) {
                            prince.damageActor(false);
                            musicSoundManager.playPrinceDamagedSound();
                        }
                        // The bump explodes on touching the prince even when no damage is applied
                        // because he is confused or dead.
                        bump.explodeActive();
                    }
                }
            } else {
                if (prince.getFrontSensor().overlaps(bump)) {
                    if (prince.isAttackInProgress()) {
                        // An attacked bump is launched away from the prince: 1 when it lies to his
                        // right, -1 when it is to his left or at the same x.
                        if (bump.getX() > prince.getX()) {
                            bump.activateBump(1, musicSoundManager);
                        } else {
                            bump.activateBump(-1, musicSoundManager);
                        }
                    }
                }
            }
        }
    }

    void manageBumpBumpContacts(Array<Bump> bumps) {
        // Collecting inactive bumps first lets the inner loop walk a separate array holding only
        // those bumps.
        Array<Bump> inactiveBumps = new Array<Bump>();
        // separate active and inactive bumps
        for (Bump inactiveBump : bumps) {
            if (!inactiveBump.isActivated()) {
                inactiveBumps.add(inactiveBump);
            }
        }

        for (Bump activeBump : bumps) {
            if (activeBump.isActivated()) {
                for (Bump inactiveBump : inactiveBumps) {
                    if (activeBump.overlaps(inactiveBump)) {
                        // An inactive bump at x 20 hit by an active one at x 50 gets -1; one at x
                        // 80 gets 1, the same sign rule the prince's attack uses relative to him.
                        if (activeBump.getX() > inactiveBump.getX()) {
                            inactiveBump.activateBump(-1, musicSoundManager);
                        } else {
                            inactiveBump.activateBump(1, musicSoundManager);
                        }
                    }
                }
            }
        }
    }

    void manageEnemyBoxOtherEnemyContacts(IEnemy boxEnemy, Array<IEnemy> enemies) {
        // Iterates over a copy of the enemies array rather than the array itself.
        Array<IEnemy> otherEnemies = new Array<IEnemy>();
        otherEnemies.addAll(enemies);
        for (IEnemy enemy : otherEnemies) {
            // Box enemies are skipped, so a box enemy never damages itself or another box enemy.
            if (enemy.getEnemyType() != EnemyType.BOX_ENEMY && enemy.getBaseActor().overlaps(boxEnemy.getBaseActor())) {
                enemy.damageActor();
            }
        }
    }

    void manageSolidSolidContacts(Array<Solid> solids) {
        Array<Solid> crashingSolids = new Array<Solid>();
        for (Solid crashingSolid : solids) {
            if (crashingSolid.isEnabled() && crashingSolid.getType() == Solid.SolidType.CRASH_BLOCK_PART) {
                crashingSolids.add(crashingSolid);
            }
        }
        // Without any enabled crash block part there is nothing to resolve, so the outer loop over
        // all solids is skipped.
        if (crashingSolids.size == 0) {
            return;
        }
        for (Solid solid : solids) {
            // Only USUAL solids stop falling crash parts; platforms, lifts, enemy solids and other
            // parts are passed through.
            if (solid.isEnabled() && solid.getType() == Solid.SolidType.USUAL) {
                for (Solid crashingSolid : crashingSolids) {
                    if (crashingSolid.overlaps(solid)) {
                        Vector2 overlap = crashingSolid.preventOverlap(solid);
                        if (overlap != null) {
                            if (Math.abs(overlap.x) > Math.abs(overlap.y)) {
                                crashingSolid.getVelocityVec().x = 0;
                            }
                            if (Math.abs(overlap.x) < Math.abs(overlap.y)) {
                                crashingSolid.getVelocityVec().y = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    void manageBumpSolidContacts(Array<Solid> solids, Array<Bump> bumps) {
        for (Bump bump : bumps) {
            for (Solid solid : solids) {
                Solid.SolidType type = solid.getType();
                // Bumps ignore crash block parts; inactive bumps overlapping a solid are also left
                // unchanged.
                if (type == Solid.SolidType.CRASH_BLOCK_PART) {
                    continue;
                }
                if (solid.overlaps(bump)) {
                    if (bump.isActivated()) {
                        // An active bump explodes against an enemy-type solid and bounces off any
                        // other solid.
                        if (type == Solid.SolidType.ENEMY) {
                            bump.explodeActive(musicSoundManager);
                        } else {
                            bump.bouncedOff(solid);
                        }
                    }
                }
            }

        }
    }

    void manageEnemySpringBoardsContacts(IEnemy enemy, Array<SpringBoard> springBoards,
                                         TextureAtlas atlas) {
        for (SpringBoard springBoard : springBoards) {
            if (enemy.overlaps(springBoard) && !enemy.isDead()) {
                // Flying enemies do not trigger springboards; all others expand the board and
                // spring on every overlapping call.
                if (enemy.getEnemyType() != EnemyType.SIMPLE_FLYING) {
                    springBoard.expand(atlas);
                    enemy.spring();
                }
            }
        }
    }

    void manageEnemySolidContacts(IEnemy enemy, Array<Solid> solids) {
        for (Solid solid : solids) {
            Solid.SolidType type = solid.getType();
            boolean isEnemyOverlaps = enemy.overlaps(solid);

            if (type == Solid.SolidType.CRASH_BLOCK_PART) {
                continue;
            }

            /* special case for the box enemy, who destroys blocks by pushing them */
            if (!enemy.isDead() && type == Solid.SolidType.CRASHED_BLOCK && enemy.getEnemyType() == EnemyType.BOX_ENEMY) {
                /* boxEnemy destroys crash blocks when moving particularly over the crash block */
                if (isEnemyOverlaps) {
                    solid.crashBlock(solids, CrashBlockPart.PrinceToCrashBlockPosition.CENTER, musicSoundManager);
                }
                // Skipping the rest means the box enemy is never pushed out of a crashed block,
                // whether or not it overlaps it.
                continue;
            }

            if (isEnemyOverlaps) {
                // The enemy takes the solid's rotation, so it tilts to match a sloped solid it
                // touches.
                enemy.setRotation(solid.getRotation());
                // Platforms do not push enemies out, so enemies move through them freely.
                if (type != Solid.SolidType.PLATFORM) {
                    if (!enemy.isDead()) {
                        // prevent enemy from overlapping solid
                        Vector2 overlap = enemy.preventOverlap(solid);
                        if (overlap != null) {
                            if (solid.getRotation() == 0f){
                                if (Math.abs(overlap.x) > Math.abs(overlap.y)) {
                                    // A sideways hit reverses the enemy: one moving left (negative
                                    // x velocity) is told to move right and the other way round,
                                    // then its horizontal velocity is cleared.
                                    if (enemy.getVelocityVec().x < 0) {
                                        enemy.moveRight();
                                    } else {
                                        enemy.moveLeft();
                                    }
                                    enemy.getVelocityVec().x = 0;
                                }

                                if (Math.abs(overlap.x) < Math.abs(overlap.y)) {
                                    enemy.getVelocityVec().y = 0;
                                }
                            } else {
                                if (overlap.y != 0)
                                    enemy.getVelocityVec().y = 0;
                            }

                        }
                        // These damage checks sit inside the not-dead branch, so a dead enemy
                        // takes no further damage from solids.
                        if (type == Solid.SolidType.ENEMY) {
                            enemy.damageActor();
                            musicSoundManager.playDamageEnemySound();
                        } else if (type == Solid.SolidType.CRASHED_BLOCK && solid.isExploding()) {
                            if (enemy.getEnemyType() != EnemyType.BOX_ENEMY) {
                                enemy.damageActor();
                                musicSoundManager.playDamageEnemySound();
                            }
                        }
                    }
                }
            }
        }
    }

    void manageBumpEnemyContact(IEnemy enemy, Array<Bump> bumps) {
        for (Bump bump : bumps) {
            if (enemy.overlaps(bump) && !enemy.isDead() && bump.isActivated()) {
                enemy.damageActor();
                musicSoundManager.playDamageEnemySound();
                // The bump is stopped before exploding so it does not keep travelling after
                // hitting the enemy.
                bump.velocityVec.x = 0;
                bump.velocityVec.y = 0;
                bump.explodeActive();
            }
        }
    }

    boolean managePrinceEnemyContact(IEnemy enemy, Prince prince) {
        boolean princeIsJumpingOverEnemy = false;
        if (!enemy.isDead() && !prince.isDead()) {
            EnemyType enemyType = enemy.getEnemyType();
            if (enemyType == EnemyType.SIMPLE_WALKING || enemyType == EnemyType.SIMPLE_FLYING) {
                // The top sensor is disabled while the prince rises through it, so jumping up from
                // under an enemy does not count as a stomp. It is re-enabled once he is clear or
                // falls.
                if (prince.isJumpingUp() && prince.getBelowSensor().overlaps(enemy.getTopSensor())) {
                    enemy.getTopSensor().setEnabled(false);
                }
                if (!prince.isJumpingUp() || !prince.getBelowSensor().overlaps(enemy.getTopSensor())) {
                    enemy.getTopSensor().setEnabled(true);
                }
                if (enemy.getTopSensor().isEnabled() && prince.getBelowSensor().overlaps(enemy.getTopSensor())
                        && !enemy.isDead()) {
                    enemy.damageActor();
                    musicSoundManager.playDamageEnemySound();
                    // After a stomp the prince bounces up at half spring strength and his below
                    // sensor is pushed out of the enemy's top sensor.
                    prince.springHalf();
                    prince.getBelowSensor().preventOverlap(enemy.getTopSensor());
                }
            }
            // The attack check applies to every enemy type, not only the ones that can be stomped.
            if (prince.isAttackInProgress() && prince.getFrontSensor().overlaps(enemy.getBaseActor()) && !enemy.isDead()) {
                musicSoundManager.playDamageEnemySound();
                enemy.damageActor();
            }
            if (enemy.getFrontSensor().overlaps(prince) && enemy.isAttacking() && !enemy.isDead()
                    && !prince.isDamaged) {
                musicSoundManager.playPrinceDamagedSound();
                prince.damageActor(false);
            }
            // Only trolls and orcs block the prince's body; other enemies can be walked through.
            if (enemyType == EnemyType.TROLL || enemyType == EnemyType.ORC) {
                prince.preventOverlap(enemy.getBaseActor());
            }
            // Reported to the caller as whether the prince is above the enemy; false whenever
            // either of them is dead.
            princeIsJumpingOverEnemy = prince.getBelowSensor().overlaps(enemy.getFrontSensor());
        }
        return princeIsJumpingOverEnemy;
    }

    int managePrinceTreasuresContacts(Prince prince, Array<Treasure> treasures, int totalCollectedTreasures) {
        // Coins add 1 and chests add 50: starting from 10 and touching one coin and one chest in
        // the same call returns 61.
        int collectedTreasures = totalCollectedTreasures;
        if (prince.isDead()) {
            return collectedTreasures;
        }
        for (Treasure treasure : treasures) {
            // Clearing isActive before removal stops the same treasure from being counted again on
            // a later call.
            if (treasure.isActive && prince.overlaps(treasure)) {
                treasure.isActive = false;
                treasure.remove();
                if (treasure.getType() == Treasure.TreasureType.COIN) {
                    collectedTreasures++;
                }
                if (treasure.getType() == Treasure.TreasureType.CHEST) {
                    collectedTreasures += 50;
                }
                musicSoundManager.playPrinceCollectTreasureSound();
            }
        }
        return collectedTreasures;
    }

    void managePrinceKeysContacts(Prince prince, Array<Key> keys) {
        for (Key key : keys) {
            if (prince.overlaps(key)) {
                // collectKey is called on every call while the prince overlaps the key and
                // receives the sound manager to play its own sound.
                key.collectKey(musicSoundManager);
            }
        }
    }
}
