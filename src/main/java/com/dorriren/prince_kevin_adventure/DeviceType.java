/*
 * Two device categories: MOBILE and TABLET.
 */
package com.dorriren.prince_kevin_adventure;

public enum DeviceType {
    MOBILE,
    TABLET,
}
