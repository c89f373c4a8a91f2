/*
 * Asks the user through a standard alert dialog whether to switch to a given location; confirming
 * saves it under location_city in preferences and shows it in the passed TextView. One shared
 * instance comes from getInstance and holds no state between calls.
 */
package com.velroria.gftsmk.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

public class LocationAlertDialog {

    public static LocationAlertDialog simpleAlertDialog;
    public static synchronized LocationAlertDialog getInstance() {
        if (simpleAlertDialog == null) {
            simpleAlertDialog = new LocationAlertDialog();
        }
        return simpleAlertDialog;
    }

    public void showDialog(Activity activity, String location, TextView tvCity) {
        // Without an activity there is nothing to build the dialog on, so the call logs and
        // returns without showing anything.
        if (activity == null ) {
            LogUtil.e("LocationAlertDialog", "activity is null");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Cancelable, so back or an outside tap closes it like the negative button, saving
        // nothing.
        builder.setCancelable(true);
        builder.setTitle("提示！");
        builder.setMessage("当前位置和你选择的位置不一致，是否更换");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PreferencesUtil.putString("location_city", location);
                tvCity.setText(location);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }

}
