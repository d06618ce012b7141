package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * A FreeType generator whose fonts lay every run of text out through RtlController, so Arabic
 * shows joined and right to left.
 */
public class RtlFreeTypeFontGenerator extends FreeTypeFontGenerator {

    public RtlFreeTypeFontGenerator(FileHandle fontFile) {
        super(fontFile);
    }

    /**
     * The glyphs of a font fill more than one page. libGDX's own packer for such a font may put a
     * glyph on an earlier page than the one it records, and the glyph then shows blank; this
     * packer fills one page after another.
     */
    public static PixmapPacker newPacker() {
        // 1024x1024 RGBA8888 pages with 1 pixel of padding between glyphs.
        return new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false, new PixmapPacker.GuillotineStrategy());
    }

    @Override
    public BitmapFont generateFont(FreeTypeFontParameter parameter) {
        // A caller's own packer is kept; only a parameter without one gets a new packer.
        if (parameter.packer == null) {
            parameter.packer = newPacker();
        }
        return generateFont(parameter, new FreeTypeBitmapFontData() {
            @Override
            public void getGlyphs(GlyphLayout.GlyphRun run, CharSequence str, int start, int end, BitmapFont.Glyph lastGlyph) {
                // Only str[start, end) is shaped, and the visual string may differ in length, so
                // the run's glyphs need not match end - start.
                String visual = RtlController.getInstance().shape(str.subSequence(start, end).toString());
                // The glyphs come from the visual string, indexed from 0, not from str.
                super.getGlyphs(run, visual, 0, visual.length(), lastGlyph);
            }
        });
    }
}
