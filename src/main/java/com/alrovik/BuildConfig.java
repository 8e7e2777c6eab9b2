package com.alrovik;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.samplerestaurant";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "sample_restaurant";

  public static final int VERSION_CODE = 21;

  public static final String VERSION_NAME = "12.0";
}
