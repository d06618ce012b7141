/*
 * Coin or chest actor whose look and size depend on its type and, for coins, on whether it sits in
 * a table layout. The type is fixed at construction and returned by getType. The public isActive
 * flag starts true except for table coins.
 */
package com.dorriren.prince_kevin_adventure.actors.benefits;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.actors.BaseActor;

public class Treasure extends BaseActor {

    public Boolean isActive = true;
    private final TreasureType type;

    public Treasure(float positionX, float positionY, Stage stage, TextureAtlas mainAtlas, boolean isTablePos, TreasureType type) {
        super(positionX, positionY, stage);

        float COIN_SIZE = GameConstants.UNIT_SCALE * 57.6f;
        float CHEST_SIZE = GameConstants.UNIT_SCALE * 80f;
        this.type = type;

        if (type == TreasureType.COIN) {
            // Table coins are static single frames at 10% of the screen height and start inactive.
            // Other coins loop at 0.1 seconds per frame and are scaled to COIN_SIZE.
            if (isTablePos) {
                setAnimation(new Animation<>(1, mainAtlas.findRegions("coin-first"), Animation.PlayMode.NORMAL));
                setSize(GameConstants.getPercentageHeight(10f), GameConstants.getPercentageHeight(10f));
                isActive = false;
            } else
                setAnimationScale(new Animation<>(0.1f, mainAtlas.findRegions("coin"), Animation.PlayMode.LOOP), COIN_SIZE);

            // Centres coins horizontally on positionX, using whichever width the branch above set.
            setX(getX() - getWidth() / 2);
        }
        if (type == TreasureType.CHEST) {
            setAnimation(new Animation<>(1, mainAtlas.findRegions("chest"), Animation.PlayMode.NORMAL));
            // A uniform factor keeps the chest's aspect ratio while making its width CHEST_SIZE.
            // For example, width 40, height 30 and CHEST_SIZE 80 give scale 2 and an 80 by 60
            // chest. Chests keep positionX as their left edge.
            float scale = CHEST_SIZE / getWidth();
            setSize(getWidth() * scale, getHeight() * scale);
            setX(getX());
        }
        setY(getY());

        setBoundaryRectangle();
    }

    public TreasureType getType() {
        return type;
    }

    public enum TreasureType {
        COIN, CHEST
    }
}
