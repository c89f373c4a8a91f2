/*
 * Entry screen with a start button and a toolbar back button. The start button opens
 * SampleLivenessActivity with a start animation. The back button closes this screen with a finish
 * animation. The layout and the start button are found by resource name at runtime through
 * getIdentifier. If either name is missing, the lookup returns 0 and the screen cannot find what
 * it needs, so renaming those resources breaks it.
 */
package com.dorsaza.openaccount.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.R;

public class SampleStartActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private static final String logTag = "SampleStartActivity";
    private Button startLivenessButton;

    private static final int requestCodeOne = 101;
    private static final int requestCodeTwo = 102;
    private static final int requestCodeThree = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getResources().getIdentifier(
                "osign_activity_sample_start", "layout", getPackageName()));

        startLivenessButton = (Button) findViewById(getResources().getIdentifier(
                "cytalinStartLivenessButton", "id", getPackageName()));
        startLivenessButton.setOnClickListener(this);

        setupToolbar(getString(R.string.activity_sampleStart), 0, -1, true, false);
        // The toolbar's left area shares this activity's onClick, which tells it apart from the
        // start button by ID.
        findViewById(R.id.iou_common_toolbar_ly_left).setOnClickListener(this);
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {}
    };

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iou_common_toolbar_ly_left) {
            finish();
            overridePendingTransition(R.anim.activity_finish_enter,
                    R.anim.activity_finish_fadeout);
        } else if(canStartLiveness()) {
            Intent i = new Intent(SampleStartActivity.this,
                    SampleLivenessActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.activity_start_enter,
                    R.anim.activity_start_fadeout);
        }
    }

    private boolean canStartLiveness() {
        // This returns true on every call, so a click on the start button always opens the
        // liveness screen.
        boolean nonEmptyParams = true;
        return nonEmptyParams;
    }
}
