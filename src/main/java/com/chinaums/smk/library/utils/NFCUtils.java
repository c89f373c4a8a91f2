/*
 * Provides NFC helpers. hasNfc reports whether an enabled default NFC adapter is present.
 * showNFCSettingsDialog shows a non-cancelable prompt whose confirm button opens the system NFC
 * settings for a result and whose cancel button only notifies the listener.
 */
package com.chinaums.smk.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.provider.Settings;
import android.view.View;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.view.XMDialog;

public class NFCUtils {

    /**
     * Request code that callers can pass as requestCode to tell the NFC settings result apart.
     */
    public static final int REQUEST_CODE_NFC = 9;

    /**
     * 判断设备是否支持并已开启NFC
     */
    public static boolean hasNfc(Context context) {
        boolean bRet = false;
        if (context == null) {
            return bRet;
        }

        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        if (manager == null) {
            return bRet;
        }

        NfcAdapter adapter = manager.getDefaultAdapter();
        // A missing adapter means no NFC hardware; an adapter that is present but disabled also
        // yields false.
        if (adapter != null && adapter.isEnabled()) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * NFC设置
     */
    public static void showNFCSettingsDialog(final Activity activity, final int requestCode, final NFCSettingsListener listener) {
        if (activity == null) {
            return;
        }

        // The dialog cannot be dismissed by the back key or an outside touch, so one of the two
        // buttons must be chosen.
        final XMDialog dialog = new XMDialog.Builder(activity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(activity.getApplicationContext().getResources().getString(R.string.prompt))
                .setMessage(activity.getApplicationContext().getResources().getString(R.string.riding_code_nfc))
                .setConfirmText(activity.getApplicationContext().getResources().getString(R.string.go_to_set))
                .setCancelText(activity.getApplicationContext().getResources().getString(R.string.upGrade_later))
                .setCancleListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelSettings();
                        }
                    }
                })
                .build();

        // The confirm click handler is set after build. It does not dismiss the dialog itself; the
        // listener receives the dialog instead.
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                // The settings screen is started only when some activity resolves the intent; the
                // listener is notified either way.
                if (setNfc.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(setNfc, requestCode);
                }

                if (listener != null) {
                    listener.onConfirmSettings(dialog);
                }
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface NFCSettingsListener {
        // 取消
        void onCancelSettings();

        // 确定
        void onConfirmSettings(Dialog dialog);
    }
}
