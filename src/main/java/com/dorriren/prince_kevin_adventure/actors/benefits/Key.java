/*
 * Collectible key actor in four colours that can be picked up, shown shrunk once collected, and
 * later sent back to where it spawned. The constructor remembers the spawn point.
 * moveToInitialPosition restores that point and makes the key touchable. collectKey plays the
 * sound only in the touchable state, then runs a shrink-then-regrow sequence that marks the key
 * collected at its end.
 */
package com.dorriren.prince_kevin_adventure.actors.benefits;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Key extends BaseActor {

    /**
     * The constructor starts the key at 0.7 of this, for example UNIT_SCALE*89.6.
     * moveToInitialPosition uses the full value, and a collected key uses half of it.
     */
    public static final float SIZE = GameConstants.UNIT_SCALE * 128f;
    public static final float SIZE_HALF = Key.SIZE / 2f;
    private Boolean collected = false;
    private Boolean addedToTable = false;
    private Boolean isTouchable = false;
    private final float initialX;
    private final float initialY;

    public Key(float x, float y, Stage stage, KeyColor keyColor, TextureAtlas mainAtlas) {
        super(x, y, stage);
        this.initialX = x;
        this.initialY = y;
        // An exhaustive switch over the enum picks the atlas region name for the colour.
        String color = switch (keyColor){
            case RED -> "keyRed";
            case GREEN -> "keyGreen";
            case BLUE -> "keyBlue";
            case YELLOW -> "keyYellow";
        };
        setAnimation(new Animation<>(1f, mainAtlas.findRegions(color), Animation.PlayMode.NORMAL));
        setSize(SIZE * 0.7f, SIZE * 0.7f);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setBoundaryRectangle();
    }

    public Boolean getCollected() {
        return collected;
    }

    /**
     * - Mark Key as collected
     * <p>
     * - Animation for hiding itself (scale to 0)
     * <p>
     * - Setting a new, half size and scaling back up
     */
    public void collectKey(MusicSoundManager musicSoundManager) {
        // Returns only when the key is both already collected and not touchable. A key that is not
        // yet collected still runs the animation, just without the sound.
        if (!isTouchable && collected) return;
        if (isTouchable) {
            musicSoundManager.playPrinceCollectTreasureSound();
            isTouchable = false;
        }
        // Shrinks over one second while the sequence below waits the same second, so the resize
        // happens while the key is scaled to nothing.
        this.addAction(Actions.scaleTo(0, 0, 1f));
        Action addCollected = Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setOpacity(0.8f);
                setSize(SIZE_HALF, SIZE_HALF);
                Key.this.addAction(Actions.scaleTo(1, 1, 1f));
                // This is set only after the delay, so getCollected stays false during the first
                // second.
                collected = true;
            }
        }));
        this.addAction(addCollected);
    }

    /**
     * Returning key to initial position (initialX and initialY)
     */
    public void moveToInitialPosition(Stage stage) {
        stage.addActor(this);
        this.addAction(Actions.fadeIn(0.1f));
        setPosition(initialX, initialY);
        setSize(SIZE, SIZE);
        // Arms the key so that the next collectKey plays the treasure sound once.
        isTouchable = true;
        setZIndex(15);
    }

    public Boolean getAddedToTable() {
        return addedToTable;
    }

    public void setAddedToTable(Boolean addedToTable) {
        this.addedToTable = addedToTable;
    }

    public enum KeyColor {
        RED, GREEN, BLUE, YELLOW
    }
}
