/*
 * Build constants for the open-account module, including the server path suffixes that are
 * appended to the osign_server_url string.
 */
package com.dorsaza.openaccount;

public final class OpenAccountConfig {
  public static final String APPLICATION_ID = "com.dorsaza.openaccount";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  // paths under the server setting (string osign_server_url)
  public static final String RELEASE_SERVER_URL = "/osign-sdk";
  public static final String DEBUG_SERVER_URL = "/osign-sdk";
  /**
   * Parses a literal, so this is always true.
   */
  public static final boolean DEBUG_MODE = Boolean.parseBoolean("true");
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
