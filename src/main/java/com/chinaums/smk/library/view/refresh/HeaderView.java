/*
 * Header for pull-down refresh whose only animated part is an icon that spins while refreshing.
 * Like the footer, it finds its icon, builds the animation and records its measured height on the
 * first layout pass, and setState ignores repeats of the cached state.
 */
package com.chinaums.smk.library.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.chinaums.smk.library.R;

/**
 * 顶部下拉刷新view
 *
 */
public class HeaderView extends RelativeLayout implements RefreshHandler {

    /**
     * 顶部加载图标
     */
    private View globeIcon;

    /**
     * 加载动画
     */
    private RotateAnimation rotateAnimation;

    private int state = 0;

    /**
     * view高度，用于表示最大距离
     */
    private int measuredHeight;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // Height is captured once at first layout and returned by getMaxOffset; later size changes
        // are not picked up because initViews does not run again.
        measuredHeight = getMeasuredHeight();
        globeIcon = findViewById(R.id.iv_globe);
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One turn every 400 ms, repeated indefinitely at constant speed until showLoadResult or
        // setState(0) clears it.
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void showLoadResult(boolean success) {
        // Stops the spin whatever the result; the success flag is not used here.
        globeIcon.clearAnimation();
    }

    @Override
    public int getMaxOffset() {
        return measuredHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (globeIcon == null) {
            initViews();
        }
    }

    @Override
    public void setState(int state) {
        if (state == this.state)
            return;

        // Only 2 and 0 change the icon; any other value is just recorded.
        switch (state) {
            case 2:
                // 正在刷新
                globeIcon.startAnimation(rotateAnimation);
                break;
            case 0:
                // 初始状态
                globeIcon.clearAnimation();
                break;

        }

        this.state = state;
    }
}
