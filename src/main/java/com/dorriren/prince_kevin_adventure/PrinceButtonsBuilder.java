/*
 * Builds the on-screen left, right, jump and attack buttons from sprite pairs in a controls atlas.
 * Each public method passes its sprite names and scaled size to one shared builder. That builder
 * styles the button, makes it partly transparent and adds it to the stage. Callers therefore get a
 * button that is already on the stage at the default position, and they only need to place it.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import static com.dorriren.prince_kevin_adventure.GameConstants.UNIT_SCALE;

public class PrinceButtonsBuilder {

    /**
     * Note the argument order is height then width; setSize swaps them back to width, height.
     */
    private static ImageButton buildButton(Stage stage, TextureAtlas gameControlsAtlas,
                                           String unPressedSprite, String pressedSprite, float height, float width){
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();

        // One drawable is shared by the down, over and checked states, so pressing, hovering and a
        // checked state all show the pressed sprite.
        TextureRegionDrawable pressedTexture = new TextureRegionDrawable(
                gameControlsAtlas.findRegion(pressedSprite));

        style.up = new TextureRegionDrawable(gameControlsAtlas.findRegion(unPressedSprite));
        style.down = pressedTexture;
        style.over = pressedTexture;
        style.checked = pressedTexture;
        // While pressed, the image shifts 1 unit right and 1 unit down.
        style.pressedOffsetX = 1;
        style.pressedOffsetY = -1;

        ImageButton imageButton = new ImageButton(style);
        imageButton.setSize(width, height);
        // Alpha 0.7 leaves the button 30% transparent.
        imageButton.getColor().a = 0.7f;

        stage.addActor(imageButton);

        return imageButton;
    }

    /**
     * The arrow buttons are square, 208 units per side multiplied by UNIT_SCALE.
     */
    public static ImageButton buildGoRightButton(Stage stage, TextureAtlas gameControlsAtlas){
        return buildButton(stage, gameControlsAtlas, "right_arrow",
                "right_arrow_pressed", 208*UNIT_SCALE, 208*UNIT_SCALE);
    }

    public static ImageButton buildGoLeftButton(Stage stage, TextureAtlas gameControlsAtlas){
        return buildButton(stage, gameControlsAtlas, "left_arrow",
                "left_arrow_pressed", 208*UNIT_SCALE, 208*UNIT_SCALE);
    }

    /**
     * The jump button is wider than it is tall: 489.6 wide by 259.2 high, both multiplied by
     * UNIT_SCALE.
     */
    public static ImageButton buildJumpButton(Stage stage, TextureAtlas gameControlsAtlas){
        return buildButton(stage, gameControlsAtlas, "up_arrow",
                "up_arrow_pressed", 259.19998f*UNIT_SCALE, 489.59998f*UNIT_SCALE);
    }

    public static ImageButton buildAttackButton(Stage stage, TextureAtlas gameControlsAtlas){
        return buildButton(stage, gameControlsAtlas, "attack",
                "attack_pressed", 359.6f*UNIT_SCALE, 359.6f*UNIT_SCALE);
    }
}
