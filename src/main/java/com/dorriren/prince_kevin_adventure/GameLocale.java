/*
 * Supported game languages, a mapping from a locale string to one of them, and a subset listed in
 * LOCALE_15356FONT.
 */
package com.dorriren.prince_kevin_adventure;

import java.util.Arrays;
import java.util.List;

public enum GameLocale {
   EN, IT, FR, SP, PTBR, AR, DE, RU, UA, SK;
  public static final List<GameLocale> LOCALE_15356FONT =
      Arrays.asList(FR, UA, RU, PTBR, SP);

  public static GameLocale parseFromString(String locale) {
    // Substrings are checked in a fixed order and the first match wins. Both "pt" and "br" give
    // PTBR, "uk" gives UA, and anything unmatched, such as "en", falls back to EN. A null argument
    // throws.
    if (locale.contains("ru")) {
      return RU;
    } else if (locale.contains("uk")) {
      return UA;
    } else if (locale.contains("sk")) {
      return SK;
    } else if (locale.contains("it")) {
      return IT;
    } else if (locale.contains("fr")) {
      return FR;
    } else if (locale.contains("es")) {
      return SP;
    } else if (locale.contains("pt")) {
      return PTBR;
    }else if (locale.contains("br")) {
      return PTBR;
    }else if (locale.contains("ar")) {
      return AR;
    } else if (locale.contains("de")) {
      return DE;
    } else {
      return EN;
    }
  }
}
