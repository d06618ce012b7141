/*
 * Integration tests that load the real fonts inside the GameHarness window. One checks that every
 * string of each locale has a glyph in all three fonts; the other checks that the Arabic fonts lay
 * out text shaped and right to left. Loading and disposing run on the render thread, where the
 * harness's GL context is current. texts collects every public String getter of GameLocalisation
 * by reflection. loadFonts changes the static locale, and restoreLocale puts it back to EN after
 * the class.
 */
package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.dorriren.prince_kevin_adventure.DeviceType;
import com.dorriren.prince_kevin_adventure.GameHarness;
import com.dorriren.prince_kevin_adventure.GameLocale;
import com.dorriren.prince_kevin_adventure.GameLocalisation;
import com.dorriren.prince_kevin_adventure.GameStarter;
import com.dorriren.prince_kevin_adventure.assets.GameAssetsDescriptor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FontLoadersTest {
    /**
     * These are the three asset names that the font loaders queue.
     */
    private static final String[] FONTS = {GameAssetsDescriptor.FONT_GAME_TITLE,
            GameAssetsDescriptor.FONT_LARGE, GameAssetsDescriptor.FONT_MIDDLE};

    @BeforeClass
    public static void startGame() throws Exception {
        // Starts the shared game window once, which gives the later steps a render thread and a GL
        // context.
        GameHarness.game();
    }

    @AfterClass
    public static void restoreLocale() {
        // Other test classes in the same JVM share this static field.
        GameStarter.gameLocale = GameLocale.EN;
    }

    /** Loads the three fonts for the locale as SplashScreen does, on the render thread. */
    private static AssetManager loadFonts(GameLocale locale) throws Exception {
        return GameHarness.call(() -> {
            // Set before loading, because the font file is chosen from the current locale.
            GameStarter.gameLocale = locale;
            AssetManager manager = new AssetManager();
            // Only the MOBILE sizes are loaded; coverage depends on the character set, not on the
            // size.
            BitMapFontFactory.getLoader(locale).load(manager, DeviceType.MOBILE);
            // finishLoading blocks until every queued font has been generated.
            manager.finishLoading();
            return manager;
        });
    }

    /** Every character of every string of each locale has a glyph in each of the three fonts. */
    private static void assertCovers(GameLocale fontLocale, List<GameLocale> served) throws Exception {
        AssetManager manager = loadFonts(fontLocale);
        try {
            for (String name : FONTS) {
                BitmapFont font = manager.get(name, BitmapFont.class);
                for (GameLocale locale : served) {
                    for (String text : texts(locale)) {
                        for (char c : text.toCharArray()) {
                            // Spaces and line breaks are not checked.
                            if (Character.isWhitespace(c)) continue;
                            // The message gives the locale, the character, its hex code and the
                            // font, so a failure points straight at the missing glyph.
                            assertNotNull(locale + " '" + c + "' (" + Integer.toHexString(c) + ") in " + name,
                                    font.getData().getGlyph(c));
                        }
                    }
                }
            }
        } finally {
            // Disposing runs on the render thread because the fonts hold GL textures; the finally
            // block frees them even when an assertion fails.
            GameHarness.run(manager::dispose);
        }
    }

    private static String[] texts(GameLocale locale) throws Exception {
        GameLocalisation localisation = new GameLocalisation(locale);
        // The filter keeps every public method whose name starts with "get" and that returns
        // String, inherited ones included.
        return Arrays.stream(GameLocalisation.class.getMethods())
                .filter(m -> m.getName().startsWith("get") && m.getReturnType() == String.class)
                .map(m -> invoke(m, localisation)).toArray(String[]::new);
    }

    private static String invoke(Method m, Object target) {
        try {
            return (String) m.invoke(target);
        } catch (ReflectiveOperationException e) {
            // The checked exception is wrapped because the stream's lambda cannot throw it.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void the15356FontCoversItsLocales() throws Exception {
        // RU's fonts are loaded once and checked against every locale in
        // GameLocale.LOCALE_15356FONT.
        assertCovers(GameLocale.RU, GameLocale.LOCALE_15356FONT);
    }

    @Test
    public void theArabicFontShapesTextRightToLeft() throws Exception {
        assertCovers(GameLocale.AR, Arrays.asList(GameLocale.AR));
        AssetManager manager = loadFonts(GameLocale.AR);
        try {
            int first = GameHarness.call(() -> {
                GlyphLayout layout = new GlyphLayout(manager.get(GameAssetsDescriptor.FONT_GAME_TITLE, BitmapFont.class), "كيفن");
                // Reordering puts the logically last letter first, and shaping has replaced it
                // with a presentation form from U+FE70–U+FEFF rather than a base letter from
                // U+0600–U+06FF; without shaping and reordering the layout would give another id.
                return layout.runs.first().glyphs.first().id;
            });
            assertEquals(0xFEE6, first);
        } finally {
            GameHarness.run(manager::dispose);
        }
    }
}
