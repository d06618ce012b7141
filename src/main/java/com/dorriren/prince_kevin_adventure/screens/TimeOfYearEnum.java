/*
 * Names four seasons plus a second summer value, SUMMER_2.
 */
package com.dorriren.prince_kevin_adventure.screens;

public enum TimeOfYearEnum {
WINTER, SUMMER, SPRING, AUTUMN, SUMMER_2
}
