package com.mileria.ma.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mileria.ma.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 86405;
  public static final String VERSION_NAME = "1.864.86405";
}
