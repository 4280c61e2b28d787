package ru.taltavia.faktura.multibank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.taltavia.faktura.gaztransbank";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gaztransbankProd";
  public static final int VERSION_CODE = 1761;
  public static final String VERSION_NAME = "4.23.3";
  public static final String GIT_COMMIT_INFO = "";
  public static final String FLAVOR_bank = "gaztransbank";
  public static final String FLAVOR_scheme = "prod";
  public static final boolean IS_RUSTORE = true;
  public static final boolean IS_MARK = true;
  public static final boolean IS_APPGALLERY = false;
  public static final String FREPORT_BASE_URL = "https://reports.example/";
  public static final String STORE = "play_market";
}
