package com.privonix.p6.valrovan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privonix.p6.leniuand";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "p_valrovan_and";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
}
