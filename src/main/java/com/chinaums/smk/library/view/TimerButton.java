package com.chinaums.smk.library.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.smk.library.R;

/**
 * "获取验证码" button with a countdown: resetTime(activity, n, ...) disables it for n seconds,
 * showing the seconds left; at the end (or with n <= 0, e.g. -1) it is enabled again and shows
 * the re-send text.
 */
public class TimerButton extends Button {

    /**
     * Seconds left in the running countdown; 0 when none is running.
     */
    public int seconds;

    private String reText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds > 0) {
                showCountdown();
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text shown once a countdown has ended.
     */
    public void setReText(String reText) {
        this.reText = reText;
    }

    /**
     * Starts a countdown of the given seconds (focusing the code input), or ends the running one
     * when seconds is 0 or less. The last argument is not used.
     */
    public void resetTime(Activity activity, int seconds, EditText editText, Object extra) {
        removeCallbacks(tick);
        if (seconds <= 0 || activity == null || activity.isFinishing()) {
            stop();
            return;
        }
        this.seconds = seconds;
        setEnabled(false);
        showCountdown();
        if (editText != null) {
            editText.setEnabled(true);
            editText.requestFocus();
        }
        postDelayed(tick, 1000);
    }

    private void showCountdown() {
        setText(getContext().getString(R.string.timer_button_countdown, seconds));
    }

    private void stop() {
        removeCallbacks(tick);
        seconds = 0;
        setEnabled(true);
        if (reText != null) {
            setText(reText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
