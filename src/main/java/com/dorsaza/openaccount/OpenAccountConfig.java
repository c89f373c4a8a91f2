package com.dorsaza.openaccount;

public final class OpenAccountConfig {
  public static final String APPLICATION_ID = "com.dorsaza.openaccount";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final String RELEASE_SERVER_URL = "http://203.0.113.10:38088/osign-sdk";
  public static final String DEBUG_SERVER_URL = "http://203.0.113.20:8088/osign-sdk";
  public static final boolean DEBUG_MODE = Boolean.parseBoolean("true");
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
