/*
 * Shield pickup drawn from the atlas region at a fixed square size, with an active flag that its
 * users can switch.
 */
package com.dorriren.prince_kevin_adventure.actors.benefits;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Shield extends BaseActor {

    /**
     * This instance field is set before the constructor body runs, so setSize sees it.
     */
    float SIZE = GameConstants.UNIT_SCALE * 64f;
    private boolean isActive = true;

    public Shield(float positionX, float positionY, Stage stage, TextureAtlas mainAtlas) {
        super(positionX, positionY, stage);
        setAnimation(new Animation<>(1f, mainAtlas.findRegions("shield"), Animation.PlayMode.NORMAL));
        setSize(SIZE, SIZE);
        // Centres the shield horizontally on positionX.
        setX(positionX - getWidth() / 2);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setBoundaryRectangle();
    }

    public boolean isActive() {
        return this.isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }
}
