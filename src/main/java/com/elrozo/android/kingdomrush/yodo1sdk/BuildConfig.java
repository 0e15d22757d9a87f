package com.elrozo.android.kingdomrush.yodo1sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrozo.android.kingdomrush.yodo1sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "f64all";
  public static final int VERSION_CODE = 1710025617;
  public static final String VERSION_NAME = "5.6.17";
}
