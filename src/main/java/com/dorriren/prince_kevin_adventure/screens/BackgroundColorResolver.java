/*
 * Sorts a background name into a BackgroundColorType by looking it up in fixed name lists, one
 * list per type. resolveColor tests the lists in the enum's declaration order and returns the
 * first type whose list holds the name. Null and unknown names both yield BLUE_INITIAL_DARK.
 */
package com.dorriren.prince_kevin_adventure.screens;

public class BackgroundColorResolver {

    public enum BackgroundColorType {
        BLUE_MODERN,
        BLUE_WINTER,
        BLUE_INITIAL_DARK,
        BLUE_INITIAL_LIGHT,
        BLUE_INITIAL_COLORED,
        NIGHT,
        CASTLE,
        DESERT,
        NIGHT_TREES,
        WATER,
    }

    /**
     * Names are stored without the .png extension, in the same form that
     * GameAssetsDescriptor.getBackground takes as bg_name.
     */
    private static final String[] blueModern = {"colored_castle", "colored_desert2", "colored_forest2",
            "colored_talltrees2", "uncolored_castle2", "uncolored_desert2", "uncolored_forest2", "uncolored_peaks2", "uncolored_talltrees2"};
    private static final String[] blueWinter = {"bg_winter"};
    private static final String[] blueInitialDark = {"blue_forest"};
    private static final String[] blueInitialColored = {"colored_desert", "colored_shroom"};
    private static final String[] blueInitialLight = {"blue_shroom", "blue_grass", "blue_desert_original"};
    private static final String[] night = {"night"};
    private static final String[] castle = {"castle"};
    private static final String[] desert = {"desert"};
    private static final String[] night_trees = {"night_trees"};
    private static final String[] water = {"water"};

    /**
     * Matching uses String.equals, so it is exact and case-sensitive. For example, "blue_grass"
     * passes the modern, winter and dark lists and matches in blueInitialLight, giving
     * BLUE_INITIAL_LIGHT, while "Blue_grass" matches nothing.
     */
    static BackgroundColorType resolveColor(String background_name) {
        if (background_name == null) {
            return BackgroundColorType.BLUE_INITIAL_DARK;
        }

        // No name sits in two lists at present; if one did, the list tested first would decide the
        // result.
        for (String bn : blueModern) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.BLUE_MODERN;
            }
        }

        for (String bn : blueWinter) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.BLUE_WINTER;
            }
        }

        for (String bn : blueInitialDark) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.BLUE_INITIAL_DARK;
            }
        }

        for (String bn : blueInitialLight) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.BLUE_INITIAL_LIGHT;
            }
        }

        for (String bn : blueInitialColored) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.BLUE_INITIAL_COLORED;
            }
        }

        for (String bn : night) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.NIGHT;
            }
        }

        for (String bn : castle) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.CASTLE;
            }
        }

        for (String bn : desert) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.DESERT;
            }
        }

        for (String bn : night_trees) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.NIGHT_TREES;
            }
        }

        for (String bn : water) {
            if (bn.equals(background_name)) {
                return BackgroundColorType.WATER;
            }
        }

        // Unknown names share the null result, so a misspelt background name raises no error and
        // simply gets the BLUE_INITIAL_DARK type.
        return BackgroundColorType.BLUE_INITIAL_DARK;

    }
}
