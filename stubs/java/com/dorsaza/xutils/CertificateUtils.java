/* Stand-in for xUtils' certificate helper: keys from a keystore or an X.509 certificate (called members only). */
package com.dorsaza.xutils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class CertificateUtils {
    public static PrivateKey getPrivateKey(InputStream keystore, String alias, String password)
            throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(keystore, password.toCharArray());
        return (PrivateKey) ks.getKey(alias, password.toCharArray());
    }

    public static PublicKey getPublicKey(InputStream certificate) throws CertificateException {
        return CertificateFactory.getInstance("X.509").generateCertificate(certificate).getPublicKey();
    }
}
