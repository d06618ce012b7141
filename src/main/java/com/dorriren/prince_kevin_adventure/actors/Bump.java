/*
 * A bomb enemy that sleeps until activateBump launches it, then moves itself under gravity with a
 * decaying horizontal speed while spinning. Activation also queues timed scene2d actions: after
 * 0.5 s it may damage the prince, after 1 s it blinks, and after 3 s explodePassive swells it and,
 * 0.4 s later, calls explodeActive. explodeActive switches to the looping explosion animation,
 * enlarges and stops the bomb, and 0.3 s later sets needRemove, which callers poll through
 * isNeedRemove. Collision code calls bouncedOff to turn it back from walls or rebound it
 * vertically.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.NumberUtils;

import java.util.Objects;

public class Bump extends DynamicActor
{
    /**
     * Multiplies the horizontal speed each frame, so its sign sets the travel direction; it stays
     * 0 until activateBump sets it.
     */
    private float walkDirection;
    private final float SIZE = 64 * GameConstants.UNIT_SCALE;
    private final float gravity = GameConstants.GRAVITY;
    private final float walkDeceleration = 200 * GameConstants.UNIT_SCALE;
    /**
     * Not final because explodeActive zeroes both speed caps.
     */
    private float maxHorizontalSpeed = 1500 * GameConstants.UNIT_SCALE;
    private float maxVerticalSpeed = 1000 * GameConstants.UNIT_SCALE;
    private boolean isActivated = false;
    private boolean isBlinking = false;
    private boolean canDamagePrince = false;
    private final Animation<TextureRegion> attack;
    private final Animation<TextureRegion> explosion;
    private boolean needRemove = false;

    public Bump(float x,float y, Stage s, TextureAtlas atlas)
    {
        super(x, y, s);
        attack = new Animation<>(0.55f, atlas.findRegions("bomb-attack"), Animation.PlayMode.NORMAL);
        explosion = new Animation<>(0.06f, atlas.findRegions("bomb-explosion"), Animation.PlayMode.LOOP);
        setAnimation(new Animation<>(0.6f, atlas.findRegions("bomb-sleeping"), Animation.PlayMode.LOOP));
        setSize(SIZE, SIZE);
        // Origin starts at the top-right corner; act recentres it once the bomb starts spinning.
        setOrigin(SIZE, SIZE);
        setBoundaryRectangle();
    }
    @Override
    public void act(float delta)
    {
        // Caches the camera centre in the inherited fields each frame for the distance check
        // below.
        camX = getStage().getCamera().position.x;
        camY = getStage().getCamera().position.y;

        // Runs only within one screen width and height of the camera, unless activated or timed;
        // an activated bomb keeps moving and its timers, up to its removal, keep running off-screen.
        if ((Math.abs(camX - getX()) < GameConstants.getPercentageWidth(100f)) && (Math.abs(camY - getY()) < GameConstants.getPercentageHeight(100f)) || isActivated || hasActions())
        {
            // Must run first so queued timer actions fire and animations advance even on frames
            // when the bomb does not move.
            super.act(delta);

            if (isActivated)
            {
                if (velocityVec.x != 0)
                {
                    // Centres the origin so the bomb spins about its middle rather than the corner
                    // set in the constructor.
                    setOrigin(getWidth() / 2, getHeight() / 2);
                    rotateBy(NumberUtils.randInt(0,3) + 1);
                }
                accelerationVec.add(0, -gravity);
                velocityVec.add(accelerationVec.x * delta, accelerationVec.y * delta);

                // Shrinks the horizontal speed by walkDeceleration * delta and floors it at 0, so
                // the bomb slows to a stop instead of reversing; the sign is then restored from
                // walkDirection, e.g. speed 10, loss 12 gives 0.
                float temp = Math.abs(velocityVec.x) - walkDeceleration * delta;
                temp = temp < 0 ? 0 : temp;
                velocityVec.x = temp * walkDirection;
                velocityVec.x = MathUtils.clamp(velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed);
                velocityVec.y = MathUtils.clamp(velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed);
                moveBy(velocityVec.x * delta, velocityVec.y * delta);
                // Acceleration is rebuilt every frame, so gravity is never compounded across
                // frames.
                accelerationVec.set(0, 0);
                accelerateAtAngle(270);
            }
            // Integer division by 200 flips parity every 200 ms, giving a 200 ms half-transparent,
            // 200 ms opaque blink.
            if (isBlinking && System.currentTimeMillis() / 200 % 2 == 0)
                setOpacity(0.5f);
            else
                setOpacity(1f);
        }
    }

    public boolean isActivated()
    {
        return isActivated;
    }

    public void activateBump(float walkDirection, MusicSoundManager musicSoundManager)
    {
        isActivated = true;
        // Switches to the attack animation, which plays once at 0.55 s per frame.
        setAnimationScaleStartingFromFirst(attack, SIZE);
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                canDamagePrince = true;
            }
        })));
        // Both components start at jumpSpeed; act then gives x its sign by multiplying its
        // magnitude by walkDirection.
        this.velocityVec.y = jumpSpeed;
        this.velocityVec.x = jumpSpeed;
        this.walkDirection = walkDirection;
        addAction(Actions.sequence(Actions.delay(3f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                // The MusicSoundManager is captured here so the later explosion can play its
                // sound.
                explodePassive(musicSoundManager);
            }
        })));
        addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                isBlinking = true;
            }
        })));
    }

    /**
     * Only the timer queued in activateBump calls this; the 0.5 s swell to 1.4x overlaps the 0.4 s
     * delay before the real explosion.
     */
    private void explodePassive(MusicSoundManager musicSoundManager)
    {
        isBlinking = false;
        addAction(Actions.scaleTo(1.4f, 1.4f, 0.5f));
        addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                explodeActive(musicSoundManager);
            }
        })));
    }

    public void explodeActive(MusicSoundManager manager)
    {
        manager.playDamageEnemySound();
        explodeActive();
    }

    /**
     * Callable directly for an explosion without sound, as on contact with the prince.
     */
    public void explodeActive()
    {
        // Clearing isActivated stops the movement branch in act; the pending actions keep an
        // off-screen explosion acting until needRemove.
        isActivated = false;
        setRotation(0);
        setAnimationScale(explosion,SIZE);
        // Grows the actor to 1.5 times its base size, with the origin at its new top-right corner.
        setOrigin(SIZE * 1.5f, SIZE * 1.5f);
        setSize(SIZE * 1.5f, SIZE * 1.5f);
        setMaxSpeed(1f);
        maxVerticalSpeed = 0;
        maxHorizontalSpeed = 0;
        velocityVec.x = 0;
        velocityVec.y = 0;
        addAction(Actions.scaleTo(1.5f, 1.5f, 0.3f));
        addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                needRemove = true;
            }
        })));
    }

    public boolean isNeedRemove()
    {
        return needRemove;
    }

    public void bouncedOff(BaseActor other)
    {
        Vector2 v = preventOverlap(other);
        // A mostly horizontal push-out counts as hitting a wall, so direction and speed both flip;
        // otherwise it is a floor or ceiling hit that keeps 80% of the vertical speed, e.g. -10
        // becomes 8.
        if (Math.abs(v.x) >= Math.abs(v.y))
        {
            walkDirection *= -1;
            velocityVec.x *= -1;
        } else
        {
            velocityVec.y *= -0.8;
        }
    }

    public boolean isCanDamagePrince()
    {
        return canDamagePrince;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof Bump)) return false;
        Bump bump = (Bump) o;
        // Compares only state fields, not position or animation, so two bombs in the same state
        // compare equal.
        return Float.compare(bump.SIZE, SIZE) == 0 &&
                Float.compare(bump.gravity, gravity) == 0 &&
                Float.compare(bump.walkDeceleration, walkDeceleration) == 0 &&
                Float.compare(bump.maxHorizontalSpeed, maxHorizontalSpeed) == 0 &&
                Float.compare(bump.maxVerticalSpeed, maxVerticalSpeed) == 0 &&
                Float.compare(bump.walkDirection, walkDirection) == 0 &&
                isActivated == bump.isActivated &&
                isBlinking == bump.isBlinking &&
                canDamagePrince == bump.canDamagePrince &&
                needRemove == bump.needRemove;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields equals compares, so the two stay consistent.
        return Objects.hash(SIZE, gravity, walkDeceleration, maxHorizontalSpeed, maxVerticalSpeed, walkDirection, isActivated, isBlinking, canDamagePrince, needRemove);
    }
}
