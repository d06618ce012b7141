/*
 * An abstract base for moving actors that adds a jump speed, optional front, top and below sensor
 * actors, the last camera position, an enemy type and a confused flag. jump lifts the actor
 * slightly and sets its upward velocity.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.enemies.EnemyType;

public abstract class DynamicActor extends BaseActor
{
    public float jumpSpeed = GameConstants.UNIT_SCALE * 700f; // can be changed per actor via setJumpSpeed
    /**
     * Null unless a subclass assigns them; the getters return them as they are.
     */
    public BaseActor frontSensor, topSensor, belowSensor;
    public float camX;
    public float camY;
    protected EnemyType enemyType;
    public boolean isConfused = false;

    public DynamicActor(float x, float y, Stage s)
    {
        super(x, y, s);
    }

    public EnemyType getEnemyType()
    {
        return enemyType;
    }

    public void setEnemyType(EnemyType enemyType)
    {
        this.enemyType = enemyType;
    }

    public BaseActor getFrontSensor()
    {
        return frontSensor;
    }

    public BaseActor getTopSensor()
    {
        return topSensor;
    }

    public void jump()
    {
        setY(getY() + GameConstants.getPercentageHeight(0.1f));// lift slightly off the ground before jumping
        // The y velocity is replaced rather than added to, so any fall speed is discarded.
        velocityVec.y = jumpSpeed;
    }

    public void setJumpSpeed(float speed)
    {
        // Takes an unscaled value and applies UNIT_SCALE itself, e.g. setJumpSpeed(700) restores
        // the default.
        this.jumpSpeed = speed * GameConstants.UNIT_SCALE;
    }

    public BaseActor getBelowSensor()
    {
        return belowSensor;
    }
}
