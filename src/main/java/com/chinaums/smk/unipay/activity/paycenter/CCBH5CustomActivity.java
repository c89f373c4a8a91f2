/*
 * Web-view screen that adds nothing to CCBBaseWebViewActivity; onCreate only calls the parent.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.os.Bundle;

import com.ccbsdk.ui.activity.CCBBaseWebViewActivity;

public class CCBH5CustomActivity extends CCBBaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
