/*
 * Drives the player character of a libGDX scene2d platformer. It turns on-screen button presses
 * into velocity and acceleration, adds gravity and moves the body each frame, picks the animation,
 * and keeps lives shown as a row of hearts. Each frame act integrates the velocity, aligns the
 * camera, blinks while damaged and sets the facing. manageAnimations then moves the three
 * invisible sensors, reads the buttons and adds walk acceleration, which the next act uses and
 * resets. Collision code outside reports ground and lift contact through the setters. Damage,
 * attacks and power-ups use scene2d delayed actions to switch their flags back off.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.PrinceButtonsBuilder;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;

import java.util.Timer;
import java.util.TimerTask;

public class Prince extends DynamicActor {

    /**
     * Number of heart slots built in the constructor; the slots past the starting lives are
     * created empty.
     */
    public final int MAX_LIVES = 4;

    /**
     * FIRST_JUMP_STARTED is set at takeoff and becomes SECOND_JUMP_ALLOWED after 100 ms. One
     * mid-air jump then sets FIRST_JUMP_ALLOWED, which blocks further air jumps until the next
     * ground jump. The value is null until the first jump, so the air-jump test fails before then.
     */
    private enum JumpState {
        SECOND_JUMP_ALLOWED, FIRST_JUMP_ALLOWED, FIRST_JUMP_STARTED
    }

    /**
     * Used as both width and height and as the scale of every animation.
     */
    private final float HERO_SIZE_SCALE =  GameConstants.UNIT_SCALE * 147.2f;
    /**
     * Inset that trims the collision ellipse at the top and bottom and places the sensors
     * vertically.
     */
    private final float VERTICAL_SHIFT = GameConstants.UNIT_SCALE * 9.6f;

    /**
     * Also works as invulnerability: damageActor returns early while it is set, unless told to
     * override, and act blinks the sprite.
     */
    public boolean isDamaged = false;
    private boolean isDead;
    private boolean isAttackInProgress = false;
    private boolean isOnSolid;
    private boolean isOnEnemy;
    /**
     * Written from a java.util.Timer thread as well as the render thread.
     */
    private volatile JumpState jumpState;
    /**
     * Cleared for 0.3 s by deactivatePrinceCanCrashBox.
     */
    private boolean princeCanCrashBox = true;
    private boolean isLeftRightPressed;
    private final Array<Heart> princeHearts = new Array<>();
    /**
     * While true, act keeps the current facing, manageAnimations skips ground deceleration, and
     * the stand animation is shown.
     */
    private boolean followPlatform;
    /**
     * Set by the jump button's ChangeListener and cleared when a jump is taken, so holding the
     * button gives one jump per press, not one per frame.
     */
    private boolean jumpStateChanged = false;

    private final BaseActor.AlignCameraType alignCameraType;

    private final float maxHorizontalSpeed =  GameConstants.UNIT_SCALE * 450f;

    /**
     * 0.8 of max speed, i.e. 360 × UNIT_SCALE; the horizontal floor while rising with a direction
     * held.
     */
    private final float jumpingMinHorizontalSpeed = maxHorizontalSpeed * 0.8f;

    private final float attackMoveSpeed =  GameConstants.UNIT_SCALE * 20f;

    private final float walkAcceleration =  GameConstants.UNIT_SCALE * 1000;
    /**
     * Deceleration is twice the acceleration, so releasing the button stops the prince faster than
     * he speeds up.
     */
    private final float walkDeceleration =  GameConstants.UNIT_SCALE * 2000;

    private final float gravity = GameConstants.GRAVITY;
    private final float maxVerticalSpeed =  GameConstants.UNIT_SCALE * 1600f;

    // Animations
    private final Animation<TextureRegion> run;
    private final Animation<TextureRegion>  walk;
    private final Animation<TextureRegion>  jump;
    private final Animation<TextureRegion>  attack;
    private final Animation<TextureRegion>  attackJump;
    private final Animation<TextureRegion>  confused;
    private final Animation<TextureRegion>  dead;
    private final Animation<TextureRegion>  stand;

    /**
     * Can go negative: kill sets it to -10 before damageActor decrements it.
     */
    private int numberLives;

    // Navigation buttons
    private final ImageButton goLeftButton;
    private final ImageButton goRightButton;
    private final ImageButton jumpButton;
    private final ImageButton attackButton;

    /**
     * Builds the sensors, animations, hearts and buttons. Sensors are sized only after
     * setPosition, because their sizes derive from getWidth and getHeight, which are set by
     * setSize above.
     */
    public Prince(float x, float y, Stage s,
                  AssetManager assetMgr,
                  BaseActor.AlignCameraType alignCameraType,
                  TextureAtlas atlas) {
        super(x, y, s);

        setSize(HERO_SIZE_SCALE, HERO_SIZE_SCALE);

        this.alignCameraType = alignCameraType;

        // Inherited field; spring, springHalf, the double jump and the damage knockback are all
        // scaled from it.
        jumpSpeed =  GameConstants.UNIT_SCALE * 900;

        // Sensors
        belowSensor = new BaseActor(x, y, s);
        // The sensors exist only for their boundary rectangles, so they get a plain texture and
        // stay hidden.
        belowSensor.loadTexture("white.png", assetMgr);
        belowSensor.setVisible(false);

        frontSensor = new BaseActor(x, y, s);
        frontSensor.loadTexture("white.png", assetMgr);
        frontSensor.setVisible(false);

        topSensor = new BaseActor(x, y, s);
        topSensor.loadTexture("white.png", assetMgr);
        topSensor.setVisible(false);

        // Prince animations
        TextureAtlas textureAtlas = assetMgr.get(GameAssetsDescriptor.PRINCE);

        Array<TextureAtlas.AtlasRegion> runRegions = textureAtlas.findRegions("Run");

        // Frame time per region in seconds; LOOP modes repeat while the state lasts.
        run = new Animation<>(0.05F, runRegions, Animation.PlayMode.LOOP);
        setAnimationScale(run, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> walkRegions = textureAtlas.findRegions("Walk");

        walk = new Animation<>(0.07F, walkRegions, Animation.PlayMode.LOOP);
        setAnimationScale(walk, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> jumpRegions = textureAtlas.findRegions("Jump");

        jump = new Animation<>(0.3F, jumpRegions, Animation.PlayMode.LOOP);
        setAnimationScale(jump, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> attackRegions = textureAtlas.findRegions("Attack");

        // NORMAL plays once; the attack flag is cleared after exactly getAnimationDuration
        // seconds.
        attack = new Animation<>(0.05F, attackRegions, Animation.PlayMode.NORMAL);
        setAnimationScale(attack, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> attackJumpRegions = textureAtlas.findRegions("JumpAttack");

        attackJump = new Animation<>(0.03F, attackJumpRegions, Animation.PlayMode.NORMAL);
        setAnimationScale(attackJump, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> confusedRegions = textureAtlas.findRegions("Confused");

        confused = new Animation<>(0.6F, confusedRegions, Animation.PlayMode.LOOP);
        setAnimationScale(run, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> deadRegions = textureAtlas.findRegions("Dead");

        dead = new Animation<>(0.15F, deadRegions, Animation.PlayMode.NORMAL);
        setAnimationScale(dead, HERO_SIZE_SCALE);

        Array<TextureAtlas.AtlasRegion> standingRegions = textureAtlas.findRegions("Idle");

        stand = new Animation<>(0.15F, standingRegions, Animation.PlayMode.LOOP);
        setAnimationScale(run, HERO_SIZE_SCALE);

        // Hearts
        numberLives = 2;

        // Two full hearts for the starting lives, then the loop below pads with empty hearts up to
        // MAX_LIVES, giving four in all.
        for (int i = 0; i < numberLives; i++) {
            princeHearts.add(new Heart(1, 1, s, atlas, true, false));
        }

        // add empty hearts
        while (princeHearts.size < MAX_LIVES) {
            princeHearts.add(new Heart(1, 1, s, atlas, true, true));
        }

        // Hidden until the first manageAnimations call, which sets visibility each frame.
        setVisible(false);

        // Navigation buttons
        goLeftButton = PrinceButtonsBuilder.buildGoLeftButton(s, atlas);
        goRightButton = PrinceButtonsBuilder.buildGoRightButton(s, atlas);
        jumpButton = PrinceButtonsBuilder.buildJumpButton(s, atlas);
        // A ChangeEvent fires once per click, which is what makes jumps edge-triggered.
        jumpButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                jumpStateChanged = true;
            }
        });
        attackButton = PrinceButtonsBuilder.buildAttackButton(s, atlas);

        setPosition(x, y);

        // Feet sensor: 48 units narrower than the body and 12.8 units tall.
        belowSensor.setSize(getWidth() - GameConstants.UNIT_SCALE * 48, GameConstants.UNIT_SCALE * 12.8f);
        belowSensor.setBoundaryRectangle();

        topSensor.setSize(getWidth() * 0.4f, 12f);
        topSensor.setBoundaryRectangle();

        // Front sensor: a third of the body width and the body height minus the top and bottom
        // insets.
        frontSensor.setSize(getWidth() / 3, getHeight() - VERTICAL_SHIFT * 2);
        frontSensor.setBoundaryRectangle();
    }

    @Override
    public void act(float dt) {
        // Runs queued actions first, so delayed flag resets take effect before this frame's
        // physics.
        super.act(dt);

        for (Heart heart : princeHearts) {
            heart.act();
        }

        // apply gravity
        accelerationVec.add(0, -gravity);

        // Acceleration holds gravity plus any walk input added by the previous manageAnimations
        // call.
        velocityVec.add(accelerationVec.x * dt, accelerationVec.y * dt);

        // clamp velocity
        velocityVec.x = MathUtils.clamp(velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed);
        velocityVec.y = MathUtils.clamp(velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed);

        // translate position
        moveBy(velocityVec.x * dt, velocityVec.y * dt);

        // reset acceleration
        accelerationVec.set(0, 0);

        if (!isDead) {
            alignCamera(alignCameraType);
        }

        // currentTimeMillis / 200 alternates parity every 200 ms, so a damaged prince is
        // half-transparent in every other 200 ms window.
        if (isDamaged && System.currentTimeMillis() / 200 % 2 == 0) {
            setOpacity(0.5f);
        } else {
            setOpacity(1.0f);
        }

        // flip hero if speed changed direction
        if (!isConfused) {
            if (!isDead) {
                if (!followPlatform) {
                    if (velocityVec.x > 0) {
                        setScaleX(1);
                    }
                    if (velocityVec.x < 0) {
                        setScaleX(-1);
                    }
                }
            }
        }
    }

    public void manageAnimations(float dt, MusicSoundManager soundManager) {
        // Once dead, input, sensor updates and the fall check all stop; only act keeps moving the
        // body.
        if (isDead) return;
        setZIndex( GameConstants.Z_INDEX_PRINCE);

        // Starts at 0.3 of the width and is 0.4 wide, so it sits centred above the head.
        topSensor.setPosition(getX() + getWidth() * 0.3f, getY() + getHeight());

        boolean jumpingOrFalling;

        // A negative scaleX means facing left, so the feet and front sensors are mirrored to the
        // other side.
        if (getScaleX() < 0) {
            belowSensor.setPosition(getX() + GameConstants.UNIT_SCALE * 40, getY() + VERTICAL_SHIFT - GameConstants.UNIT_SCALE * 10.666667f);
            frontSensor.setPosition(getX() - frontSensor.getWidth() + getWidth() / 3 - 1, getY() + VERTICAL_SHIFT + 1);
        } else {
            belowSensor.setPosition(getX() + GameConstants.UNIT_SCALE * 10.666667f, getY() + VERTICAL_SHIFT - GameConstants.UNIT_SCALE * 10.666667f);
            frontSensor.setPosition(getX() + (getWidth() - getWidth() / 3) + 1, getY() + VERTICAL_SHIFT + 1);
        }

        // While confused, input and animation choice are skipped, but visibility and the fall
        // check below still run.
        if (isConfused) {
            setAnimationScale(confused, HERO_SIZE_SCALE);
        } else {

            isLeftRightPressed = goRightButton.isPressed() || goLeftButton.isPressed();

            // Standing on an enemy counts as ground, so the prince can jump off enemies.
            if (isOnSolid || isOnEnemy) {
                jumpingOrFalling = false;
            } else {
                jumpingOrFalling = true;
            }

            if (jumpButton.isPressed() && jumpStateChanged) {
                jumpStateChanged = false;
                if (!jumpingOrFalling) {
                    setMaxSpeed(maxHorizontalSpeed);
                    if (isLeftRightPressed) {
                        if (goRightButton.isPressed()) {
                            // A running jump starts at 60 percent of max speed in the held
                            // direction, i.e. at least 270 units, but never slower than the
                            // current speed.
                            velocityVec.x = Math.max(maxHorizontalSpeed * 0.6f, velocityVec.x);
                        } else {
                            velocityVec.x = Math.min(-maxHorizontalSpeed * 0.6f, velocityVec.x);
                        }
                    }

                    velocityVec.y = jumpSpeed;
                    jumpState = JumpState.FIRST_JUMP_STARTED;

                    // After 100 ms the one-shot timer allows the air jump; a press before then
                    // finds FIRST_JUMP_STARTED and does nothing.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            jumpState = JumpState.SECOND_JUMP_ALLOWED;
                            // Ends the timer's thread once its only task has run.
                            timer.cancel();
                        }
                    }, 100);

                    soundManager.playJumpSound();
                } else if (jumpState == JumpState.SECOND_JUMP_ALLOWED) {
                    // Adds to the current vertical speed rather than replacing it, so an air jump
                    // while rising goes higher than one while falling.
                    velocityVec.y += jumpSpeed * 0.8f;
                    jumpState = JumpState.FIRST_JUMP_ALLOWED;
                    soundManager.playJumpSound();
                }
            }


            if (goLeftButton.isPressed()) {

                // Pressing against the current motion zeroes the speed first, so turning is
                // instant instead of decelerating through zero.
                if (velocityVec.x > 0) {
                    velocityVec.x = 0;
                }

                // While rising, the prince moves at least 360 units toward the held direction.
                if (isJumpingUp()) {
                    if (velocityVec.x > -jumpingMinHorizontalSpeed) {
                        velocityVec.x = -jumpingMinHorizontalSpeed;
                    }
                }

                // An attack on the ground replaces walking with a fixed crawl of 20 units; in the
                // air, normal acceleration still applies.
                if (isAttackInProgress && !jumpingOrFalling) {
                    velocityVec.x = -attackMoveSpeed;
                } else {
                    accelerationVec.add(-walkAcceleration, 0);
                }
            }

            if (goRightButton.isPressed()) {

                if (velocityVec.x < 0) {
                    velocityVec.x = 0;
                }

                if (isJumpingUp()) {
                    if (velocityVec.x < jumpingMinHorizontalSpeed) {
                        velocityVec.x = jumpingMinHorizontalSpeed;
                    }
                }

                if (isAttackInProgress && !jumpingOrFalling) {
                    velocityVec.x = attackMoveSpeed;
                } else {
                    accelerationVec.add(walkAcceleration, 0);
                }
            }

            // Shrinks speed toward zero keeping its sign: at dt = 1/60, about 33.3 units per
            // frame, so full speed of 450 stops in 0.225 s. A speed of zero yields -0, which is
            // harmless.
            if (!isLeftRightPressed && !followPlatform) {
                float prevVelocityXSign = velocityVec.x > 0 ? 1f : -1f;
                float absVelocityX = Math.abs(velocityVec.x) - walkDeceleration * dt;
                absVelocityX = absVelocityX < 0 ? 0 : absVelocityX;
                velocityVec.x = prevVelocityXSign * absVelocityX;
            }

            // Fires while the pointer is over the attack button; the isAttackInProgress check lets
            // one attack start only after the previous one ends.
            if (attackButton.isOver()) {
                if (!isAttackInProgress) {
                    isAttackInProgress = true;

                    if (!jumpingOrFalling) {
                        setAnimationScaleStartingFromFirst(attack, HERO_SIZE_SCALE);

                        // Clears the flag after one full play of the attack animation, so the
                        // attack animation is not replaced until then.
                        addAction(Actions.sequence(Actions.delay(attack.getAnimationDuration()),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        isAttackInProgress = false;
                                    }
                                })));
                    } else {
                        setAnimationScaleStartingFromFirst(attackJump, HERO_SIZE_SCALE);

                        addAction(Actions.sequence(Actions.delay(attackJump.getAnimationDuration()),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        isAttackInProgress = false;
                                    }
                                })));
                    }
                    soundManager.playAttackSound();
                }
            }

            // Air takes priority; on the ground, only speed at the clamp limit shows run, anything
            // slower shows walk.
            if (!isAttackInProgress) {
                if (jumpingOrFalling || isJumpingUp()) {
                    setAnimationScale(jump, HERO_SIZE_SCALE);
                } else {
                    if (velocityVec.x == 0 || followPlatform) {
                        setAnimationScale(stand, HERO_SIZE_SCALE);
                    } else {
                        float absoluteVelocityX = Math.abs(velocityVec.x);
                        if (absoluteVelocityX >= maxHorizontalSpeed) {
                            setAnimationScale(run, HERO_SIZE_SCALE);
                        } else {
                            setAnimationScale(walk, HERO_SIZE_SCALE);
                        }
                    }
                }
            }
        }

        setVisible(true);

        // Falling below y = 0 kills at once, whatever lives remain.
        if (getY() < 0) {
            kill();
            soundManager.playPrinceDamagedSound();
        }
    }

    /**
     * Only engages with no horizontal input and vertical speed exactly zero. The prince takes the
     * lift's horizontal speed; on a descending lift he moves 2 units faster downward, e.g. a lift
     * at -50 gives -52.
     */
    public void followLift(float platformVelocityX, float platformVelocityY) {
        if (!isLeftRightPressed && !isJumping()) {

            followPlatform = true;

            velocityVec.x = platformVelocityX;
            if (platformVelocityY < 0) velocityVec.y = platformVelocityY - 2;
        }
    }

    /**
     * shouldOverrideState lets kill pass the invulnerability check.
     */
    public void damageActor(boolean shouldOverrideState) {
        if (isDamaged && !shouldOverrideState) {
            return;
        }

        isDamaged = true;
        numberLives--;
        if (numberLives < princeHearts.size) {
            // Empties hearts from the last index down to numberLives. For example, lives 2 to 1
            // empties indices 3, 2 and 1. The i < 0 break stops the loop when lives are negative
            // after kill.
            for (int i = princeHearts.size - 1; i >= numberLives; i--) {
                if (i < 0) break;
                princeHearts.get(i).emptyHeart();
            }
        }
        // Knockback is half the jump speed when hurt and a quarter when dying.
        float jumpReaction = jumpSpeed / 2f;
        if (numberLives <= 0) {
            isDead = true;
            jumpReaction = jumpSpeed / 4f;
            setAnimationScaleStartingFromFirst(dead, HERO_SIZE_SCALE);

            // Horizontal drift stops halfway through the death animation.
            addAction(Actions.sequence(Actions.delay(dead.getAnimationDuration() / 2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            velocityVec.x = 0;
                        }
                    })));

        } else {
            isConfused = true;

            // Invulnerable for 4 s but confused only for the first 1 s, so control returns while
            // the prince still blinks.
            addAction(Actions.sequence(Actions.delay(4),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isDamaged = false;
                        }
                    })));

            addAction(Actions.sequence(Actions.delay(1),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isConfused = false;
                        }
                    })));
        }

        final float finalJumpReaction = jumpReaction;

        // The vertical knockback is applied 0.05 s later as an action instead of at once.
        addAction(Actions.sequence(Actions.delay(0.05f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        velocityVec.y = finalJumpReaction;
                    }
                })));

        // Knocks the prince opposite to his facing and nudges him 1 unit that way before the
        // velocity takes over.
        if (getScaleX() > 0) {
            setX(getX() - 1);
            velocityVec.x = -jumpReaction;
        } else {
            setX(getX() + 1);
            velocityVec.x = jumpReaction;
        }
    }

    private void kill() {
        // Without this guard, a second call would run damageActor again.
        if (isDead) return;
        // Sets lives to -10 so the damageActor call below takes the death branch however many
        // lives remained; the count ends at -11.
        numberLives = -10;
        isDead = true;

        damageActor(true);
    }

    public void increaseHearts() {
        // Lives always rise, but only the first empty heart is filled; with all four full, the
        // count grows while the display stays the same.
        numberLives++;
        for (Heart heart : princeHearts) {
            if (heart.isEmpty) {
                heart.fillTheHeart();
                break;
            }
        }
    }

    public void activateShieldMode() {
        // Reuses the damage flag, so the shield blocks damage and blinks for 8 s.
        isDamaged = true;

        addAction(Actions.sequence(Actions.delay(8),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        isDamaged = false;
                    }
                })));
    }

    @Override
    public boolean remove() {
        // Buttons and sensors are separate stage actors, so they must be removed along with the
        // prince.
        goLeftButton.remove();
        goRightButton.remove();
        jumpButton.remove();
        attackButton.remove();
        frontSensor.getBaseActor().remove();
        frontSensor.remove();
        belowSensor.getBaseActor().remove();
        belowSensor.remove();
        topSensor.getBaseActor().remove();
        topSensor.remove();
        return super.remove();
    }

    public void setFollowPlatform(boolean followPlatform) {
        this.followPlatform = followPlatform;
    }

    /**
     * Replaces the vertical speed rather than adding to it: double the jump speed, or half of it
     * for springHalf.
     */
    public void spring() {
        velocityVec.y = jumpSpeed * 2;
    }

    public void springHalf() {
        velocityVec.y = jumpSpeed * 0.5f;
    }

    public boolean isDead() {
        return isDead;
    }

    public boolean isJumpingUp() {
        return velocityVec.y > 0;
    }

    public boolean isJumpingDown() {
        return velocityVec.y < 0;
    }

    public boolean isJumping() {
        // Any nonzero vertical speed counts, even a tiny fall, which is why followLift engages
        // only at exactly zero.
        return velocityVec.y != 0;
    }

    public Array<Heart> getPrinceHearts() {
        return princeHearts;
    }

    public int getNumberLives() {
        return numberLives;
    }

    public boolean isPrinceCanCrashBox() {
        return princeCanCrashBox;
    }

    public void setIsOnSolid(boolean onSolid) {
        isOnSolid = onSolid;
    }

    public void setIsOnEnemy(boolean onEnemy) {
        isOnEnemy = onEnemy;
    }

    public void deactivatePrinceCanCrashBox() {
        princeCanCrashBox = false;
        // add action to set prince can crash box true
        addAction(Actions.sequence(Actions.delay(0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        princeCanCrashBox = true;
                    }
                })));
    }

    @Override
    public boolean overlaps(BaseActor other) {
        Polygon poly1 = getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();

        // initial test to improve performance
        if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle()))
            return false;

        return Intersector.overlapConvexPolygons(poly1, poly2);
    }

    @Override
    public Vector2 preventOverlap(BaseActor other) {
        Polygon poly1 = getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();

        // initial test to improve performance
        if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle()))
            return null;

        Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();

        boolean polygonOverlap = Intersector.overlapConvexPolygons(poly1, poly2, mtv);

        if (!polygonOverlap) return null;

        // Moves the prince out of the other actor by the minimum translation. The returned normal
        // tells the caller which side was hit; null means no overlap.
        moveBy(mtv.normal.x * mtv.depth, mtv.normal.y * mtv.depth);

        return mtv.normal;
    }

    @Override
    public Polygon getBoundaryPolygon() {
        // Shifts the collision shape 16 units toward the side the prince faces; scaleX below
        // mirrors it about the origin.
        float adjacentX = getScaleX() > 0 ? getX() + GameConstants.UNIT_SCALE * 16 : getX() - GameConstants.UNIT_SCALE * 16;
        float adjacentY = getY() + VERTICAL_SHIFT;

        boundaryPolygon.setPosition(adjacentX, adjacentY);

        boundaryPolygon.setOrigin(getOriginX(), getOriginY());
        boundaryPolygon.setRotation(getRotation());
        boundaryPolygon.setScale(getScaleX(), getScaleY());
        return boundaryPolygon;
    }

    @Override
    public void setBoundaryPolygon(int numSides) {

        // The collision shape is an ellipse inside a box 32 units narrower than the sprite and
        // trimmed by the vertical inset at top and bottom.
        float w = getWidth() - GameConstants.UNIT_SCALE * 32;
        float h = getHeight() - 2 * VERTICAL_SHIFT;

        float[] vertices = new float[2 * numSides];

        for (int i = 0; i < numSides; i++) {
            // 6.28 stands in for two pi, so numSides evenly spaced points go around the ellipse;
            // e.g. 8 sides step by 0.785 radians.
            float angle = i * 6.28f / numSides;
            // x-coordinate
            vertices[2 * i] = w / 2 * MathUtils.cos(angle) + w / 2;
            // y-coordinate
            vertices[2 * i + 1] = h / 2 * MathUtils.sin(angle) + h / 2;
        }

        boundaryPolygon = new Polygon(vertices);
    }

    public void setDisabledModeNavigationButtons() {
        // Alpha 0.3 marks the buttons as inactive while the camera moves;
        // updateLocationNavigationButtons restores 0.6.
        goRightButton.getColor().a = 0.3f;
        jumpButton.getColor().a = 0.3f;
        attackButton.getColor().a = 0.3f;
        goLeftButton.getColor().a = 0.3f;
    }

    /**
     * Must be called with the camera centre each frame, since the buttons live in world space and
     * would otherwise scroll away.
     */
    public void updateLocationNavigationButtons(boolean cameraIsOnMove, float currentCameraPositionX, float currentCameraPositionY) {
        if (cameraIsOnMove) {
            setDisabledModeNavigationButtons();
            return;
        }

        goRightButton.getColor().a = 0.6f;
        jumpButton.getColor().a = 0.6f;
        attackButton.getColor().a = 0.6f;
        goLeftButton.getColor().a = 0.6f;
        goRightButton.setZIndex( GameConstants.Z_INDEX_BUTTONS);
        jumpButton.setZIndex( GameConstants.Z_INDEX_BUTTONS);
        attackButton.setZIndex( GameConstants.Z_INDEX_BUTTONS);
        goLeftButton.setZIndex( GameConstants.Z_INDEX_BUTTONS);

        // Left button at the screen's left edge, pushed a tenth of its width past it, near the
        // bottom; the right button follows after a 2.5 percent gap.
        goLeftButton.setPosition(currentCameraPositionX
                        - GameConstants.getPercentageWidth(50f) - goLeftButton.getWidth() / 10,
                currentCameraPositionY - GameConstants.getPercentageHeight(49f));
        goRightButton.setPosition(goLeftButton.getX() +
                        goLeftButton.getWidth() + GameConstants.getPercentageWidth(2.5f),
                currentCameraPositionY - GameConstants.getPercentageHeight(49f));

        // Jump button flush with the right edge at the bottom; the attack button sits directly
        // above it, shifted a tenth of its width further right.
        jumpButton.setPosition(currentCameraPositionX - jumpButton.getWidth()
                + GameConstants.getPercentageWidth(50f), currentCameraPositionY - GameConstants.getPercentageHeight(50f));

        attackButton.setPosition(currentCameraPositionX - attackButton.getWidth() * 0.9f
                        + GameConstants.getPercentageWidth(50f),
                jumpButton.getY() + jumpButton.getHeight());
    }

    public boolean isAttackInProgress() {
        return isAttackInProgress;
    }
}
