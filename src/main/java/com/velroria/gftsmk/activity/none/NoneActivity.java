/*
 * Shows the activity_none layout and sets its title from the "title" string extra of the launching
 * intent; it does nothing else.
 */
package com.velroria.gftsmk.activity.none;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;

/**
 * 占位
 */
public class NoneActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);
        // The caller must start this screen with an extras bundle; a missing "title" key makes
        // getString return null.
        String title = getIntent().getExtras().getString("title");
        setBaseTitle(title);
    }
}
