/*
 * Queues three Arabic bitmap fonts on a libGDX AssetManager, all generated from one TrueType file.
 * load first registers the right-to-left FreeType loaders, then builds one parameter set per font
 * with the right-to-left glyphs added and a pixel size picked by device type, and finally queues
 * each font under a name ending in the suffix those loaders handle. The fonts only exist once the
 * manager has finished loading.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dorriren.prince_kevin_adventure.DeviceType;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl.RtlController;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl.RtlFreeTypeFontGenerator;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl.RtlFreeTypeFontGeneratorLoader;
import com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl.RtlFreetypeFontLoader;

class ArabicFontLoader implements GameBitMapFontLoader {
    @Override
    public void load(AssetManager assetManager, DeviceType deviceType) {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The font loader below needs a generator asset, so this loader is registered alongside it
        // and resolves files from internal storage.
        assetManager.setLoader(RtlFreeTypeFontGenerator.class, new RtlFreeTypeFontGeneratorLoader(resolver));
        // Only BitmapFont names ending in this suffix use the RTL loader; other BitmapFont assets
        // keep the default loader. Registration must come before the load calls below so the names
        // are routed here.
        assetManager.setLoader(BitmapFont.class, "-generated.ttf",
                new RtlFreetypeFontLoader(resolver));

        RtlFreetypeFontLoader.FreeTypeFontLoaderParameter middle = new RtlFreetypeFontLoader
                .FreeTypeFontLoaderParameter();
        middle.fontFileName = "ui_assets/ar.ttf";
        // Appends rather than replaces, so the default glyph set is kept and the right-to-left
        // characters are added to it.
        middle.fontParameters.characters += RtlController.getInstance().getAllRtlChars();
        // Only TABLET and MOBILE set a size; any other device type leaves the parameter's own
        // size. The same rule applies to the title and large fonts.
        if (deviceType == DeviceType.TABLET) {
            middle.fontParameters.size = 86;
        }
        if (deviceType == DeviceType.MOBILE) {
            middle.fontParameters.size = 50;
        }

        RtlFreetypeFontLoader.FreeTypeFontLoaderParameter title = new RtlFreetypeFontLoader
                .FreeTypeFontLoaderParameter();
        title.fontFileName = "ui_assets/ar.ttf";
        title.fontParameters.characters += RtlController.getInstance().getAllRtlChars();
        if (deviceType == DeviceType.TABLET) {
            title.fontParameters.size = 98;
        }
        if (deviceType == DeviceType.MOBILE) {
            title.fontParameters.size = 64;
        }

        RtlFreetypeFontLoader.FreeTypeFontLoaderParameter large = new RtlFreetypeFontLoader
                .FreeTypeFontLoaderParameter();
        large.fontFileName = "ui_assets/ar.ttf";
        large.fontParameters.characters += RtlController.getInstance().getAllRtlChars();
        if (deviceType == DeviceType.TABLET) {
            large.fontParameters.size = 88;
        }
        if (deviceType == DeviceType.MOBILE) {
            large.fontParameters.size = 62;
        }

        // The names are lookup keys that match the registered suffix; the glyphs come from
        // fontFileName.
        assetManager.load("font-middle-generated.ttf", BitmapFont.class, middle);
        assetManager.load("font-title-generated.ttf", BitmapFont.class, title);
        assetManager.load("font-large-generated.ttf", BitmapFont.class, large);
    }

}
