package com.sw.chatgpt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sw.app245";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ChatGo245";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "v1.2.4";
}
