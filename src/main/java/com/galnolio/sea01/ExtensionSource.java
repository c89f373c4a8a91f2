package com.galnolio.sea01;

/**
 * Where an extension's files come from (the APK's assets or a downloaded file).
 */
public interface ExtensionSource {
    byte[] read(String name);

    boolean validate();

    String getContent();

    String getError();
}
