/*
 * A walking enemy that stays idle until the camera comes within one screen of it. From then on,
 * each frame it adds gravity and its own horizontal push, shows a biting animation when the prince
 * is close ahead on the same level, and dies when damaged or when it falls below zero. moveLeft
 * and moveRight set its direction. damageActor turns it upside down and, half a second later, sets
 * the flag that needRemove() reports. An invisible top sensor follows above it and is removed with
 * it.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.dorriren.prince_kevin_adventure.actors.BaseActor;
import com.dorriren.prince_kevin_adventure.actors.Bump;
import com.dorriren.prince_kevin_adventure.actors.DynamicActor;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.decoration.Solid;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;
import com.dorriren.prince_kevin_adventure.screens.TimeOfYearEnum;

public class Rat extends DynamicActor implements IEnemy {
   /**
    * Measured per second squared. From rest, the rat reaches maxHorizontalSpeed (250 vs 200) after
    * about 1.25 s of walking push.
    */
   private final float movingAcceleration = GameConstants.UNIT_SCALE * 200f;
   private final float maxHorizontalSpeed = GameConstants.UNIT_SCALE * 250f;
   private final float maxVerticalSpeed = GameConstants.UNIT_SCALE * 900f;

   private final float SIZE_SCALE = GameConstants.UNIT_SCALE * 41.6f;
   private final float VERTICAL_SHIFT = GameConstants.UNIT_SCALE * 6.4f;
   /**
    * Horizontal gap ahead of the rat inside which the prince switches it to the bite animation.
    */
   private final float DETECTION_ZONE = GameConstants.UNIT_SCALE * 32.0f;

   private final Animation<TextureRegion> dead;
   private final Animation<TextureRegion> walk;
   private final Animation<TextureRegion> bite;

   /**
    * The rat starts heading left. moveLeft and moveRight keep the two flags exclusive, and
    * damageActor clears both.
    */
   private boolean isGoLeft = true;
   private boolean isGoRight;
   private boolean needRemove;
   private boolean isDead;
   /**
    * Set on the first active frame. After that the rat keeps updating even when the camera is far
    * away.
    */
   private boolean isActivated;

   /**
    * The atlas is chosen by time of year. Only the walk animation is applied here; bite and dead
    * are applied later by manageMovementsToPrince and damageActor.
    */
   Rat(float x, float y, Stage s, AssetManager assetManager, TimeOfYearEnum timeOfYear) {
      super(x, y, s);

      final TextureAtlas ratAtlas = assetManager.get(GameAssetsDescriptor.getRat(timeOfYear));
      dead = new Animation<>(0.56f, ratAtlas.findRegions("dead"), Animation.PlayMode.NORMAL);
      walk = new Animation<>(0.08f, ratAtlas.findRegions("tile00"), Animation.PlayMode.LOOP);
      bite = new Animation<>(0.07f, ratAtlas.findRegions("b"), Animation.PlayMode.LOOP);

      setAnimationScale(walk, SIZE_SCALE);
      setEnemyType(EnemyType.SIMPLE_WALKING);
      topSensor = new BaseActor(x, y, s);
      topSensor.loadTexture("white.png", assetManager);
      topSensor.setVisible(false);
      // The sensor is 10 wider than the rat, and act places it 5 to the left, so it overhangs by 5
      // on each side.
      topSensor.setSize(getWidth() + 10, getHeight() / 4);
      topSensor.setBoundaryRectangle();
   }

   @Override
   public void act(float delta) {
      camX = this.getStage().getCamera().position.x;
      camY = this.getStage().getCamera().position.y;
      // && binds tighter than ||, so the update runs either when the rat is within one screen
      // width and one screen height of the camera centre, or once it has been activated.
      if (Math.abs(camX - this.getX()) < GameConstants.getPercentageWidth(100f)
              && Math.abs(camY - this.getY()) < GameConstants.getPercentageHeight(100f)
              || isActivated) {
         super.act(delta);

         topSensor.setPosition(getX() - 5, getY() + getHeight());
         if (!isActivated) {
            isActivated = true;
         }
         // Gravity and last frame's push are added to velocity, clamped, and applied to position.
         // Acceleration is then reset and this frame's walking push is stored, so a direction
         // change only takes effect on the next frame.
         accelerationVec.add(0, -GameConstants.GRAVITY);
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

         // Facing uses scale X of -1 when moving right and 1 when moving left. At zero velocity
         // the last facing is kept.
         if (velocityVec.x > 0) {
            setScaleX(-1.0f);
         }

         if (velocityVec.x < 0) {
            setScaleX(1.0f);
         }

         // Falling below y = 0 counts as death. The isDead guard in damageActor stops later frames
         // from repeating it.
         if (getY() < 0) {
            damageActor();
         }
      }
   }

   @Override
   public void manageAnimations(Array<Solid> solids, MusicSoundManager musicManager, Array<Bump> bumps) {

   }

   /**
    * Проверяем, нужно ли перейти на атаку
    * @param prince Принц
    */
   @Override
   public void manageMovementsToPrince(Prince prince) {
      // "Same level" means the vertical distance is less than the prince's height.
      final boolean isSameLevel =
              Math.abs(this.getY() - prince.getY()) < prince.getHeight();
      final boolean isGoRightToPrince =
              velocityVec.x > 0 && prince.getX() > this.getX() &&
                      prince.getX() - this.getX() - getWidth() < DETECTION_ZONE &&
                      !isDead;

      // Leftward reach is measured from getX() minus 1.5 widths. With width 40, rat x 100 and
      // prince x 30, the gap is 100 − 60 − 30 = 10, which is below a zone of 32, so the rat bites.
      final boolean isGoLeftToPrince =
              velocityVec.x < 0 && prince.getX() < this.getX() &&
                      this.getX() - getWidth() * 1.5 - prince.getX() < DETECTION_ZONE &&
                      !isDead;

      if (isSameLevel &&
              (isGoRightToPrince ||
                      isGoLeftToPrince)) {
         setAnimationScale(bite, SIZE_SCALE);
      } else if (!isDead) {
         setAnimationScale(walk, SIZE_SCALE);
      }
   }

   @Override
   public boolean isAttacking() {
      // Counts as attacking the whole time it is alive, whether or not the bite animation is
      // shown.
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
    * Подбрасываем крысу вверх
    */
   @Override
   public void spring() {
      // Replaces the current vertical speed. The next act clamps it to maxVerticalSpeed.
      velocityVec.y = jumpSpeed;
   }

   @Override
   public void moveLeft() {
      isGoRight = false;
      isGoLeft = true;
      // Besides setting the direction, nudges the rat 1 unit at once.
      setX(getX() - 1);
   }

   @Override
   public void moveRight() {
      isGoLeft = false;
      isGoRight = true;
      setX(getX() + 1);
   }

   /**
    * Задеть крысу - умрет
    */
   @Override
   public void damageActor() {
      if (isDead) {
         return;
      }
      // Repeated calls return early above, so the death sequence runs once.
      setAnimationScale(dead, SIZE_SCALE);
      setScaleY(-1);
      isDead = true;
      isGoLeft = false;
      isGoRight = false;
      // Clearing acceleration drops the already queued walking push. Gravity and the current
      // velocity still apply.
      accelerationVec.x = 0;
      accelerationVec.y = 0;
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
      // The sensor's own base actor is removed first, then the sensor, then the rat.
      topSensor.getBaseActor().remove();
      topSensor.remove();
      return super.remove();
   }

   @Override
   public BaseActor getFrontSensor() {
      return super.getBaseActor();
   }

   @Override
   public BaseActor getTopSensor() {
      return topSensor;
   }

   @Override
   public Vector2 preventOverlap(BaseActor other) {
      Polygon poly1 = this.getBoundaryPolygon();
      Polygon poly2 = other.getBoundaryPolygon();
      // The cheap bounding-rectangle test skips the convex-polygon test when the two are clearly
      // apart.
      if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle())) return null;
      Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();
      boolean polygonOverlap = Intersector.overlapConvexPolygons(poly1, poly2, mtv);
      if (!polygonOverlap) return null;
      // Only this rat is pushed out, by depth along the normal. The normal is returned, or null
      // when there is no overlap.
      this.moveBy(mtv.normal.x * mtv.depth, mtv.normal.y * mtv.depth);
      return mtv.normal;
   }

   @Override
   public Polygon getBoundaryPolygon() {
      // The y shift matches the height reduced by 2 × VERTICAL_SHIFT in setBoundaryPolygon,
      // leaving an equal margin above and below the ellipse.
      final float shiftedY = this.getY() + VERTICAL_SHIFT;
      boundaryPolygon.setPosition(this.getX(), shiftedY);
      boundaryPolygon.setOrigin(this.getOriginX(), this.getOriginY());
      boundaryPolygon.setRotation(this.getRotation());
      boundaryPolygon.setScale(this.getScaleX(), this.getScaleY());
      return boundaryPolygon;
   }

   /**
    * Определяем границы для крысы
    * @param numSides Количество вершин
    */
   @Override
   public void setBoundaryPolygon(int numSides) {
      final float width = getWidth();
      final float height = getHeight() - VERTICAL_SHIFT * 2;
      final float[] vertices = new float[2 * numSides];
      for (int i = 0; i < numSides; i++) {
         // 6.28 approximates 2π. With numSides 8 the step is about 0.785 rad, and the vertices lie
         // on an ellipse inside [0, width] × [0, height].
         float angle = i * 6.28f / numSides;
         vertices[2 * i] = width / 2 * MathUtils.cos(angle) + width / 2;
         vertices[2 * i + 1] = height / 2 * MathUtils.sin(angle) + height / 2;
      }
      boundaryPolygon = new Polygon(vertices);
   }
}
