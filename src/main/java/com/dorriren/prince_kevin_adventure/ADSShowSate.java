/*
 * Requests for manageBanner to hide or show the small or big banner.
 */
package com.dorriren.prince_kevin_adventure;

public enum ADSShowSate {
  HIDE_SMALL,
  HIDE_BIG,
  SHOW_SMALL,
  SHOW_BIG;
}
