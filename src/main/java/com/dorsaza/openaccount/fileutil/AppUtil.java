package com.dorsaza.openaccount.fileutil;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.dorsaza.openaccount.config.PrefsConfig;

import java.io.File;

public class AppUtil {

    /**
     * The module's temporary files live in cache/osign/: the downloaded agreement, the signed
     * agreement, the signature image and the face image. cachedName is the folder (with its
     * trailing slash), the file names are added to it.
     */
    public static void initStoragePaths(Application app) {
        File dir = new File(app.getCacheDir(), "osign");
        dir.mkdirs();
        PrefsConfig.cachedName = dir.getAbsolutePath() + File.separator;
        PrefsConfig.cachedCertNo = PrefsConfig.cachedName + "agreement.pdf";
        PrefsConfig.cachedOrderNo = PrefsConfig.cachedName + "signedAgreement.pdf";
        PrefsConfig.cachedBankCard = PrefsConfig.cachedName + "signName.png";
        PrefsConfig.cachedTranNo = PrefsConfig.cachedName + "face.jpeg";
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
