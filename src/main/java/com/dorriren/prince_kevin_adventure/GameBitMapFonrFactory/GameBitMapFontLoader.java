/*
 * Contract for queuing a locale's fonts on an AssetManager, sized for the given device type.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory;

import com.badlogic.gdx.assets.AssetManager;
import com.dorriren.prince_kevin_adventure.DeviceType;

public interface GameBitMapFontLoader {
    public void load(AssetManager assetManager, DeviceType deviceType);
}
