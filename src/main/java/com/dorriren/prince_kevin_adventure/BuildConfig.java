package com.dorriren.prince_kevin_adventure;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorriren.prince_kevin_adventure";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "1.5.2";
}
