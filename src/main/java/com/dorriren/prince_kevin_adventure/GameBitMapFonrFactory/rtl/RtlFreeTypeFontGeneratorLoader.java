/*
 * Builds the generator inside the manager's synchronous step. It declares no dependencies, so it
 * can be loaded as soon as it is queued; RtlFreetypeFontLoader is the caller that asks for it by a
 * ".gen" name.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Loads an RtlFreeTypeFontGenerator from a font file; a name ending in ".gen" stands for the file
 * without that ending, as RtlFreetypeFontLoader asks for it.
 */
public class RtlFreeTypeFontGeneratorLoader
        extends SynchronousAssetLoader<RtlFreeTypeFontGenerator, AssetLoaderParameters<RtlFreeTypeFontGenerator>> {

    public RtlFreeTypeFontGeneratorLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public RtlFreeTypeFontGenerator load(AssetManager assetManager, String fileName, FileHandle file,
                                         AssetLoaderParameters<RtlFreeTypeFontGenerator> parameter) {
        // Example: for "font.ttf.gen" the extension is "gen" and nameWithoutExtension is
        // "font.ttf", so the generator reads font.ttf from the same directory.
        if (file.extension().equals("gen")) {
            return new RtlFreeTypeFontGenerator(file.sibling(file.nameWithoutExtension()));
        }
        return new RtlFreeTypeFontGenerator(file);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                  AssetLoaderParameters<RtlFreeTypeFontGenerator> parameter) {
        // A null list tells AssetManager that this asset waits on nothing else.
        return null;
    }
}
