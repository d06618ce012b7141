/*
 * Shared helper that returns a random integer within a range.
 */
package com.dorriren.prince_kevin_adventure;

import java.util.Random;

public class NumberUtils {

    private static Random random = new Random();

    public static int randInt(int min, int max) {
        int value = 10;
        try {
            // Both ends are inclusive: min 2 and max 5 give nextInt(4) in 0..3, plus 2, so 2..5.
            // When max is below min the bound is not positive, nextInt throws, and 10 is returned.
            value = random.nextInt((max - min) + 1) + min;
        }catch (IllegalArgumentException ignore){

        }
        return value;
    }

}
