/*
 * Contract the game uses to drive any enemy, covering movement, attack state, sensors, collision,
 * damage and removal. Methods such as remove, overlaps, setRotation and getBaseActor match actor
 * methods, so implementers can satisfy them through their actor superclasses.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;

public interface IEnemy {
    void manageAnimations(Array<Solid> solids, MusicSoundManager musicSoundManager, Array<Bump> bumps);
    void manageMovementsToPrince(Prince prince);
    void moveLeft();
    void moveRight();
    boolean isAttacking();
    /**
     * Signals that an enemy may be taken off the stage; in FlyingEnemy it turns true only after
     * the death animation has played.
     */
    boolean needRemove();
    boolean isDead();
    BaseActor getTopSensor();
    BaseActor getFrontSensor();
    boolean remove();
    boolean overlaps(BaseActor other);
    Vector2 preventOverlap(BaseActor other);
    BaseActor getBaseActor();
    EnemyType getEnemyType();
    void damageActor();
    void spring();
    void setRotation(float degrees);
    Vector2 getVelocityVec();
}
