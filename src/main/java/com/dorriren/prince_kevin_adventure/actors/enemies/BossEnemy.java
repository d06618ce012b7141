/*
 * Runs a boss enemy with simple physics, a chase-and-wander AI and a floating health bar.
 * manageMovementsToPrince sets intent flags for direction, attack and jump from the prince's
 * position and random rolls. manageAnimations turns those flags into acceleration or a direct
 * velocity, performs jumps, picks the animation and re-places the two invisible sensors and the
 * health bar. act then applies gravity, friction and speed limits and moves the actor, and timed
 * scene2d actions later clear each flag. damageActor drives the confused, dead and removal states,
 * and remove also detaches the helper actors that were added to the stage separately.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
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

import java.util.Iterator;

public class BossEnemy extends DynamicActor implements IEnemy {
    /**
     * Walking input adds this much acceleration per second, while the deceleration below, twice as
     * strong, brakes the boss when no direction is set.
     */
    private final float walkAcceleration = GameConstants.UNIT_SCALE * 200f;
    private final float walkDeceleration = GameConstants.UNIT_SCALE * 400f;
    private final float maxHorizontalSpeed = GameConstants.UNIT_SCALE * 300f;
    /**
     * Slow fixed horizontal speed used while attacking on the ground, set directly instead of
     * accelerating.
     */
    private final float attackMoveSpeed = GameConstants.UNIT_SCALE * 15f;
    private final float gravity = GameConstants.GRAVITY;
    private final float maxVerticalSpeed = GameConstants.UNIT_SCALE * 2000f;
    /**
     * Horizontal distance between the centers of boss and prince within which the boss walks
     * toward the prince; the attack zone is the closer band inside it.
     */
    private final Float WALKING_ENEMY_DETECTION_ZONE = GameConstants.UNIT_SCALE * 640f;
    private final Float WALKING_ENEMY_ATTACK_ZONE = GameConstants.UNIT_SCALE * 192f;

    private boolean isDead;
    private boolean isDamaged = false;
    /**
     * Hits taken so far; the boss dies once this reaches numberLives.
     */
    private int quantityDamages = 0;
    /**
     * Upper bound of the random roll that requests a jump, which happens only when the roll equals
     * 2, so a larger value makes jumps rarer.
     */
    private int jumpingFrequency = 500;

    /**
     * Intent flags set by the AI and cleared later by delayed actions, read each frame by
     * manageAnimations and act.
     */
    private boolean isAttackInProgress = false;
    private boolean isGoRight = false;
    private boolean isGoLeft = false;
    private boolean isJump = false;

    private final TextureAtlas atlasCommon;
    private final float scaleSize;

    private final Animation<TextureRegion> jump;
    private final Animation<TextureRegion> run;
    private final Animation<TextureRegion> walk;
    private final Animation<TextureRegion> stand;
    private final Animation<TextureRegion> attack;
    private final Animation<TextureRegion> attackJump;
    private final Animation<TextureRegion> confused;
    private final Animation<TextureRegion> dead;

    private final int numberLives;

    private final HealthBar healthBar;

    private boolean needRemove;


    /**
     * The sensors start at the spawn point and are sized and placed on every manageAnimations
     * call.
     */
    BossEnemy(float x, float y, Stage s, Animation<TextureRegion> jump, Animation<TextureRegion> run, Animation<TextureRegion> walk, Animation<TextureRegion> stand,
              Animation<TextureRegion> attack, Animation<TextureRegion> attackJump, Animation<TextureRegion> confused, Animation<TextureRegion> dead,
              int numberLives, EnemyType enemyType, AssetManager assetManager, TextureAtlas atlasCommon, float scaleSize) {
        super(x, y, s);

        this.atlasCommon = atlasCommon;
        this.scaleSize = scaleSize;

        this.jump = jump;
        this.run = run;
        this.walk = walk;
        this.stand = stand;
        this.attack = attack;
        this.attackJump = attackJump;
        this.confused = confused;
        this.dead = dead;

        this.numberLives = numberLives;

        // Thin strip under the feet used by isOnSolid for ground checks.
        belowSensor = new BaseActor(x, y, s);
        belowSensor.loadTexture("white.png", assetManager);
        belowSensor.setVisible(false);

        frontSensor = new BaseActor(x, y, s);
        frontSensor.loadTexture("white.png", assetManager);
        frontSensor.setVisible(false);

        setAnimationScale(stand, scaleSize);

        // The cast applies before the division, so a scaleSize of 150.7 gives a bar width of 150 /
        // 2 = 75.
        healthBar = new HealthBar((int) scaleSize / 2, GameConstants.getPercentageHeight(2f));
        s.addActor(healthBar);

        setEnemyType(enemyType);
    }

    @Override
    public void act(float dt) {
        // While the boss is far from the camera, everything is skipped, including super.act, so
        // its delayed flag-clearing actions also pause until it is near again.
        camX = getStage().getCamera().position.x;
        camY = getStage().getCamera().position.y;

        if (Math.abs(camX - this.getX()) >= GameConstants.getPercentageWidth(80f) || Math.abs(camY - this.getY()) >= GameConstants.getPercentageHeight(90f))
            return;

        super.act(dt);

        // Gravity joins any walking acceleration queued by manageAnimations; both are used once
        // and then reset below.
        accelerationVec.add(0, -gravity);

        this.velocityVec.add(accelerationVec.x * dt, accelerationVec.y * dt);

        // With no walk intent, friction shrinks the speed toward zero without reversing it, e.g.
        // speed 5 with a braking step of 8 gives 0. It is skipped while confused so the knockback
        // from damageActor is not damped.
        if (!isGoLeft && !isGoRight && !isConfused) {
            float dec = walkDeceleration * dt;

            float dirX = this.velocityVec.x > 0 ? 1 : -1;

            float prevSpeedX = Math.abs(this.velocityVec.x);
            float newSpeedX = prevSpeedX - dec;
            // set minimum speed to 0
            if (newSpeedX < 0)
                newSpeedX = 0;

            this.velocityVec.x = newSpeedX * dirX;
        }

        // Clamping after friction keeps walking acceleration from pushing past the run speed.
        this.velocityVec.x = MathUtils.clamp(this.velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed);

        this.velocityVec.y = MathUtils.clamp(this.velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed);

        this.moveBy(this.velocityVec.x * dt, this.velocityVec.y * dt);

        // Resetting makes each frame's acceleration count only once.
        accelerationVec.set(0, 0);

        // Facing follows velocity except while confused, attacking or dead, so knockback and
        // attack lunges do not flip the sprite.
        if ((this.velocityVec.x > 0) && (!this.isConfused) && (!this.isAttackInProgress) && (!this.isDead))
            this.setScaleX(1);

        if ((this.velocityVec.x < 0) && (!this.isConfused) && (!this.isAttackInProgress) && (!this.isDead))
            this.setScaleX(-1);

        //HIT Effect blink
        if (isDamaged && (System.currentTimeMillis() / 200) % 2 == 0) {
            setOpacity(.6f);
        } else {
            setOpacity(1f);
        }

        // Leaving the world on the left kills the boss whatever lives remain; damageActor still
        // runs for the health bar and knockback.
        if ((getX() < 0)) {
            damageActor();
            isDead = true;
            this.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    needRemove = true;
                }
            })));
        }
    }

    @Override
    public void manageAnimations(Array<Solid> solids, MusicSoundManager musicSoundManager, Array<Bump> bumps) {
        // One ground check per call drives movement, jumping and the animation choice.
        boolean collisionWithSolids = isOnSolid(solids);

        // While attacking on the ground the boss creeps at the fixed attack speed; otherwise
        // acceleration is queued for the next act.
        if (isGoLeft && !isConfused) {
            if ((this.isAttackInProgress) && (collisionWithSolids)) {
                velocityVec.x = -attackMoveSpeed;
            } else
                accelerationVec.add(-walkAcceleration, 0);
        }

        if (isGoRight && !isConfused) {
            if ((this.isAttackInProgress) && (collisionWithSolids)) {
                velocityVec.x = attackMoveSpeed;
            } else
                accelerationVec.add(walkAcceleration, 0);
        }

        // Jumping.
        if (isJump && collisionWithSolids && !this.isDead && !this.isConfused) {
            jump();
            isJump = false;

            // Trolls spawn a Bump effect about 10 units beyond their front edge, on whichever side
            // they face.
            if (this.enemyType == EnemyType.TROLL) {
                float x;
                //IF Trolls are facing West rather than East, we'll change the starting point of the Bump effect accordingly
                if ((getScaleX()) > 0)
                    x = getX() + this.getWidth() + 10f;
                else
                    x = getX() - this.getWidth() / 2 - 10f;


                Bump bump = new Bump(x, getY() + this.getHeight() / 2, getStage(), atlasCommon);
                //Add this new Bump effect to our array of bumps
                bumps.add(bump);
                bump.activateBump(this.getScaleX(), musicSoundManager);
            }
        }

        // Animation priority: dead, then attack (ground or air variant), then grounded stand, walk
        // or run by speed, then confused, then airborne jump. Run shows only at the clamped
        // maximum speed.
        if (!isDead) {
            if ((isAttackInProgress) && (!isConfused)) {
                if (collisionWithSolids)
                    setAnimationScale(attack, scaleSize);
                else
                    setAnimationScale(attackJump, scaleSize);
            } else if ((collisionWithSolids) && (!isConfused)) {
                if (this.velocityVec.x == 0)
                    setAnimationScale(stand, scaleSize);
                else if (Math.abs(this.velocityVec.x) >= maxHorizontalSpeed)
                    setAnimationScale(run, scaleSize);
                else
                    setAnimationScale(walk, scaleSize);
            } else if (this.isConfused)
                setAnimationScale(confused, scaleSize);

            else
                setAnimationScale(jump, scaleSize);
        } else setAnimationScale(dead, scaleSize);

        // The strip is 50 narrower than the body, inset 25 on each side and sitting 8 below the
        // feet; a body 150 wide gives a sensor 100 wide starting at x + 25.
        belowSensor.setSize(this.getWidth() - 50f, 8);
        belowSensor.setBoundaryRectangle();
        belowSensor.setPosition(getX() + 25f, getY() - 8f);

        // The front sensor covers a quarter of the width and four fifths of the height on the
        // facing side, pushed 0.5 outward.
        frontSensor.setSize(this.getWidth() / 4, this.getHeight() - this.getHeight() / 5);
        frontSensor.setBoundaryRectangle();

        if (getScaleX() < 0)
            frontSensor.setPosition(getX() - 0.5f, getY());
        else
            frontSensor.setPosition(getX() + this.getWidth() - frontSensor.getWidth() + 0.5f, getY());

        healthBar.setPosition(getX() + getWidth() / 4,
                getY() + getHeight() + GameConstants.getPercentageHeight(2f));
    }

    @Override
    public void manageMovementsToPrince(Prince prince) {
        // Horizontal distances use the centers of both actors.
        float pMidXPos = prince.getX() + prince.getWidth() / 2;
        float bossMidXPos = getX() + getWidth() / 2;

        //Manage attack
        float xDistance = Math.abs(pMidXPos - bossMidXPos);

        // An attack starts when the prince is in the horizontal attack zone and less than one boss
        // height above or below. The one-second timer starts only when no attack is running, and
        // the boss turns toward the prince.
        if ((xDistance <= WALKING_ENEMY_ATTACK_ZONE) && (!this.isConfused)
                && (!this.isDead)) { //IF Prince is within the attack zone of this enemy
            if ((prince.getY() < getY() + this.getHeight()) && (prince.getY() > getY() - this.getHeight())) { //In attack zone. Will attack for one second.
                if (!isAttackInProgress) {
                    isAttackInProgress = true;

                    this.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isAttackInProgress = false;
                        }
                    })));
                }

                if (pMidXPos < bossMidXPos)
                    setScaleX(-1);
                else
                    setScaleX(1);
            }
        }

        //Manage movement
        if (xDistance <= WALKING_ENEMY_DETECTION_ZONE && !this.isDead) {
            if (!isGoLeft && !isGoRight) {
                if (prince.getX() < getX())
                    moveLeft();
                else
                    moveRight();
            }
        }

        // Without a direction, the boss wanders left or right at random.
        if ((!isGoLeft) && (!isGoRight) && (!this.isDead)) {
            int random = NumberUtils.randInt(0, 1);

            if (random == 0)
                moveLeft();
            if (random == 1)
                moveRight();
        }
        // The roll runs even when the boss is dead, but manageAnimations ignores jump requests
        // from a dead boss.
        if (NumberUtils.randInt(0, jumpingFrequency) == 2) {
            isJump = true;
        }
    }

    @Override
    public void moveLeft() {
        // The direction lasts two seconds before the AI may choose again; the 1-unit nudge moves
        // the boss at once.
        isGoLeft = true;
        isGoRight = false;
        setX(getX() - 1f);
        this.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                isGoLeft = false;
            }
        })));
    }

    @Override
    public void moveRight() {
        isGoRight = true;
        isGoLeft = false;
        setX(getX() + 1f);
        this.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                isGoRight = false;
            }
        })));
    }

    @Override
    public void damageActor() {
        // A boss already marked damaged ignores hits, which gives three seconds of invulnerability
        // after a non-lethal hit; isDamaged is never cleared after death.
        if (isDamaged)
            return;

        quantityDamages++;

        //Initial bounce values (for getting hit once)
        float deltaX = this.jumpSpeed / 2;
        float deltaY = this.jumpSpeed / 2;

        isDamaged = true;
        // Each hit removes an equal share of the bar, e.g. 0.25 per hit with 4 lives.
        healthBar.setValue((healthBar.getValue() - (1f / numberLives)));

        // The lethal hit bounces twice as hard, cancels attack and movement intents, and flags
        // removal after 2.5 s.
        if (quantityDamages >= numberLives) { //Die
            this.isDead = true;
            deltaX = this.jumpSpeed;
            deltaY = this.jumpSpeed;
            this.isAttackInProgress = false;
            this.isGoLeft = false;
            this.isGoRight = false;

            this.addAction(Actions.sequence(Actions.delay(2.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    needRemove = true;
                }
            })));
        } else { //Confused for 1.5 seconds, can't be damaged again for 3 seconds
            // The boss stays confused for 1.5 s and invulnerable for 3 s.
            isConfused = true;

            this.addAction(Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    isDamaged = false;
                }
            })));

            this.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    isConfused = false;
                }
            })));
        }

        // The knockback goes up and opposite to the facing direction.
        velocityVec.y = deltaY;

        //We got damage, let's bounce
        if (this.getScaleX() > 0)
            velocityVec.x = -deltaX;
        else
            velocityVec.x = deltaX;
    }

    /**
     * Returns true as soon as the below sensor overlaps any enabled solid; an empty array gives
     * false.
     */
    boolean isOnSolid(Array<Solid> solidObjects) {
        Iterator<Solid> it = solidObjects.iterator();

        while (it.hasNext()) {
            Solid solid = it.next();
            if (belowSensor.overlaps(solid) && solid.isEnabled())
                return true;
        }

        return false;
    }

    @Override
    public BaseActor getTopSensor() {
        return getBaseActor();
    }

    @Override
    public boolean isAttacking() {
        return this.isAttackInProgress;
    }

    /**
     * Larger values make random jumps rarer.
     */
    void setJumpingFrequency(int jumpingFrequency) {
        this.jumpingFrequency = jumpingFrequency;
    }

    /**
     * The sensors and health bar are separate stage actors, so they are removed here, or they
     * would stay on the stage.
     */
    @Override
    public boolean remove() {
        if (frontSensor != null)
            frontSensor.remove();

        if (belowSensor != null)
            belowSensor.remove();

        if (healthBar != null)
            healthBar.remove();

        return super.remove();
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
     * A spring launches the boss at 1.5 times its jump speed and leaves horizontal speed
     * unchanged.
     */
    @Override
    public void spring() {
        velocityVec.y = jumpSpeed * 1.5f;
    }
}
