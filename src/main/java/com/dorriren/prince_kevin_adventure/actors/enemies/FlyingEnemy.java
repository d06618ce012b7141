/*
 * A flying enemy that patrols horizontally once the camera comes near, then falls and is flagged
 * for removal after being hit. act wakes the bird when it is within one screen width and height of
 * the camera centre and keeps it active from then on. Each frame it turns the bird at the left and
 * right borders when its span is wider than the bird, then integrates acceleration into clamped
 * velocity and position. damageActor switches to the death animation, turns on gravity and later
 * sets needRemove; remove then takes the bird and its top sensor off the stage.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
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

public class FlyingEnemy extends DynamicActor implements IEnemy{

	private boolean isGoLeft;
	private boolean isGoRight = true;

	private boolean isDead;
	private boolean needRemove;

	/**
	 * flyAcceleration equals maxHorizontalSpeed, so from rest at a steady 60 fps the bird reaches
	 * full horizontal speed after 60 frames, one second.
	 */
	private final float flyAcceleration = 200 * GameConstants.UNIT_SCALE;
	private final float maxHorizontalSpeed = 200 * GameConstants.UNIT_SCALE;
	private final float maxVerticalSpeed = 800 * GameConstants.UNIT_SCALE;
	private final float BIRD_SIZE_SCALE = GameConstants.UNIT_SCALE * 144;
	/**
	 * Zero while alive so the bird holds its altitude, until damageActor raises it so the dead
	 * bird falls.
	 */
	private float gravity = 0f;

	private final Animation<TextureRegion> dead;

	private final float rightBorder;
	private final float leftBorder;
	private final boolean limitedByBorder;
	private boolean isActivated;

	FlyingEnemy(float x, float y, Stage s, Animation<TextureRegion> waiting,
                Animation<TextureRegion> dead, AssetManager assetManager, float availableWidth) {
		// Spawns at a random offset in the left half of the span, for example up to about 100
		// units past x when availableWidth is 200; the int cast turns any width below 1 into
		// randInt(0,0).
		super(x +(NumberUtils.randInt(0,(int)availableWidth))/2f, y, s);
		this.dead = dead;
		this.rightBorder = x + availableWidth;
		this.leftBorder = x;

		// Sizing must come first, because limitedByBorder and the sensor size both read getWidth
		// and getHeight.
		setAnimationScale(waiting, BIRD_SIZE_SCALE); //fly animation to get the bird's size
		// Border turning is enabled only when the span is wider than the bird; otherwise both
		// border tests could hold at once.
		this.limitedByBorder = (rightBorder-leftBorder) > getWidth();
		setEnemyType(EnemyType.SIMPLE_FLYING);

		// The top sensor is an invisible rectangle a quarter of the bird's height, moved into
		// place each frame in act.
		topSensor = new BaseActor(x, y, s);
		topSensor.loadTexture("white.png", assetManager);
		topSensor.setVisible(false);
		topSensor.setSize(getWidth(), getHeight() / 4);
		topSensor.setBoundaryRectangle();
    }

    @Override
	public void act(float dt) {
    	camX = getStage().getCamera().position.x;
    	camY = getStage().getCamera().position.y;

		// Wakes only within 100 percent of screen width and height from the camera centre; once
		// isActivated is set, the bird keeps updating even after the camera moves away.
		if(
				((Math.abs(camX - getX()) < GameConstants.getPercentageWidth(100f)) &&
						(Math.abs(camY - getY()) < GameConstants.getPercentageHeight(100f))) || isActivated
		){
			super.act(dt);

			// Keeps the sensor over the upper part of the bird, 60 percent of its height above its
			// base.
			topSensor.setPosition(getX(), getY() + (getHeight() * 0.6f));
			isActivated =true;

			if(limitedByBorder) {
				// Turns back once the left edge plus 30 percent of the width reaches leftBorder,
				// so about a third of the bird can cross the border; zeroing x velocity stops it
				// at once before it accelerates the other way.
				if(getX() + (getWidth() * 0.3) <= leftBorder && isGoLeft) {
					isGoLeft = false;
					isGoRight = true;
					velocityVec.x = 0;
				}

				if (getX() + getWidth() - (getWidth() * 0.3) >= rightBorder && isGoRight) {
					isGoRight = false;
					isGoLeft = true;
					velocityVec.x = 0;
				}
			}

			// Applies the acceleration built at the end of the previous frame, so a change of
			// direction takes effect one frame later.
			accelerationVec.add(0, -gravity );
			velocityVec.add( accelerationVec.x * dt, accelerationVec.y * dt );
			velocityVec.x = MathUtils.clamp( velocityVec.x, -maxHorizontalSpeed, maxHorizontalSpeed );
			velocityVec.y = MathUtils.clamp( velocityVec.y, -maxVerticalSpeed, maxVerticalSpeed);
			moveBy( velocityVec.x * dt, velocityVec.y * dt );
			// Acceleration is cleared and rebuilt from the direction flags, so it never
			// accumulates across frames.
			accelerationVec.set(0,0);

			// A dead bird gets no horizontal push and only keeps its remaining x velocity while
			// gravity pulls it down.
			if(isGoLeft && !isDead) {
				accelerationVec.add(-flyAcceleration * 1,0);
			}

			if(isGoRight && !isDead) {
				accelerationVec.add(flyAcceleration * 1,0);
			}
			// The sprite is mirrored while moving right and unmirrored while moving left, and at
			// zero velocity it keeps its last facing.
			if(velocityVec.x > 0) {
				setScaleX(-1);
			}
			if(velocityVec.x < 0) {
				setScaleX(1);
			}
		}
	}

	@Override
	public boolean isAttacking() {
		// Reports attacking at all times until killed.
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

	@Override
	public BaseActor getTopSensor() {
		return topSensor;
	}

	@Override
	public void spring() {}

	@Override
	public void manageAnimations(Array<Solid> solids, MusicSoundManager musicSoundManager, Array<Bump> bumps) {}

	@Override
	public void manageMovementsToPrince(Prince prince) {}

	/**
	 * Flips the direction flags; the one-unit shift is immediate, while the new acceleration
	 * applies on the next act.
	 */
	@Override
	public void moveLeft() {
		isGoRight = false;
		isGoLeft = true;
		setX(getX()-1);
	}

	@Override
	public void moveRight() {
		isGoLeft = false;
		isGoRight = true;
		setX(getX()+1);
	}
	@Override
	public void damageActor() {
		// Returns early on repeat hits, so the death sequence and removal timer start only once.
		if(isDead) return;
		gravity = GameConstants.GRAVITY / 3;
		setAnimationScaleStartingFromFirst(dead, BIRD_SIZE_SCALE * 1.5f);
		isDead = true;
		isGoLeft = false;
		isGoRight = false;
		// needRemove becomes true after one full play of the death animation; remove itself is not
		// called here.
		addAction(Actions.sequence(Actions.delay(dead.getAnimationDuration()),Actions.run(new Runnable() {
			public void run(){
				needRemove = true;
			}
		})));
	}

	@Override
	public boolean remove() {
		// Removes the sensor's base actor and the sensor before the bird itself, so no sensor
		// stays on the stage.
		topSensor.getBaseActor().remove();
		topSensor.remove();
		return super.remove();
	}

	@Override
	public BaseActor getFrontSensor() {
		// The front sensor is the bird's inherited base actor rather than a separate sensor.
		return super.getBaseActor();
	}

	@Override
	public boolean overlaps(BaseActor other) {
		Polygon poly1 = this.getBoundaryPolygon();
		Polygon poly2 = other.getBoundaryPolygon();

		// The bounding-rectangle test is a cheap rejection before the exact convex polygon check.
		if ( !poly1.getBoundingRectangle().overlaps( poly2.getBoundingRectangle()) )
			return false;

		return Intersector.overlapConvexPolygons( poly1, poly2 );
	}

	@Override
	public Polygon getBoundaryPolygon() {
		// Lifting the polygon by a quarter of the height, combined with the half-height ellipse
		// from setBoundaryPolygon, makes the hitbox cover the band from 25 to 75 percent of the
		// sprite's height.
		boundaryPolygon.setPosition(getX(), getY()+(getHeight()/4));
		boundaryPolygon.setOrigin(getOriginX(), getOriginY());
		boundaryPolygon.setRotation(getRotation());
		boundaryPolygon.setScale(getScaleX(), getScaleY());
		return boundaryPolygon;
	}

	@Override
	public void setBoundaryPolygon(int numSides)
	{
		float w = getWidth();
		// The ellipse spans the full width but half the height; 6.28 approximates 2π, so with
		// numSides 8 the vertices sit about 0.785 radians apart.
		float h = getHeight() / 2;

		float[] vertices = new float[2*numSides];
		for (int i = 0; i < numSides; i++)
		{
			float angle = i * 6.28f / numSides;

			vertices[2*i] = w/2 *  MathUtils.cos(angle) + w/2;
			vertices[2*i+1] = h/2 * MathUtils.sin(angle) + h/2;
		}
		boundaryPolygon = new Polygon(vertices);
	}
}
