/*
 * Holds fixed build constants: application id, build type, flavor, version code and name, debug
 * and logging flags, and a base URL string.
 */
package com.syririx.bb_uhf;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.syririx.bb_uhf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "releaseApi";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.0";
  public static final boolean DEBUG = false;
  public static final boolean LOG_ENABLED = false;
  public static final String BASE_URL = "https://s.backend.example/mobile/";
}
