/*
 * A lift whose own bounds are the travel track, with a separate Solid platform inside it that does
 * the moving. Each frame act, not Solid, computes the platform's acceleration, velocity and
 * position. Near each end of the track the lift brakes the platform within a braking zone, then
 * flips its direction flags at the edge. The update runs only while the lift is within range of
 * the camera, and remove also removes the platform.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Lift extends BaseActor {
	public Lift( float x, float y, float width, float height, Stage s, TextureAtlas commonAtlas, LiftType liftType ) {
		super( x, y, s );
		
		setSize(width, height);

		float liftSolidHeight = 32f* GameConstants.UNIT_SCALE;
        float liftSolidWidth = 144f* GameConstants.UNIT_SCALE;


        // The platform starts at the track's bottom-left corner unless the lift type moves it
        // below.
        solid = new Solid( x,
                           y,
                           liftSolidWidth,
                           liftSolidHeight,
                           0f,
                           s,
                           Solid.SolidType.LIFT);
        solid.setAnimation(new Animation<TextureRegion>(
                1.0f,
                commonAtlas.findRegions("lift"),
                Animation.PlayMode.NORMAL));
        solid.setSize(liftSolidWidth, liftSolidHeight);



        // HORIZONTAL zeroes the vertical speed cap and VERTICAL zeroes the horizontal one. The
        // combined types start going up: LEFT starts the platform at the left edge heading right,
        // RIGHT starts it at the right edge heading left, and FREE starts it centered heading
        // left.
        switch (liftType) {
            case HORIZONTAL:
                maxVerticalSpeed = 0;
                isGoLeft = true;

                break;
            case VERTICAL:
                maxHorizontalSpeed = 0;
                isGoUp = true;
                break;
            case HORIZONTAL_VERTICAL_LEFT:
                isGoUp = true;
                isGoRight = true;
                break;
            case HORIZONTAL_VERTICAL_RIGHT:
                isGoUp = true;
                isGoLeft = true;
                solid.setX(getX() + getWidth() - solid.getWidth());
                break;
            case HORIZONTAL_VERTICAL_FREE:
                isGoUp = true;
                isGoLeft = true;
                solid.setX(getX() + getWidth()/2f - solid.getWidth()/2f);
                break;
        }

        // The braking zone is 1.5 platform widths, or half a width when the track is narrower than
        // two widths. For example, a 144-wide platform gets 216 on a 600-wide track but 72 on a
        // 250-wide one.
        horizontalBrakeLength = 1.5f * solid.getWidth();
        if (2 * solid.getWidth() > getWidth()) horizontalBrakeLength = solid.getWidth()/2f;

        // The vertical zone is 6 platform heights, or 2 when the track is shorter than 4 heights;
        // for a 32-high platform that is 192 or 64.
        verticalBrakeLength = 6f * solid.getHeight();
        if (4 * solid.getHeight() > getHeight()) verticalBrakeLength = 2 * solid.getHeight();

		setBoundaryRectangle();
	}

	@Override
	public void act(float dt) {
        float xCenterCam = this.getStage().getCamera().position.x;
        float yCenterCam = this.getStage().getCamera().position.y;

        // Beyond these camera distances nothing runs, not even super.act, so the platform freezes
        // in place until the camera comes back.
        if (Math.abs(xCenterCam - getX()) < GameConstants.getPercentageWidth(200f) &&
                Math.abs(yCenterCam - getY()) < GameConstants.getPercentageHeight(200f)) {

            super.act(dt);

            // ============ going right ================
            if ((solid.getX() - horizontalBrakeLength <= this.getX()) && !isGoRight) {
                isGoLeft = false;
                if (solid.velocityVec.x <= -60f * GameConstants.UNIT_SCALE) {
                    solid.accelerationVec.add(movingAcceleration, 0);
                }
                if (solid.getX() <= this.getX()) {
                    isGoRight = true;
                    solid.velocityVec.x = 0;
                }
            }

            // ============ going left ================
            if ((solid.getX() + solid.getWidth() + horizontalBrakeLength >= this.getX() + this.getWidth()) && !isGoLeft) {
                isGoRight = false;
                if (solid.velocityVec.x >= 60f * GameConstants.UNIT_SCALE) {
                    solid.accelerationVec.add(-movingAcceleration, 0);
                }
                if (solid.getX() + solid.getWidth() >= this.getX() + this.getWidth()) {
                    isGoLeft = true;
                    solid.velocityVec.x = 0;
                }
            }

            // ============ going up ================
            if ((solid.getY() - verticalBrakeLength <= this.getY()) && !isGoUp) {
                isGoDown = false;
                if (solid.velocityVec.y <= -60f * GameConstants.UNIT_SCALE) {
                    solid.accelerationVec.add(0, movingAcceleration);
                }
                if (solid.getY() <= this.getY()) {
                    isGoUp = true;
                    solid.velocityVec.y = 0;
                }
            }

            // ============ going down ================
            if ((solid.getY() + solid.getHeight() + verticalBrakeLength >= this.getY() + this.getHeight()) && !isGoDown) {
                isGoUp = false;
                if (solid.velocityVec.y >= 60f * GameConstants.UNIT_SCALE) {
                    solid.accelerationVec.add(0, -movingAcceleration);
                }
                if (solid.getY() + solid.getHeight() >= this.getY() + this.getHeight()) {
                    isGoDown = true;
                    solid.velocityVec.y = 0;
                }
            }


            // =========== MOVING ============
            if (isGoLeft) {
                solid.accelerationVec.add(-movingAcceleration, 0);
            }

            if (isGoRight) {
                solid.accelerationVec.add(movingAcceleration, 0);
            }

            if (isGoUp) {
                solid.accelerationVec.add(0, movingAcceleration);
            }

            if (isGoDown) {
                solid.accelerationVec.add(0, -movingAcceleration);
            }

            // ====== MOVING END ========

            // apply acceleration
            solid.velocityVec.add( solid.accelerationVec.x * dt, solid.accelerationVec.y * dt );

            // A zero cap, as set for HORIZONTAL or VERTICAL, pins that axis at 0 even if a flag
            // accelerates it.
            solid.velocityVec.x = MathUtils.clamp( solid.velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed );
            solid.velocityVec.y = MathUtils.clamp( solid.velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed );

            // apply velocity
            solid.moveBy(solid.velocityVec.x * dt, solid.velocityVec.y * dt );

            // clear acceleration
            solid.accelerationVec.set( 0, 0 );
        }
	}

	public Solid getSolid() {
		return solid;
	}

	@Override
	public boolean remove() {
        // The platform is a separate stage actor, so it is removed here too or it would stay
        // behind.
        solid.remove();
		return super.remove();
	}

	private boolean isGoRight, isGoLeft, isGoDown, isGoUp;
    private final float movingAcceleration = 200f * GameConstants.UNIT_SCALE;
    private float maxHorizontalSpeed = 300f * GameConstants.UNIT_SCALE;
    private float maxVerticalSpeed = 250f * GameConstants.UNIT_SCALE;
    private float horizontalBrakeLength;
    private float verticalBrakeLength;
	
	private final Solid solid;	

	public enum LiftType {
		HORIZONTAL,
		VERTICAL,
		HORIZONTAL_VERTICAL_RIGHT,
		HORIZONTAL_VERTICAL_LEFT,
		HORIZONTAL_VERTICAL_FREE
	}
}
