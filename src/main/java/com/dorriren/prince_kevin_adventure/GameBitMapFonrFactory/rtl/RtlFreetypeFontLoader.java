/*
 * getDependencies queues the ".gen" generator asset. loadSync runs only after that asset has
 * loaded, fetches it and generates the font from the parameter's fontParameters. Both methods read
 * parameter.fontFileName, so a null parameter makes them throw a NullPointerException.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a BitmapFont from the RtlFreeTypeFontGenerator of its parameter's fontFileName, as
 * FreetypeFontLoader does for its own generator.
 */
public class RtlFreetypeFontLoader extends FreetypeFontLoader {

    public RtlFreetypeFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file, FreeTypeFontLoaderParameter parameter) {
        // The name must equal the one queued in getDependencies, or the manager has no such asset
        // to return; the generator stays owned by the manager and is not disposed here.
        return manager.get(parameter.fontFileName + ".gen", RtlFreeTypeFontGenerator.class)
                .generateFont(parameter.fontParameters);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FreeTypeFontLoaderParameter parameter) {
        Array<AssetDescriptor> deps = new Array<>();
        // The ".gen" ending is the one RtlFreeTypeFontGeneratorLoader strips to find the real font
        // file.
        deps.add(new AssetDescriptor<>(parameter.fontFileName + ".gen", RtlFreeTypeFontGenerator.class));
        return deps;
    }
}
