/*
 * An enemy that patrols between x and x + range, starting at a random point in the first half of
 * that span. It turns at the borders only while the range is wider than itself and it stays within
 * SIZE_BORDER_BROKEN of its starting height. Walk and dead animations are passed in by the caller.
 * Physics run each frame once the camera is within a screen of it or it has been activated. After
 * damage it turns upside down and reports needRemove 0.5 s later.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.NumberUtils;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.DynamicActor;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;

/**
 * Игровой класс защищаемого противника, который ходит только в пределах определенного пространства.
 *
 */
public class SimpleWalkingProtectedEnemy extends DynamicActor implements IEnemy {
    /**
     * Acceleration equals the speed cap, so from rest the enemy reaches full speed after about one
     * second.
     */
    private final float movingAcceleration = GameConstants.UNIT_SCALE * 100f;
    private final float maxHorizontalSpeed = GameConstants.UNIT_SCALE * 100f;
    private final float gravity = GameConstants.GRAVITY;
    private final float maxVerticalSpeed = GameConstants.UNIT_SCALE * 800f;

    private final float SIZE_SCALE = GameConstants.UNIT_SCALE * 80f;
    private final float SIZE_BORDER_BROKEN = GameConstants.UNIT_SCALE * 80f;
    private final Animation<TextureRegion> dead;
    private final float rightBorder;
    private final float leftBorder;
    private final boolean limitedByBorder;
    private final float originY;

    private boolean isGoLeft = true;
    private boolean isGoRight;
    private boolean needRemove;
    private boolean isDead;
    private boolean isActivated;

    SimpleWalkingProtectedEnemy(float x,
                                float y, Stage s, Animation<TextureRegion> walk, Animation<TextureRegion> dead,
                                float range) {
        // The start x is x plus half of NumberUtils.randInt(0, range). For example, range 200 and
        // a roll of 150 start it at x + 75.
        super((x + NumberUtils.randInt(0, (int) range) / 2f), y, s);
        this.dead = dead;

        rightBorder = x + range;
        leftBorder = x;

        setAnimationScale(walk, SIZE_SCALE);
        setEnemyType(EnemyType.SIMPLE_WALKING_PROTECTED);
        // When the range is not wider than the enemy, no turning happens, and it keeps the
        // direction last set by moveLeft or moveRight.
        limitedByBorder = (rightBorder - leftBorder) > getWidth();
        // Read after the super constructor has placed the actor. It is the reference height for
        // the border check.
        this.originY = getY();
    }

    @Override
    public void act(float delta) {
        camX = this.getStage().getCamera().position.x;
        camY = this.getStage().getCamera().position.y;
        if (Math.abs(camX - this.getX()) < GameConstants.getPercentageWidth(100f)
                && Math.abs(camY - this.getY()) < GameConstants.getPercentageHeight(100f)
                || isActivated) {
            super.act(delta);

            // Once the enemy has risen or fallen more than SIZE_BORDER_BROKEN from its start
            // height, the borders stop turning it.
            if (limitedByBorder && Math.abs(getY() - originY) < SIZE_BORDER_BROKEN) {
                // Turns once 30% of its width has crossed a border. With width 50 and left border
                // 100, it turns when x ≤ 85. Velocity is zeroed so it does not coast further out.
                if ((getX() + getWidth() * 0.3 <= leftBorder) && isGoLeft) {
                    isGoLeft = false;
                    isGoRight = true;
                    velocityVec.x = 0;
                }
                if ((getX() + getWidth() - getWidth() * 0.3 >= rightBorder) && isGoRight) {
                    isGoRight = false;
                    isGoLeft = true;
                    velocityVec.x = 0;
                }
            }

            if (!isActivated) {
                isActivated = true;
            }
            // Same order as the rest of act: integrate, clamp, move, then queue the next frame's
            // walking push.
            accelerationVec.add(0, -gravity);
            velocityVec.add(
                    accelerationVec.x * delta,
                    accelerationVec.y * delta);
            velocityVec.x = MathUtils.clamp(
                    velocityVec.x,
                    -maxHorizontalSpeed,
                    maxHorizontalSpeed);
            velocityVec.y = MathUtils.clamp(
                    velocityVec.y,
                    -maxVerticalSpeed,
                    maxVerticalSpeed);
            moveBy(velocityVec.x * delta, velocityVec.y * delta);
            accelerationVec.set(0, 0);

            if (isGoLeft && !isDead) {
                accelerationVec.add(-movingAcceleration, 0);
            }
            if (isGoRight && !isDead) {
                accelerationVec.add(movingAcceleration, 0);
            }

            // Facing follows velocity: scale X is 1 to the right and -1 to the left.
            if (velocityVec.x > 0) {
                setScaleX(1.0f);
            }

            if (velocityVec.x < 0) {
                setScaleX(-1.0f);
            }

            // Reaching or passing y = 0 kills it. damageActor ignores repeat calls.
            if (getY() <= 0) {
                damageActor();
            }
        }
    }

    @Override
    public void manageMovementsToPrince(Prince prince) {
        // do nothing...
    }

    @Override
    public boolean isAttacking() {
        return !isDead;
    }

    @Override
    public boolean needRemove() {
        return needRemove;
    }

    @Override
    public boolean isDead() {
        return isDead;
    }

    /**
     * Подбрасываем врага вверх
     */
    @Override
    public void spring() {
        // Replaces vertical speed. It is clamped to maxVerticalSpeed on the next act.
        velocityVec.y = jumpSpeed;
    }

    @Override
    public BaseActor getTopSensor() {
        // Returns the same base actor as getFrontSensor.
        return this.getBaseActor();
    }

    @Override
    public void moveLeft() {
        isGoRight = false;
        isGoLeft = true;
        // Also nudges the enemy 1 unit immediately.
        setX(getX() - 1);
    }

    @Override
    public void moveRight() {
        isGoLeft = false;
        isGoRight = true;
        setX(getX() + 1);
    }

    /**
     * Задеть врага - умрет
     */
    @Override
    public void damageActor() {
        if (isDead) {
            return;
        }
        setAnimationScale(dead, SIZE_SCALE);
        setScaleY(-1);
        isDead = true;
        isGoLeft = false;
        isGoRight = false;
        // Acceleration is not cleared here, so a push queued before death is applied once more on
        // the next frame.
        addAction(Actions.sequence(
                Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        needRemove = true;
                    }
                })));
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    @Override
    public BaseActor getFrontSensor() {
        return super.getBaseActor();
    }

    @Override
    public void manageAnimations(Array<Solid> solids, MusicSoundManager musicManager, Array<Bump> bumps) {

    }
}
