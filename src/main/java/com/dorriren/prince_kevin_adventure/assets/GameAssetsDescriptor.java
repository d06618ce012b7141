/*
 * Gives the game's loading code fixed asset paths and libGDX AssetDescriptor constants for atlases
 * and textures, plus selectors that choose an asset from runtime state. getFont reads the shared
 * GameStarter.gameLocale. getRat and getBirdEnemy map a TimeOfYearEnum to one of the private
 * colour variants, and getBackground turns a background name into a texture path. All members are
 * static, and the class keeps no state of its own.
 */
package com.dorriren.prince_kevin_adventure.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dorriren.prince_kevin_adventure.GameLocale;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.screens.TimeOfYearEnum;

public class GameAssetsDescriptor {

    public static final String EMPTY_RECTANGLE = "white.png";

    public static final String FONT_ARABIC = "ui_assets/ar.ttf";
    private static final String FONT_CYRILLIC = "ui_assets/BADABB__.TTF";
    private static final String FONT_CYRILLIC_15356 = "ui_assets/15356.otf";

    public static final String FONT_GAME_TITLE = "font-title-generated.ttf";
    public static final String FONT_LARGE = "font-large-generated.ttf";
    public static final String FONT_MIDDLE = "font-middle-generated.ttf";

    /**
     * Picks the TTF/OTF file for the current GameStarter.gameLocale. Locales in LOCALE_15356FONT
     * are checked first, so a locale listed there gets that font even if it is AR; any other
     * locale falls back to FONT_CYRILLIC.
     */
    public static String getFont() {
        if (GameLocale.LOCALE_15356FONT.contains(GameStarter.gameLocale)) {
            return FONT_CYRILLIC_15356;
        }
        if (GameStarter.gameLocale == GameLocale.AR) {
            return FONT_ARABIC;
        }
        return FONT_CYRILLIC;
    }

    /**
     * Each descriptor pairs a path with TextureAtlas.class, which tells the libGDX asset manager
     * which loader to use; the same descriptor or path must be used both to load the atlas and to
     * fetch it later.
     */
    public static final AssetDescriptor<TextureAtlas> PRINCE =
            new AssetDescriptor<>("prince/prince.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> ORC =
            new AssetDescriptor<>("enemies/orc/orc.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> ORG =
            new AssetDescriptor<>("enemies/org/org.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> TROLL_1 =
            new AssetDescriptor<>("enemies/troll_1/troll_1.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> TROLL_2 =
            new AssetDescriptor<>("enemies/troll_2/troll_2.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> CRAB =
            new AssetDescriptor<>("enemies/crab/crab.atlas", TextureAtlas.class);

    public static final AssetDescriptor<TextureAtlas> LEVEL_COMMON =
            new AssetDescriptor<>("level-common/level-common.atlas", TextureAtlas.class);

    /**
     * The bird and rat variants are private and are reached only through getBirdEnemy and getRat,
     * which pick one by season.
     */
    private static final AssetDescriptor<TextureAtlas> BIRD_RED =
            new AssetDescriptor<>("enemies/bird/bird-red.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> BIRD_BLACK =
            new AssetDescriptor<>("enemies/bird/bird-black.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> BIRD_YELLOW =
            new AssetDescriptor<>("enemies/bird/bird-yellow.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> BIRD_GREEN =
            new AssetDescriptor<>("enemies/bird/bird-green.atlas", TextureAtlas.class);

    private static final AssetDescriptor<TextureAtlas> RAT_WHITE =
            new AssetDescriptor<>("enemies/rat/rat_white.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> RAT_BLACK =
            new AssetDescriptor<>("enemies/rat/rat_black.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> RAT_GREY =
            new AssetDescriptor<>("enemies/rat/rat_grey.atlas", TextureAtlas.class);
    private static final AssetDescriptor<TextureAtlas> RAT_BROWN =
            new AssetDescriptor<>("enemies/rat/rat_brown.atlas", TextureAtlas.class);

    /**
     * WINTER and SUMMER_2 both return RAT_BLACK, so the four rat atlases cover five seasons.
     */
    public static AssetDescriptor<TextureAtlas> getRat(TimeOfYearEnum timeOfYear) {
        switch (timeOfYear) {
            case SUMMER:
                return RAT_GREY;
            case WINTER:
                return RAT_BLACK;
            case AUTUMN:
                return RAT_WHITE;
            case SPRING:
                return RAT_BROWN;
            case SUMMER_2:
                return RAT_BLACK;
        }
        // Reached only if timeOfYear matches none of the five cases, such as a constant added to
        // TimeOfYearEnum without a case here; a null argument fails earlier, with a
        // NullPointerException at the switch.
        throw new IncompatibleClassChangeError();
    }

    /**
     * Uses the same scheme as getRat, with AUTUMN and SUMMER_2 both giving BIRD_GREEN.
     */
    public static AssetDescriptor<TextureAtlas> getBirdEnemy(TimeOfYearEnum timeOfYear) {
        switch (timeOfYear) {
            case SUMMER:
                return BIRD_RED;
            case WINTER:
                return BIRD_YELLOW;
            case AUTUMN:
                return BIRD_GREEN;
            case SPRING:
                return BIRD_BLACK;
            case SUMMER_2:
                return BIRD_GREEN;
        }
        // As in getRat, any new season must get a case here, or this error is thrown.
        throw new IncompatibleClassChangeError();
    }

    /**
     * Builds a new descriptor on each call and takes bg_name without its extension, so "night"
     * becomes platformer/backgrounds/night.png; null falls back to blue_grass.png.
     */
    public static AssetDescriptor<Texture> getBackground(String bg_name) {
        if (bg_name == null) {
            return new AssetDescriptor<>("platformer/backgrounds/blue_grass.png", Texture.class);
        }
        return new AssetDescriptor<>("platformer/backgrounds/" + bg_name + ".png", Texture.class);
    }

    public static final AssetDescriptor<Texture> DARK_BACKGROUND =
            new AssetDescriptor<>("platformer/backgrounds/dark_font.png", Texture.class);

}
