/*
 * A springboard that, when expand is called, switches to the sprung sprite at a taller height,
 * then restores the resting sprite and size after 0.5 seconds. The boundary rectangle is rebuilt
 * on each change, so collision follows the visible height. Calling expand again within the half
 * second queues another restore action, and each one resets the board independently when its delay
 * ends.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class SpringBoard extends BaseActor {

    private static final Float JUMPER_WIDTH = 128f* GameConstants.UNIT_SCALE;
    private static final Float JUMPER_HEIGHT = 64f* GameConstants.UNIT_SCALE;
    /**
     * Height while sprung; the width stays JUMPER_WIDTH in both states.
     */
    private static final Float JUMPER_EXPANDED_HEIGHT_SIZE = 96f* GameConstants.UNIT_SCALE;

    public SpringBoard(float x, float y, Stage stage, TextureAtlas atlas) {
        super(x, y, stage);

        setAnimation(new Animation<TextureRegion>(
                1.0f,
                atlas.findRegions("spring"),
                Animation.PlayMode.NORMAL));

        setSize(JUMPER_WIDTH, JUMPER_HEIGHT);
        setBoundaryRectangle();
    }

    /**
     * Both sprite swaps take their regions from atlasCommon, not from the atlas passed to the
     * constructor.
     */
    public void expand(TextureAtlas atlasCommon) {
        setAnimation(new Animation<TextureRegion>(
                1.0f,
                atlasCommon.findRegions("sprung"),
                Animation.PlayMode.NORMAL));
        // The height grows from 64 to 96 scaled units while the position stays the same, so the
        // board extends upward from its base.
        setSize(JUMPER_WIDTH, JUMPER_EXPANDED_HEIGHT_SIZE);
        setBoundaryRectangle();

        addAction( Actions.sequence(
                Actions.delay(0.5f),
                new Action() {
                    @Override
                    public boolean act( float delta ) {
                        setAnimation(new Animation<TextureRegion>(
                                1.0f,
                                atlasCommon.findRegions("spring"),
                                Animation.PlayMode.NORMAL));
                        setSize(JUMPER_WIDTH, JUMPER_HEIGHT);
                        setBoundaryRectangle();
                        return true;
                    }
                }
                                   ) );

    }
}
