/*
 * Keeps the six password dots in step with the field's length and starts unbinding once six
 * characters are present. beforeTextChanged records the old length and onTextChanged records the
 * new one. Comparing the two decides which dot to show or hide.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class PinInputWatcher implements TextWatcher {

    final ActivityUnbindCardHintDialog activity;
    final ArrayList pwdViews;
    int currentLength;
    int previousLength;
    final Dialog dialog;

    PinInputWatcher(ActivityUnbindCardHintDialog activity, ArrayList pwdViews, Dialog dialog) {
        this.activity = activity;
        this.pwdViews = pwdViews;
        this.dialog = dialog;
        currentLength = 0;
        previousLength = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires only on the edit that reaches six, not when an edit keeps the length at six. The
        // runnable is delayed by 50 ms on pinHandler.
        if(currentLength == 6 && currentLength != previousLength) {
            activity.pinHandler.postDelayed(new DismissRunnable(this), 50);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        // A cleared field hides all six dots directly rather than through the handler.
        if(currentLength == 0) {
            for (int i = 0; i < 6; i++) {
                TextView textview = (TextView) pwdViews.get(i);
                textview.setVisibility(View.INVISIBLE);
            }
        } else {
            Message msg = new Message();
            // Growing from 2 to 3 shows the dot at index 2, and shrinking from 3 to 2 hides that
            // same dot. Equal lengths send nothing.
            if(previousLength < currentLength) {
                msg.what = 1;
                msg.obj = pwdViews.get(currentLength - 1);
            } else if(previousLength > currentLength) {
                msg.what = 2;
                msg.obj = pwdViews.get(currentLength);
            } else {
                return;
            }
            activity.pinHandler.sendMessage(msg);
        }
    }

}
