package com.ralvolio.figurinhas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvolio.figurinhas";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.ralvolio.figurinhas.stickercontentprovider";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "2.2.18";
}
