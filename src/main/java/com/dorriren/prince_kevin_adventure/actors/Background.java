/*
 * Actor that tiles a texture over its own rectangle. Tile size comes from the texture's pixel size
 * times scale times GameConstants.UNIT_SCALE. draw tints each tile with the actor's colour times
 * the parent alpha.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorriren.prince_kevin_adventure.GameConstants;

/**
 * Decoration behind every other actor of the level: fills its rectangle with the texture
 * repeated side by side.
 */
public class Background extends BaseActor {
    private final Texture texture;
    private final float tileWidth;
    private final float tileHeight;

    public Background(Stage s, Texture texture, float x, float y, float width, float height, float scale) {
        super(x, y, s);
        this.texture = texture;
        setSize(width, height);
        // Example: a 64-pixel-wide texture at scale 2 gives tiles 128 × UNIT_SCALE wide.
        tileWidth = texture.getWidth() * scale * GameConstants.UNIT_SCALE;
        tileHeight = texture.getHeight() * scale * GameConstants.UNIT_SCALE;
        // The super constructor has already added the actor to the stage, so this moves it below
        // the actors added so far; actors added later draw over it anyway.
        toBack();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // Tiles are always drawn full size, so the last column and row can overhang; a width of
        // 300 with 128-wide tiles draws at 0, 128 and 256 and ends at 384.
        for (float tx = 0; tx < getWidth(); tx += tileWidth) {
            for (float ty = 0; ty < getHeight(); ty += tileHeight) {
                batch.draw(texture, getX() + tx, getY() + ty, tileWidth, tileHeight);
            }
        }
    }
}
