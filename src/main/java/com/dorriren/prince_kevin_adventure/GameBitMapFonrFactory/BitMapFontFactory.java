/*
 * Chooses a font loader by locale: AR gets the Arabic right-to-left loader, and every other locale
 * gets the Cyrillic one.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory;

import com.dorriren.prince_kevin_adventure.GameLocale;

public class BitMapFontFactory {

    public static GameBitMapFontLoader getLoader(GameLocale language){
        if (language == GameLocale.AR){
            return new ArabicFontLoader();
        }
        return new CyrillicFontLoader();
    }
}
