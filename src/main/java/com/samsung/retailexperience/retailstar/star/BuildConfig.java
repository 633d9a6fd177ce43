package com.samsung.retailexperience.retailstar.star;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.samsung.retailexperience.retailstar.star.google";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Google";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "1.3.2";
  public static final boolean GOOGLE_VERSION = true;
}
