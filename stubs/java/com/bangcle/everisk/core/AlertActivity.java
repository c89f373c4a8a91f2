/*
 * Stand-in for the risk engine's alert screen: shows the title and body packed as JSON under
 * "alertActionKey" and closes when dismissed.
 */
package com.bangcle.everisk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import org.json.JSONObject;

public class AlertActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject alert;
        try {
            alert = new JSONObject(getIntent().getStringExtra("alertActionKey"));
        } catch (Exception e) {
            alert = new JSONObject();
        }
        new AlertDialog.Builder(this)
                .setTitle(alert.optString("title"))
                .setMessage(alert.optString("body"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
