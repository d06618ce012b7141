/*
 * Base actor that holds an animation, motion vectors, a boundary polygon and world bounds shared
 * by all actors. The animation setters size the actor from the first frame and create a default
 * boundary only when none exists. getBoundaryPolygon copies the actor's current transform into the
 * polygon before overlaps and preventOverlap test it. alignCamera reads the static world bounds
 * that TilemapActor sets. act advances the elapsed time that draw uses to pick a frame.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Scene2d actor that every game object extends: an animation, a velocity and acceleration that
 * subclasses integrate themselves, and a polygon boundary for collisions.
 */
public class BaseActor extends Actor {

    /**
     * USUAL_LEFT takes alignCamera's default branch and follows the actor on both axes.
     */
    public enum AlignCameraType {
        USUAL_LEFT, TOP, BOTTOM
    }

    /**
     * The world's size in stage units, set by the level's TilemapActor; the camera never shows
     * anything outside it.
     */
    private static final Rectangle worldBounds = new Rectangle();

    /**
     * Null until one of the animation setters runs; until then draw shows nothing.
     */
    private Animation<TextureRegion> animation;
    /**
     * Only setAnimationScaleStartingFromFirst resets this, so the other setters start a new
     * animation at the current time.
     */
    private float elapsedTime;

    /**
     * Public and handed out as the same object by getVelocityVec, so changes made through either
     * reach this actor.
     */
    public Vector2 velocityVec = new Vector2(0, 0);
    public Vector2 accelerationVec = new Vector2(0, 0);
    private float acceleration = 0;
    private float maxSpeed = 1000;

    /**
     * Null until an animation setter or a boundary method runs; getBoundaryPolygon, overlaps and
     * preventOverlap need it to be set first.
     */
    protected Polygon boundaryPolygon;
    private boolean enabled = true;

    /**
     * The actor joins the stage as soon as it is built, so the stage must not be null.
     */
    public BaseActor(float x, float y, Stage s) {
        super();
        setPosition(x, y);
        s.addActor(this);
    }

    /**
     * Static, so every actor shares the bounds of the level that set them last.
     */
    public static void setWorldBounds(float width, float height) {
        worldBounds.set(0, 0, width, height);
    }

    public void setAnimation(Animation<TextureRegion> anim) {
        animation = anim;
        // The animation must have at least one frame; the first one sets the actor's size.
        TextureRegion tr = animation.getKeyFrame(0);
        setSize(tr.getRegionWidth(), tr.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        // An existing boundary is kept as it is, even when it no longer fits the new size.
        if (boundaryPolygon == null) {
            setBoundaryRectangle();
        }
    }

    /**
     * Shows the animation scaled so that its larger side is size, keeping the frame's aspect
     * ratio. Builds an 8-sided boundary when the actor has none yet.
     */
    public void setAnimationScale(Animation<TextureRegion> anim, float size) {
        animation = anim;
        TextureRegion tr = animation.getKeyFrame(0);
        // Example: a 200×100 frame with size 50 gives scale 0.25 and an actor of 50×25.
        float scale = size / Math.max(tr.getRegionWidth(), tr.getRegionHeight());
        setSize(tr.getRegionWidth() * scale, tr.getRegionHeight() * scale);
        setOrigin(getWidth() / 2, getHeight() / 2);
        if (boundaryPolygon == null) {
            setBoundaryPolygon(8);
        }
    }

    public void setAnimationScaleStartingFromFirst(Animation<TextureRegion> anim, float size) {
        setAnimationScale(anim, size);
        // Reset after the setter, so the next draw shows frame 0.
        elapsedTime = 0;
    }

    public void loadTexture(String file, AssetManager manager) {
        // A single frame lasting one second shows the texture still; the texture must already be
        // loaded in the manager.
        Animation<TextureRegion> anim = new Animation<>(1, new TextureRegion(manager.get(file, Texture.class)));
        setAnimation(anim);
    }

    public void setOpacity(float opacity) {
        getColor().a = opacity;
    }

    public Vector2 getVelocityVec() {
        return velocityVec;
    }

    public void setMaxSpeed(float ms) {
        maxSpeed = ms;
    }

    /**
     * The angle is in degrees, and each call adds to accelerationVec rather than replacing it.
     */
    public void accelerateAtAngle(float angle) {
        accelerationVec.add(acceleration * MathUtils.cosDeg(angle), acceleration * MathUtils.sinDeg(angle));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BaseActor getBaseActor() {
        return this;
    }

    public void setBoundaryRectangle() {
        float w = getWidth();
        float h = getHeight();
        // The vertices are in local coordinates with (0, 0) at the actor's lower-left corner;
        // getBoundaryPolygon places them in the stage.
        boundaryPolygon = new Polygon(new float[]{0, 0, w, 0, w, h, 0, h});
    }

    public void setBoundaryPolygon(int numSides) {
        float w = getWidth();
        float h = getHeight();
        float[] vertices = new float[2 * numSides];
        for (int i = 0; i < numSides; i++) {
            // This builds an ellipse inscribed in the actor's box; with 8 sides and a 40×20 box,
            // vertex 0 is at (40, 10) and vertex 2 is at (20, 20).
            float angle = i * MathUtils.PI2 / numSides;
            vertices[2 * i] = w / 2 * MathUtils.cos(angle) + w / 2;
            vertices[2 * i + 1] = h / 2 * MathUtils.sin(angle) + h / 2;
        }
        boundaryPolygon = new Polygon(vertices);
    }

    public Polygon getBoundaryPolygon() {
        // The transform is copied in on every call because the actor may have moved, turned or
        // scaled since the last one.
        boundaryPolygon.setPosition(getX(), getY());
        boundaryPolygon.setOrigin(getOriginX(), getOriginY());
        boundaryPolygon.setRotation(getRotation());
        boundaryPolygon.setScale(getScaleX(), getScaleY());
        return boundaryPolygon;
    }

    public boolean overlaps(BaseActor other) {
        Polygon poly1 = getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();
        // The bounding-box test rejects far-apart pairs cheaply; the exact test that follows
        // expects convex polygons, which both built-in boundaries are.
        if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle()))
            return false;
        return Intersector.overlapConvexPolygons(poly1, poly2);
    }

    /**
     * Moves this actor out of other along the minimum translation vector and returns its normal,
     * or null when the two do not overlap.
     */
    public Vector2 preventOverlap(BaseActor other) {
        Polygon poly1 = getBoundaryPolygon();
        Polygon poly2 = other.getBoundaryPolygon();
        if (!poly1.getBoundingRectangle().overlaps(poly2.getBoundingRectangle()))
            return null;
        Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();
        // The vector is filled only when the polygons overlap, giving a unit normal and a depth.
        if (!Intersector.overlapConvexPolygons(poly1, poly2, mtv))
            return null;
        // The actor moves depth units along the normal, which is just enough to end the overlap.
        moveBy(mtv.normal.x * mtv.depth, mtv.normal.y * mtv.depth);
        // The vector is new on each call, so a caller may keep the normal it returns.
        return mtv.normal;
    }

    /**
     * Centres the stage's camera on this actor, held inside the world bounds. TOP and BOTTOM
     * follow the actor across only and hold the view at the world's top or bottom edge.
     */
    public void alignCamera(AlignCameraType type) {
        Camera cam = getStage().getCamera();
        float halfWidth = cam.viewportWidth / 2;
        float halfHeight = cam.viewportHeight / 2;
        cam.position.x = getX() + getWidth() / 2;
        switch (type) {
            case TOP:
                // This puts the top of the view on the world's top edge.
                cam.position.y = worldBounds.height - halfHeight;
                break;
            case BOTTOM:
                cam.position.y = halfHeight;
                break;
            default:
                cam.position.y = getY() + getHeight() / 2;
        }
        // Example: a world 2000 wide and a view 800 wide give a half-width of 400; an actor
        // centred at 100 is clamped to 400, and one at 1900 to 1600.
        cam.position.x = MathUtils.clamp(cam.position.x, halfWidth, worldBounds.width - halfWidth);
        cam.position.y = MathUtils.clamp(cam.position.y, halfHeight, worldBounds.height - halfHeight);
        // Without update the camera's matrices keep the old position until something else updates
        // them.
        cam.update();
    }

    @Override
    public void act(float dt) {
        // super.act runs the actor's actions before the frame time advances.
        super.act(dt);
        elapsedTime += dt;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The tint is set even when nothing is drawn, and it stays on the batch afterwards.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        if (animation != null && isVisible()) {
            // The frame is chosen by elapsed time and the animation's own play mode; scale and
            // rotation turn about the origin set by the animation setters.
            batch.draw(animation.getKeyFrame(elapsedTime), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}
