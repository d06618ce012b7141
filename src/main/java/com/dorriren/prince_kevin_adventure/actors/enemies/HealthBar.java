/*
 * A horizontal bar from 0 to 1 in 0.01 steps, with a red background and green fill up to the knob.
 * The animation duration is zeroed while setting 1, so the bar starts full, and later changes
 * animate over 0.25 s.
 */
package com.dorriren.prince_kevin_adventure.actors.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

class HealthBar extends ProgressBar {
    HealthBar(int width, int height) {
        super(0f, 1f, 0.01f, false, new ProgressBarStyle());
        this.getStyle().background =  UtilsProgressBar.getColoredDrawable(width, height, Color.RED);
        this.getStyle().knob = UtilsProgressBar.getColoredDrawable(0, height, Color.GREEN);
        this.getStyle().knobBefore = UtilsProgressBar.getColoredDrawable(width, height, Color.GREEN);
        this.setWidth(width);
        this.setHeight(height);
        this.setAnimateDuration(0f);
        this.setValue(1f);
        this.setAnimateDuration(0.25f);
    }
}
