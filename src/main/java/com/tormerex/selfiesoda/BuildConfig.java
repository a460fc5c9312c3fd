package com.tormerex.selfiesoda;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tormerex.selfiesoda.camera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "overseas";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.0.0";
}
