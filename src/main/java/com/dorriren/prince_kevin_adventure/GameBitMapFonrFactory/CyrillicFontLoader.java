/*
 * Registers the FreeType loaders on the asset manager and then queues three bitmap fonts, each
 * generated from one font file with a fixed character set and a size picked by device type. load
 * must set the loaders before it queues the fonts, because the manager picks a loader when an
 * asset is queued. parameter builds each font's settings. range builds CHARACTERS once, when the
 * class is initialised. The fonts exist only after the manager has finished loading.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.dorriren.prince_kevin_adventure.DeviceType;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl.RtlFreeTypeFontGenerator;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;

/**
 * Fonts of every locale but AR: libGDX's default characters, Latin Extended-A (SK) and Cyrillic
 * (RU, UA), from the file GameAssetsDescriptor.getFont() picks for the locale.
 */
class CyrillicFontLoader implements GameBitMapFontLoader {
    /**
     * 0x0100–0x017F adds 128 characters and 0x0400–0x04FF adds 256; a character outside this set
     * gets no glyph in these fonts.
     */
    private static final String CHARACTERS = FreeTypeFontGenerator.DEFAULT_CHARS
            + range(0x0100, 0x017F) + range(0x0400, 0x04FF);

    @Override
    public void load(AssetManager assetManager, DeviceType deviceType) {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // FreetypeFontLoader asks the manager for a FreeTypeFontGenerator asset as a dependency,
        // so that type needs a loader too.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Only BitmapFont names ending in "-generated.ttf" go to this loader; any other BitmapFont
        // name keeps the manager's default loader.
        assetManager.setLoader(BitmapFont.class, "-generated.ttf", new FreetypeFontLoader(resolver));

        // The same sizes as ArabicFontLoader's.
        assetManager.load(GameAssetsDescriptor.FONT_MIDDLE, BitmapFont.class, parameter(deviceType, 86, 50));
        // Example: on a TABLET this font is generated at size 98, on any other device type at 64.
        assetManager.load(GameAssetsDescriptor.FONT_GAME_TITLE, BitmapFont.class, parameter(deviceType, 98, 64));
        assetManager.load(GameAssetsDescriptor.FONT_LARGE, BitmapFont.class, parameter(deviceType, 88, 62));
    }

    /**
     * Example: parameter(MOBILE, 86, 50) gives size 50, because only DeviceType.TABLET chooses the
     * first size.
     */
    private static FreetypeFontLoader.FreeTypeFontLoaderParameter parameter(DeviceType deviceType, int tabletSize, int mobileSize) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = GameAssetsDescriptor.getFont();
        parameter.fontParameters.characters = CHARACTERS;
        parameter.fontParameters.size = deviceType == DeviceType.TABLET ? tabletSize : mobileSize;
        // Each call makes a new packer, so the three fonts never share pages.
        parameter.fontParameters.packer = RtlFreeTypeFontGenerator.newPacker();
        return parameter;
    }

    /**
     * Both ends are included, and first greater than last gives an empty string; every code point
     * used here is below 0x10000, so the char cast keeps it whole.
     */
    private static String range(int first, int last) {
        StringBuilder chars = new StringBuilder();
        for (int c = first; c <= last; c++) {
            chars.append((char) c);
        }
        return chars.toString();
    }
}
