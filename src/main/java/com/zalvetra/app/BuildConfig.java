package com.zalvetra.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zalvetra.app";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 138;

  public static final String VERSION_NAME = "2.9.9";
}
