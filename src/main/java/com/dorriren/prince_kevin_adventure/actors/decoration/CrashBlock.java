/*
 * A breakable block whose sprite depends on the season. When crashBlock is called it hides itself,
 * plays the crash sound and adds four half-size CrashBlockPart pieces to the caller's solids
 * array. It then sets needRemove 0.2 seconds later. The inherited isExploding flag makes a second
 * call return at once, so debris is spawned only once per block.
 */
package com.dorriren.prince_kevin_adventure.actors.decoration;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.screens.TimeOfYearEnum;

public class CrashBlock extends Solid {
    public CrashBlock(float x, float y, Stage stage, TextureAtlas commonAtlas, TimeOfYearEnum timeOfYearEnum) {
        // The 1x1 size given to Solid is replaced by setSize(SIZE, SIZE) below, and rotation 0
        // skips Solid's origin and rotation setup.
        super( x, y, 1f, 1f, 0f, stage, SolidType.CRASHED_BLOCK );
        this.commonAtlas = commonAtlas;
        this.timeOfYearEnum = timeOfYearEnum;

        String box = "boxCrate_double";

        // WINTER uses the ice region and SUMMER_2 the brick region; every other season keeps the
        // double crate.
        switch (timeOfYearEnum) {
            case WINTER:
                box = "IceBox";
                break;
            case SUMMER_2:
                box = "brick";
                break;
            default:
                break;
        }


        setAnimation( new Animation<TextureRegion>( 1f,
                                                            commonAtlas.findRegions( box ),
                                                            Animation.PlayMode.NORMAL ) );

        setSize(SIZE, SIZE);

        // Rebuilt after setSize so collision uses the SIZE square rather than the 1x1 size passed
        // to the super constructor.
        setBoundaryRectangle();
    }

    @Override
    public void crashBlock(Array<Solid> solids, CrashBlockPart.PrinceToCrashBlockPosition position, MusicSoundManager musicSoundManager) {

        // Guard against repeat hits: without it each call would add four more parts and replay the
        // sound.
        if (isExploding) return;
        isExploding = true;

        setVisible(false);
        musicSoundManager.playCrashBlockSound();

        // i runs 1 to 4 and is passed as the quadrant. Every part starts from this block's corner,
        // and each part offsets itself by its quadrant using the half size SIZE/2f.
        for (int i = 1; i < 5; i++) {
            solids.add(new CrashBlockPart( getX(),
                                                   getY(),
                                                   getStage(),
                                                   commonAtlas,
                                                   timeOfYearEnum,
                                                   i,
                                                   SIZE/2f,
                                                   position));
        }

        // Only the flag is set here; returning true ends the custom action after its single run.
        addAction( Actions.sequence(
                Actions.delay(0.2f),
                new Action() {
                    @Override
                    public boolean act( float delta ) {
                        needRemove = true;
                        return true;
                    }
                }
                                   ) );
    }

    private final TextureAtlas commonAtlas;
    private final TimeOfYearEnum timeOfYearEnum;
    /**
     * Side length of the block, scaled from 96 source pixels by UNIT_SCALE.
     */
    private final float SIZE = 96f* GameConstants.UNIT_SCALE;
}
