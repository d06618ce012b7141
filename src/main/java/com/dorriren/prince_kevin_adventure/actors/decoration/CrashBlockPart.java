/*
 * A debris piece from a crashed block. The constructor picks a season-dependent sprite and uses
 * the quadrant to set a starting corner and a randomized launch speed. The side the prince hit
 * from sets the flight direction. Each frame act spins the piece, applies gravity and horizontal
 * deceleration, clamps speeds and moves it, then flickers opacity once blinking starts. Two timed
 * actions end its life: at 1.4 s it starts blinking and fading over 0.4 s, and at 1.8 s it sets
 * needRemove for the owner to act on.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.NumberUtils;
import com.dorriren.prince_kevin_adventure.screens.TimeOfYearEnum;

public class CrashBlockPart extends Solid {

    /**
     * Which side of the block the prince was on. LEFT and RIGHT launch pieces harder than CENTER.
     */
    public enum PrinceToCrashBlockPosition {
        LEFT,
        RIGHT,
        CENTER
    }

    CrashBlockPart(float x, float y, Stage stage, TextureAtlas commonAtlas, TimeOfYearEnum timeOfYearEnum, int quadrant, float size, PrinceToCrashBlockPosition position) {
        // A rotation of 20 makes Solid pivot around the top-left corner and turn the piece -20
        // degrees before any quadrant rotation is added.
        super( x, y, 1f, 1f, 20f, stage, SolidType.CRASH_BLOCK_PART  );

        float initYVelocity = 600f * GameConstants.UNIT_SCALE;
        float initXVelocity = 200f * GameConstants.UNIT_SCALE;

        boolean pushedFromLeft;
        boolean pushedFromRight;

        // A side hit raises the base launch from 600/200 to 700/300 units per second, each scaled
        // by UNIT_SCALE.
        if (position.equals(PrinceToCrashBlockPosition.LEFT)) {
            initYVelocity = 700f * GameConstants.UNIT_SCALE;
            initXVelocity = 300f * GameConstants.UNIT_SCALE;
            pushedFromLeft = true;
        } else pushedFromLeft = false;

        if (position.equals(PrinceToCrashBlockPosition.RIGHT)) {
            initYVelocity = 700f * GameConstants.UNIT_SCALE;
            initXVelocity = 300f * GameConstants.UNIT_SCALE;
            pushedFromRight = true;
        } else pushedFromRight = false;

        String box_part = "box_part";

        switch (timeOfYearEnum) {
            case WINTER:
                box_part = "iceBox_part";
                break;
            case SUMMER_2:
                box_part = "brick_part";
                break;
            default:
                break;
        }

        setAnimation( new Animation<TextureRegion>( 1f,
                                                            commonAtlas.findRegions( box_part ),
                                                            Animation.PlayMode.NORMAL ) );

        // Quadrants 1 to 4 start at the bottom-left, bottom-right, top-left and top-right corner
        // of the block. Speeds get a random boost of randInt/10; for example, a roll of 3
        // multiplies the base by 1.3. Quadrant 4 draws from 2 to 5, so its boost is never below
        // 1.2. The x velocity set here is only a magnitude, because act rebuilds its sign from
        // walkDirection every frame.
        switch (quadrant) {
            case 1:
                velocityVec.x = initXVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);
                velocityVec.y = initYVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);

                accelerateAtAngle( 500 );

                rotateBy( 270 );
                setPosition(x, y);
                // Left-column parts fly left unless pushed from the left, and right-column parts
                // fly right unless pushed from the right. So a LEFT hit sends all four pieces
                // right, while CENTER splits them two and two.
                if (pushedFromLeft) walkDirection = 1;
                else walkDirection = -1;
                break;
            case 2:
                velocityVec.x = initXVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);
                velocityVec.y = initYVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);

                accelerateAtAngle( 500 );

                rotateBy( 180 );
                setPosition(x + size, y);
                if (pushedFromRight) walkDirection = -1;
                else walkDirection = 1;
                break;
            case 3:
                velocityVec.x = initXVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);
                velocityVec.y = initYVelocity * (1f + NumberUtils.randInt(1, 5) / 10f);

                accelerateAtAngle( 500 );

                setPosition(x, y + size);
                if (pushedFromLeft) walkDirection = 1;
                else walkDirection = -1;
                break;
            case 4:
                velocityVec.x = initXVelocity * (1f + NumberUtils.randInt(2, 5) / 10f);
                velocityVec.y = initYVelocity * (1f + NumberUtils.randInt(2, 5) / 10f);

                rotateBy( 90 );

                accelerateAtAngle( 500 );

                setPosition(x + size, y + size);
                if (pushedFromRight) walkDirection = -1;
                else walkDirection = 1;
                break;
        }

        // Sized after positioning so the boundary rectangle matches the half-size piece.
        setSize(size,
                size);

        setBoundaryRectangle();

        // Spin speed in degrees per frame, drawn from randInt(4, 8).
        rotation = NumberUtils.randInt(4, 8);

        // The fade starts 0.4 s before the removal flag at 1.8 s, so the piece has faded out by
        // the time it is flagged.
        addAction(Actions.sequence(
                Actions.delay(1.4f),
                new Action() {

                    @Override
                    public boolean act(float delta) {
                        isBlinking = true;
                        addAction(Actions.fadeOut(0.4f));
                        return true;
                    }
                }
                                  ));

        addAction( Actions.sequence(
                Actions.delay(1.8f),
                new Action() {
                    @Override
                    public boolean act( float delta ) {
                        needRemove = true;
                        return true;
                    }
                }
                                   ) );

    }

    @Override
    public void act( float dt ) {
        super.act( dt );


        // Spin only while moving sideways. When vertical velocity is exactly 0, friction rises to
        // 350 and integer halving winds the spin down, for example 7 to 3 to 1 to 0.
        if (velocityVec.x != 0) {
            if (velocityVec.y == 0) {
                walkDeceleration = 350f;
                rotation /= 2;
            }

            setOrigin(getWidth()/2f, getHeight()/2f);
            getBoundaryPolygon().rotate( rotation );
            rotateBy(rotation);
        }

        // Gravity is added to the acceleration each frame and cleared with it after the move.
        accelerationVec.add( 0, -gravity );

        // apply acceleration
        velocityVec.add( accelerationVec.x * dt, accelerationVec.y * dt );

        // decelerate over time
        float decelerationHorizontal = walkDeceleration * dt;
        // Deceleration reduces the magnitude and floors it at zero, then walkDirection restores
        // the sign. For example, a speed of 3 with 4 of deceleration this frame gives 0, which
        // also stops the spin on the next frame.
        float newXVelocity = Math.abs(velocityVec.x) - decelerationHorizontal;
        if (newXVelocity < 0) newXVelocity = 0;
        velocityVec.x = newXVelocity * walkDirection;
        // keep velocity within limits
        velocityVec.x = MathUtils.clamp( velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed );
        velocityVec.y = MathUtils.clamp( velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed );

        // apply velocity
        moveBy( velocityVec.x * dt, velocityVec.y * dt );

        // clear acceleration
        accelerationVec.set( 0, 0 );

        // The clock divided by 200 flips parity every 200 ms, so while blinking, alternate windows
        // draw 0.6 below the alpha that fadeOut is lowering.
        if (isBlinking) {
            if ((System.currentTimeMillis() / 200) % 2 == 0) {
                setOpacity(getColor().a - 0.6f);
            } else {
                setOpacity(getColor().a);
            }
        } else {
            setOpacity(getColor().a);
        }

    }

    private int rotation;
    private final float gravity = GameConstants.GRAVITY;
    /**
     * Starts at 200 scaled units and is raised to 350 once the piece rests vertically.
     */
    private float walkDeceleration = 200f * GameConstants.UNIT_SCALE;
    private final float maxHorizontalSpeed = 1500f * GameConstants.UNIT_SCALE;
    private final float maxVerticalSpeed = 1000f * GameConstants.UNIT_SCALE;
    private boolean isBlinking = false;
    /**
     * Either 1 or -1 for quadrants 1 to 4. Any other quadrant leaves it 0, which zeroes the x
     * velocity every frame.
     */
    private float walkDirection;
}
