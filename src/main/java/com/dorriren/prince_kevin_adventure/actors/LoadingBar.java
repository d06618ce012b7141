/*
 * A gold loading progress bar that shows a 0–1 value centred on screen, with a loading text label
 * above it. The constructor loads the knob texture synchronously, builds the style from coloured
 * drawables, places bar and label by screen percentages and adds both to the game stage. dispose
 * removes both again.
 */
package com.dorriren.prince_kevin_adventure.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.actors.enemies.UtilsProgressBar;

public class LoadingBar extends ProgressBar
{
    Label label;

    public LoadingBar(GameStarter gameStarter)
    {

        // Range 0 to 1 with step 0.01, so callers pass a load fraction such as 0.37 to setValue.
        super(0, 1, 0.01f, false, new ProgressBarStyle());
        int width = GameConstants.getPercentageWidth(40f);
        int height = GameConstants.getPercentageHeight(4f);

        gameStarter.globalAssetsManager.manager.load("ui_assets/loading/knob.png", Texture.class);
        // Blocks until every queued asset, not just the knob, is loaded, so the texture can be
        // fetched on the next line.
        gameStarter.globalAssetsManager.manager.finishLoading();

        TextureRegionDrawable knobDrawable = new TextureRegionDrawable(new TextureRegion(gameStarter.globalAssetsManager.manager.get("ui_assets/loading/knob.png", Texture.class)));
        // The knob is twice the bar's height and as wide as the bar is tall, so it overhangs above
        // and below.
        knobDrawable.setMinHeight(height * 2);
        knobDrawable.setMinWidth(height);

        getStyle().background = UtilsProgressBar.getColoredDrawable(width, height, Color.GOLDENROD);
        getStyle().knob = knobDrawable;
        // knobBefore fills the bar to the left of the knob in brighter gold than the background.
        getStyle().knobBefore = UtilsProgressBar.getColoredDrawable(width, height, Color.GOLD);
        setWidth(width);
        setHeight(height);
        setValue(0);
        setAnimateDuration(.25f);// animate value changes
        // Horizontally centred, at 55% of the screen height.
        setPosition(GameConstants.getPercentageWidth(50f) - getWidth() / 2, GameConstants.getPercentageHeight(55f));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // The font is not loaded here, so it must already be in the asset manager before this
        // constructor runs.
        labelStyle.font = gameStarter.globalAssetsManager.manager.get("font-large-generated.ttf");
        label = new Label(gameStarter.getTextProvider().getLoadingText(), labelStyle);
        label.setColor(Color.GOLD);
        label.setPosition(GameConstants.getPercentageWidth(50f) - label.getWidth() / 2, GameConstants.getPercentageHeight(35f));
        gameStarter.stage.addActor(this);
        gameStarter.stage.addActor(label);
    }

    public void dispose()
    {
        // The label is a separate stage actor, so it must be removed on its own.
        label.remove();
        // Clears this bar's actions and listeners before taking it off the stage.
        clear();
        remove();
    }
}
