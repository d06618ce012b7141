/*
 * Screen-based sizes, physics scale, the final level number and draw-order indices, plus helpers
 * that turn a percentage of the screen into pixels.
 */
package com.dorriren.prince_kevin_adventure;

import com.badlogic.gdx.Gdx;

public class GameConstants {
 /**
  * Read once when the class first loads, so libGDX graphics must exist by then, and a later change
  * in screen size is not picked up.
  */
 public static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
  public static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
  public static final int TILE_SIZE = 32;
  /**
   * Float division of screen height by TILE_SIZE times GameStarter.MULTIPLIER; the sizes and
   * gravity below are base values multiplied by it, so they grow with screen height.
   */
  public static float UNIT_SCALE = (float) SCREEN_HEIGHT / (TILE_SIZE * GameStarter.MULTIPLIER);
  public static float TROLL_BIG_SIZE_SCALE = UNIT_SCALE * 208f;
  public static float ORC_SIZE_SCALE = UNIT_SCALE * 96f;
  public static float GRAVITY = UNIT_SCALE * 3000;
  public static final int FINAL_LEVEL = 75;
  public static int Z_INDEX_POPUP_WINDOW = 1200;
  public static int Z_INDEX_PRINCE = 1189;
  public static int Z_INDEX_BUTTONS = 1188;
  public static int Z_INDEX_ENEMIES = 1187;

  public static int getPercentageWidth(Float percent) {
    // Rounds to the nearest pixel; for example, width 1920 and percent 12.5 give 240. A null
    // percent throws when it is unboxed.
    return Math.round(SCREEN_WIDTH * percent / 100f);
  }

  public static int getPercentageHeight(Float percent) {
    return Math.round(SCREEN_HEIGHT * percent / 100f);
  }
}
