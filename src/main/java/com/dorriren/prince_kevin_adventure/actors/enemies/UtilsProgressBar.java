package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Drawables for the progress bars: the health bar and the loading bar.
 */
public class UtilsProgressBar {

    /**
     * A drawable of that size filled with that colour; a width of 0 gives an invisible knob.
     */
    public static Drawable getColoredDrawable(int width, int height, Color color) {
        // A pixmap needs at least 1x1 pixels; the minimum size below keeps the requested 0, so
        // layout gives it no room.
        Pixmap pixmap = new Pixmap(Math.max(width, 1), Math.max(height, 1), Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        // The pixels are in the texture by now. The texture itself is not disposed here; it lives
        // on in the drawable.
        pixmap.dispose();
        drawable.setMinWidth(width);
        drawable.setMinHeight(height);
        return drawable;
    }
}
