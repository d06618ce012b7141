/*
 * Builds and drives the play screen's top HUD: a scene2d table holding a pause button, empty key
 * slots, the prince's hearts, a coin counter and a short-lived level caption. The constructor lays
 * out the rows, starts the caption and start-of-level key animations, and adds the table to the
 * game stage. Each frame the screen calls updatePositionCheckPausePressed to pin the table to the
 * camera, refresh the coin text and learn whether pause was just pressed. addKeyToTable fills the
 * key slots in order, and dispose detaches the actors.
 */
package com.dorriren.prince_kevin_adventure.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.dorriren.prince_kevin_adventure.GameConstants;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.MusicSoundManager;
import com.dorriren.prince_kevin_adventure.actors.Prince;
import com.dorriren.prince_kevin_adventure.actors.benefits.Heart;
import com.dorriren.prince_kevin_adventure.actors.benefits.Key;
import com.dorriren.prince_kevin_adventure.actors.benefits.Treasure;

class PlayScreenTopTable {
    private final Table menuTable;
    /**
     * Created only when the level has keys, so it stays null otherwise; dispose checks for that.
     */
    private Table keysTable;
    private final Label coinLabel;
    private final Label levelLabel;
    /**
     * Number of key slots still empty: set to the level's key count and decremented on each
     * addKeyToTable call.
     */
    private int keysCount = 0;
    private final ImageButton pauseButton;

    PlayScreenTopTable(GameStarter game, AssetManager manager, Prince prince, int level, Array<Key> keys, TextureAtlas atlas) {
        // All three pause drawables get this minimum size, 10% of screen height, so the button
        // stays square in every state.
        float pauseHeight = GameConstants.getPercentageHeight(10f);
        Texture pauseTexture = manager.get("ui_assets/pause.png", Texture.class);
        Texture pausePressedTexture = manager.get("ui_assets/pause_pressed.png", Texture.class);
        Texture pauseDisabledTexture = manager.get("ui_assets/pause_disabled.png", Texture.class);
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        TextureRegionDrawable drawableDisabled = new TextureRegionDrawable(new TextureRegion(pauseDisabledTexture));
        TextureRegionDrawable drawableOver = new TextureRegionDrawable(new TextureRegion(pausePressedTexture));
        TextureRegionDrawable drawableUp = new TextureRegionDrawable(new TextureRegion(pauseTexture));
        drawableDisabled.setMinWidth(pauseHeight);
        drawableDisabled.setMinHeight(pauseHeight);
        drawableOver.setMinWidth(pauseHeight);
        drawableOver.setMinHeight(pauseHeight);
        drawableUp.setMinWidth(pauseHeight);
        drawableUp.setMinHeight(pauseHeight);
        style.disabled = drawableDisabled;
        style.imageOver = drawableOver;
        style.up = drawableUp;
        pauseButton = new ImageButton(style);
        // Alpha 0.8 leaves the button slightly see-through over the game.
        pauseButton.getColor().a = .8f;
        menuTable = new Table();
        // 30% of screen height fits three 10% rows; it grows to 40% below when a fourth row of
        // keys is added.
        menuTable.setSize(GameConstants.getPercentageWidth(97f), GameConstants.getPercentageHeight(30f));
        menuTable.add(pauseButton).left().expand().height(GameConstants.getPercentageHeight(10f)).top();
        keysCount = keys.size;
        if (keysCount > 0) {
            keysTable = new Table();
            Texture keyTexture = manager.get("ui_assets/keyEmpty.png", Texture.class);
            TextureRegionDrawable keyDrawable = new TextureRegionDrawable(new TextureRegion(keyTexture));
            keyDrawable.setMinWidth(Key.SIZE_HALF);
            keyDrawable.setMinHeight(Key.SIZE_HALF);
            // One empty slot per key in the level; addKeyToTable later puts the collected keys
            // into these cells.
            for (int i = 0; i < keysCount; i++) {
                keysTable.add(new ImageButton(keyDrawable));
            }
            menuTable.add(keysTable).height(GameConstants.getPercentageHeight(10f)).expandX().left().top();
        }
        for (Heart h : prince.getPrinceHearts()) {
            menuTable.add(h).width(GameConstants.getPercentageHeight(10f)).height(GameConstants.getPercentageHeight(10f)).top();
        }
        // Spanning all columns of the first row lets the coin row stretch across the full width,
        // however many key slots and hearts came before.
        menuTable.row().colspan(menuTable.getColumns());
        Table coinsTable = new Table();
        coinLabel = new Label("", new Label.LabelStyle(game.globalAssetsManager.manager.get("font-middle-generated.ttf"), Color.GOLD));
        coinsTable.add(coinLabel);
        coinsTable.add(new Treasure(1f, 1f, game.stage, atlas, true, Treasure.TreasureType.COIN)).height(GameConstants.getPercentageHeight(10f));
        menuTable.add(coinsTable).expandX().height(GameConstants.getPercentageHeight(10f)).right();
        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        levelLabelStyle.font = game.globalAssetsManager.manager.get("font-middle-generated.ttf");
        levelLabelStyle.fontColor = Color.GOLD;
        // Levels past the final one show a thank-you caption; otherwise a level divisible by 15,
        // such as 15 or 30, gets the boss text after its number.
        if (level > GameConstants.FINAL_LEVEL)
            levelLabel = new Label(game.getTextProvider().getThankYouLevelText(), levelLabelStyle);
        else
            levelLabel = level % 15 == 0 ? new Label(game.getTextProvider().getLevelText() + level + game.getTextProvider().getBossText(), levelLabelStyle) :
                    new Label(game.getTextProvider().getLevelText() + level, levelLabelStyle);
        // The caption fades over 2 seconds but is removed at 1.8 seconds, before it is fully
        // transparent.
        levelLabel.addAction(Actions.fadeOut(2f));
        levelLabel.addAction(Actions.sequence(Actions.delay(1.8f),
                Actions.run(new Runnable() {
                    public void run() {
                        levelLabel.remove();
                    }
                })));
        menuTable.row().colspan(menuTable.getColumns());
        menuTable.add(levelLabel).height(GameConstants.getPercentageHeight(10f)).center();
        if (keysCount > 0) {
            menuTable.setHeight(GameConstants.getPercentageHeight(40f));
            // Shows the level's keys centred under the caption while they fade over 1.8 seconds.
            final Table startLevelKeysTable = new Table();
            for (Key key : keys) {
                startLevelKeysTable.add(key);
                key.addAction(Actions.fadeOut(1.8f));
            }
            menuTable.row().colspan(menuTable.getColumns());
            menuTable.add(startLevelKeysTable).height(GameConstants.getPercentageHeight(10f)).center();
            // At 1.8 seconds, when the keys have faded, each one is taken out of this temporary
            // row and handed back to the stage through moveToInitialPosition, then the row itself
            // is cleared and removed.
            levelLabel.addAction(Actions.sequence(Actions.delay(1.8f),
                    Actions.run(new Runnable() {
                        public void run() {
                            for (Key key : keys) {
                                startLevelKeysTable.removeActor(key);
                                key.moveToInitialPosition(game.stage);
                            }
                            startLevelKeysTable.clear();
                            startLevelKeysTable.remove();
                        }
                    })));
        }
        game.stage.addActor(menuTable);
    }

    /**
     * Returns true only on the frame a press is first seen: the button is disabled at once, so
     * later frames report false until the game is unpaused and the button is enabled again.
     */
    boolean updatePositionCheckPausePressed(Stage stage, int coinsCounter, boolean isPaused, MusicSoundManager musicSoundManager) {
        // The left edge sits 47.5% of screen width left of the camera centre, and the top edge 49%
        // of screen height above it; subtracting the table height turns that top edge into the
        // bottom y setPosition needs.
        menuTable.setPosition(stage.getCamera().position.x - GameConstants.getPercentageWidth(47.5f), stage.getCamera().position.y + GameConstants.getPercentageHeight(49f) - menuTable.getHeight());
        coinLabel.setText(coinsCounter + " x ");
        // While paused the button is left as it is, so once disabled it stays disabled until the
        // game resumes.
        if (!isPaused) {
            pauseButton.setDisabled(false);
        }
        if (!pauseButton.isDisabled() && pauseButton.isPressed()) {
            pauseButton.setDisabled(true);
            musicSoundManager.pauseMusic();
            return true;
        }
        // Reached only on frames with no new press; the press frame returns before the table is
        // moved to the popup z-index.
        menuTable.setZIndex(GameConstants.Z_INDEX_POPUP_WINDOW);
        return false;
    }

    void addKeyToTable(Key key) {
        // Places the key into the next empty key slot
        try {
            // With 3 slots, keysCount 3 gives index 0, then 1, then 2; a fourth call computes
            // index 3, which is out of range and ignored, while the count still drops.
            keysTable.getCells().get(keysTable.getCells().size - keysCount).setActor(key);
        } catch (IndexOutOfBoundsException ignored) {
        }
        keysCount--;
    }

    /**
     * The button stays disabled until updatePositionCheckPausePressed runs with isPaused false.
     */
    void disablePaused() {
        pauseButton.setDisabled(true);
    }

    /**
     * clear drops each actor's actions and listeners, and remove detaches it from its parent.
     */
    void dispose() {
        pauseButton.clear();
        pauseButton.remove();
        coinLabel.clear();
        coinLabel.remove();
        if (keysTable != null) {
            keysTable.clear();
            keysTable.remove();
        }
        levelLabel.clear();
        levelLabel.remove();
        menuTable.clear();
        menuTable.remove();
    }
}
