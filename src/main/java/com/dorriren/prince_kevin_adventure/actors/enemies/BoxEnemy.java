/*
 * Runs a bouncing box enemy with no walking AI. Once it first comes near the camera it stays
 * active, and whenever it is at rest it randomly springs in a random direction under gravity,
 * friction and speed limits. manageMovementsToPrince makes it spring more often and higher, and
 * grow, when the prince is close. Any damage kills it: it tilts, fades out and flags itself for
 * removal. It reports attacking at all times, and its animation and move hooks do nothing.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.NumberUtils;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.DynamicActor;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;

public class BoxEnemy extends DynamicActor implements IEnemy {
    private boolean needRemove;
    private final float maxHorizontalSpeed = GameConstants.UNIT_SCALE * 100f;
    private final float maxVerticalSpeed = GameConstants.UNIT_SCALE * 800f;
    private final float walkDeceleration = GameConstants.UNIT_SCALE * 250f;
    private boolean isDead;
    /**
     * N in the 1-in-N chance, checked each frame at rest, that the box springs.
     */
    private int probabilityJumping = 20;
    /**
     * Upper bound of the vertical spring speed; it is 5 until manageMovementsToPrince derives it
     * from jumpSpeed.
     */
    private int maxJumping = 5;
    /**
     * Once set, the camera distance check no longer stops updates.
     */
    private boolean isActivated;

    public BoxEnemy(float x, float y, Stage s, TextureAtlas textureAtlas) {
        super(x, y, s);

        Animation<TextureRegion> defaultAnimation = new Animation<>(1, textureAtlas.findRegions("box_enemy"), Animation.PlayMode.NORMAL);

        this.setAnimation(defaultAnimation);

        float boxSize = GameConstants.UNIT_SCALE * 80f;
        this.setSize(boxSize, boxSize);
        this.setBoundaryPolygon(4);

        this.setEnemyType(EnemyType.BOX_ENEMY);

        // A centered origin makes the rotation on death and the scale-up pivot around the middle.
        setOrigin(Align.center);
    }

    @Override
    public void act(float dt) {
        camX = getStage().getCamera().position.x;
        camY = getStage().getCamera().position.y;

        Float OBJECT_ACTIVATION_ZONE_BOX = 100f;

        // Updates are skipped only while the box is far away and has never been activated.
        if ((Math.abs(camX - this.getX()) >= GameConstants.getPercentageWidth(OBJECT_ACTIVATION_ZONE_BOX) || Math.abs(camY - this.getY()) >= GameConstants.getPercentageHeight(OBJECT_ACTIVATION_ZONE_BOX)) && !isActivated)
            return;

        super.act(dt);

        isActivated = true;

        // no move, bouncing in place
        if (velocityVec.y == 0 && velocityVec.x == 0) {
            if (NumberUtils.randInt(1, probabilityJumping) == 1)
                spring();
        }

        // Friction applies every frame, in the air too, reducing speed toward zero without
        // reversing it.
        float dec = walkDeceleration * dt;

        float dirX = this.velocityVec.x > 0 ? 1 : -1;

        // minimum speed to 0
        float newSpeedX = Math.abs(this.velocityVec.x) - dec;
        if (newSpeedX < 0)
            newSpeedX = 0;

        this.velocityVec.x = newSpeedX * dirX;

        accelerationVec.add(0, -GameConstants.GRAVITY);

        this.velocityVec.add(accelerationVec.x * dt, accelerationVec.y * dt);

        this.velocityVec.x = MathUtils.clamp(this.velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed);
        this.velocityVec.y = MathUtils.clamp(this.velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed);

        this.moveBy(this.velocityVec.x * dt, this.velocityVec.y * dt);

        accelerationVec.set(0, 0);
    }

    @Override
    public void damageActor() {
        // There are no lives, so any hit kills. The box tilts 45 degrees either way at random.
        this.isDead = true;

        if (NumberUtils.randInt(1, 2) == 1)
            rotateBy(45f);
        else
            rotateBy(-45f);

        // The fade takes 2.5 s and the delay another 2.5 s, so removal is flagged about 5 s after
        // the hit.
        this.addAction(Actions.sequence(Actions.fadeOut(2.5f), Actions.delay(2.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                needRemove = true;
            }
        })));
    }

    @Override
    public void manageMovementsToPrince(Prince p) {
        if (isDead)
            return;

        float boxMidXPos = getX() + getWidth() / 2;

        float pMidXPos = p.getX() + p.getWidth() / 2;

        //Near the prince: jump more often and higher, and grow
        float xDistance = Math.abs(pMidXPos - boxMidXPos);
        float yDistance = Math.abs(p.getY() - getY());

        // Within 448 units horizontally and 192 vertically the box springs with a 1-in-2 chance
        // and up to 0.8 of jumpSpeed. Elsewhere the chance is 1 in 50, and the bound of 0.3
        // jumpSpeed equals the lower bound, so jump height is fixed.
        if (xDistance < GameConstants.UNIT_SCALE * 448f && yDistance < GameConstants.UNIT_SCALE * 192f) {
            this.probabilityJumping = 2;
            this.maxJumping = (int) (this.jumpSpeed * 0.8f);

            this.addAction(Actions.scaleTo(1.4f, 1.4f, 1f));
            this.setBoundaryPolygon(4);
        } else {
            this.probabilityJumping = 50;
            this.maxJumping = (int) (this.jumpSpeed * 0.3f);

            this.addAction(Actions.scaleTo(1f, 1f, 1f));
            this.setBoundaryPolygon(4);
        }

        setOrigin(Align.center);
    }

    @Override
    public boolean needRemove() {
        return needRemove;
    }

    @Override
    public boolean isDead() {
        return isDead;
    }

    @Override
    public void spring() {
        // randomly move
        float newSpeed = NumberUtils.randInt((int) maxHorizontalSpeed / 2, (int) maxHorizontalSpeed);
        if (NumberUtils.randInt(1, 2) == 2) {
            velocityVec.x = newSpeed;
        } else {
            velocityVec.x = -newSpeed;
        }

        //Spring up
        velocityVec.y = NumberUtils.randInt((int) (this.jumpSpeed * 0.3f), maxJumping);
    }

    @Override
    public BaseActor getFrontSensor() {
        return getBaseActor();
    }

    @Override
    public boolean isAttacking() {
        return true;
    }

    //doNothing
    @Override
    public void manageAnimations(Array<Solid> solids, MusicSoundManager manager, Array<Bump> bumps) {
    }

    //doNothing
    @Override
    public void moveLeft() {
    }

    //doNothing
    @Override
    public void moveRight() {
    }
}
