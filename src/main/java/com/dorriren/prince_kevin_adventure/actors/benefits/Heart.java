/*
 * Heart icon actor that switches between full and empty animations from one atlas, sized either
 * for a table layout or for a scaled HUD. emptyHeart and fillTheHeart change the isEmpty flag at
 * once, turn on blinking, and queue an action that sets the final look 1.5 seconds later. act only
 * drives the alternation while blinking, so it must be called during that window for the blink to
 * show.
 */
package com.dorriren.prince_kevin_adventure.actors.benefits;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Heart extends BaseActor {

    /**
     * True only between a fill or empty call and the delayed action that resets it.
     */
    private boolean blinkingMode;
    /**
     * Fixed square side used in table mode and by every blink or settle step, whatever size the
     * constructor chose.
     */
    private final float SIZE_TABLE_MODE = GameConstants.getPercentageHeight(10f);
    private boolean isActive = true;
    private final Animation<TextureRegion> full;
    private final Animation<TextureRegion> empty;
    /**
     * Stays false unless the constructor builds an empty heart or emptyHeart or fillTheHeart
     * changes it, and it changes before the animation catches up.
     */
    public boolean isEmpty;

    public Heart(float positionX, float positionY, Stage stage, TextureAtlas heartsAtlas, Boolean isTableMode, Boolean isEmpty) {
        super(positionX, positionY, stage);
        full = new Animation<>(1f, heartsAtlas.findRegions("hudHeart_full"), Animation.PlayMode.NORMAL);
        empty = new Animation<>(1f, heartsAtlas.findRegions("hudHeart_empty"), Animation.PlayMode.NORMAL);

        if (isEmpty) {
            setAnimation(empty);
            this.isEmpty = true;
        } else {
            setAnimation(full);
        }
        setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
        if (isTableMode) {
            setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
        } else {
            float HEART_SIZE = GameConstants.UNIT_SCALE * 80f;
            setSize(HEART_SIZE, HEART_SIZE);
        }
        // Centres the heart horizontally on positionX; the vertical position stays as given.
        setX(positionX - getWidth() / 2);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setBoundaryRectangle();
    }

    public void act() {
        if (blinkingMode) {
            // Whole milliseconds divided by 200 give a counter that changes every 200 ms, so the
            // heart alternates. For example, 1000 ms gives 5, which is odd, so the heart is empty
            // and opaque; 1200 ms gives 6, which is even, so it is full at 60% opacity.
            if (System.currentTimeMillis() / 200 % 2 == 0) {
                setOpacity(0.6f);
                setAnimation(full);
                setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
            } else {
                setOpacity(1f);
                setAnimation(empty);
                setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
            }
        }
    }

    /**
     * Empty Heart. Animation done with delay
     */
    public void emptyHeart() {
        // Once the heart already counts as empty, this guard stops repeated calls from queueing
        // more delayed actions.
        if (isEmpty) return;
        blinkingMode = true;
        this.isEmpty = true;
        final float DELAY = 1.5f;
        // The delay wraps the run action, so the empty look, table size and full opacity apply 1.5
        // seconds later and end the blinking.
        this.addAction(Actions.sequence(Actions.delay(DELAY, Actions.run(new Runnable() {
            @Override
            public void run() {
                blinkingMode = false;
                setAnimation(empty);
                setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
                setOpacity(1f);
            }
        }))));
    }

    /**
     * Fill the Heart. Animation done with delay timing
     */
    public void fillTheHeart() {
        // There is no early return here, so each call queues its own delayed action.
        blinkingMode = true;
        this.isEmpty = false;
        final float DELAY = 1.5f;
        this.addAction(Actions.sequence(Actions.delay(DELAY, Actions.run(new Runnable() {
            @Override
            public void run() {
                blinkingMode = false;
                setAnimation(full);
                setSize(SIZE_TABLE_MODE, SIZE_TABLE_MODE);
                setOpacity(1f);
            }
        }))));
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    public void deactivate() {
        this.isActive = false;
    }

    public boolean isActive() {
        return this.isActive;
    }
}
