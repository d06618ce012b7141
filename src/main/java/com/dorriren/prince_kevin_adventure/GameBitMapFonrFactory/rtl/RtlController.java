package com.dorriren.prince_kevin_adventure.GameBitMapFonrFactory.rtl;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

/**
 * Turns logical Arabic text into the shaped glyphs a font draws, in visual order (right to left).
 */
public class RtlController {
    private static final RtlController INSTANCE = new RtlController();

    /**
     * GROW_SHRINK lets the shaped text differ in length from the input, so indices of the two
     * strings do not line up.
     */
    private final ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
            | ArabicShaping.TEXT_DIRECTION_LOGICAL | ArabicShaping.LENGTH_GROW_SHRINK);

    private RtlController() {
    }

    public static RtlController getInstance() {
        return INSTANCE;
    }

    /**
     * The Arabic letters and their presentation forms: every character shaped text can hold.
     */
    public String getAllRtlChars() {
        StringBuilder chars = new StringBuilder();
        // 256 characters; with 0xFB50-0xFDFF (688) and 0xFE70-0xFEFF (144), the string holds 1088
        // in all.
        appendRange(chars, 0x0600, 0x06FF);
        appendRange(chars, 0xFB50, 0xFDFF);
        appendRange(chars, 0xFE70, 0xFEFF);
        return chars.toString();
    }

    private static void appendRange(StringBuilder chars, int first, int last) {
        for (int c = first; c <= last; c++) {
            chars.append((char) c);
        }
    }

    /**
     * Joins the letters into their contextual forms, then orders the line for display.
     */
    public String shape(String logicalText) {
        try {
            String shaped = shaping.shape(logicalText);
            // The paragraph takes its direction from its first strong character, and is right to
            // left when it has none.
            Bidi bidi = new Bidi(shaped, Bidi.LEVEL_DEFAULT_RTL);
            // Mirrored characters such as brackets are swapped so that they face the right way
            // after reordering.
            return bidi.writeReordered(Bidi.DO_MIRRORING);
        } catch (ArabicShapingException e) {
            // On a shaping error the text comes back unshaped and in logical order.
            return logicalText;
        }
    }
}
