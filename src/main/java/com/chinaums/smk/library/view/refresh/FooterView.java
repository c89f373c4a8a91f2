/*
 * Footer shown under a pullable list during pull-up loading. It switches its icons, text and
 * rotation animations according to an integer state passed to setState, and shows the outcome
 * through showLoadResult. Child views are looked up and the animations built on the first layout
 * pass, so setState and showLoadResult must not be called before the view has been laid out once.
 * The last state is cached, so repeated calls with the same value do nothing, and getMaxOffset
 * gives a fixed distance scaled by screen density.
 */
package com.chinaums.smk.library.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.utils.ScreenUtils;

/**
 * 最底部加载View
 *
 */
public class FooterView extends RelativeLayout implements RefreshHandler {

    /**
     * 加载状态图标
     */
    private ImageView loadStateIcon;

    /**
     * 加载状态文字
     */
    private TextView loadStateText;

    /**
     * 拉起提示图标
     */
    private View pullUpIcon;

    /**
     * 拉起提示动画
     */
    private Animation flipUpAnimation;

    /**
     * 加载动画图标
     */
    private View loadingIcon;

    /**
     * 加载动画
     */
    private RotateAnimation loadingAnimation;

    /**
     * 动画持续时间
     */
    private final int flipDuration = 180;

    /**
     * Last state applied by setState; it starts at 0, so a first setState(0) is skipped and the
     * initial visibility comes from the layout itself.
     */
    private int state = 0;

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        loadingIcon = findViewById(R.id.loading_icon);
        loadStateText = (TextView) findViewById(R.id.loadstate_tv);
        pullUpIcon = findViewById(R.id.pullup_icon);
        loadStateIcon = (ImageView) findViewById(R.id.loadstate_iv);

        // Half-turn about the icon's centre; setFillAfter keeps the arrow flipped after the 180 ms
        // run until clearAnimation resets it.
        flipUpAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(flipDuration);
        flipUpAnimation.setFillAfter(true);

        // One full turn every 1500 ms, repeated without end, with a linear interpolator so the
        // spinner keeps a constant speed across repeats.
        loadingAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1500);
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void showLoadResult(boolean success) {
        // Clears the spinner's animation before hiding it so the icon is not left animating while
        // gone.
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(GONE);
        pullUpIcon.setVisibility(GONE);
        loadStateIcon.setVisibility(VISIBLE);
        if (success) {
            loadStateText.setText("");
            loadStateIcon.setBackgroundResource(R.drawable.icon_load_succeed);
        } else {
            loadStateText.setText("");
            loadStateIcon.setBackgroundResource(R.drawable.icon_load_failed);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // loadStateText doubles as the initialised flag: it is null only until the first layout,
        // so initViews runs once.
        if (loadStateText == null) {
            initViews();
        }
    }

    @Override
    public void setState(int state) {
        // Repeated states are ignored, so a caller sending the same state again does not restart
        // the flip or the spinner.
        if (state == this.state)
            return;

        // Values other than 0, 3 and 4 change no views but are still stored below, so a later
        // switch back to one of these states is not skipped.
        switch (state) {
            case 3:
                // 松开即可加载
                pullUpIcon.startAnimation(flipUpAnimation);
                loadStateText.setText(R.string.pull_to_refresh_footer_release_label);
                break;
            case 4:
                // 正在加载
                pullUpIcon.clearAnimation();
                loadingIcon.setVisibility(VISIBLE);
                pullUpIcon.setVisibility(INVISIBLE);
                loadingIcon.startAnimation(loadingAnimation);
                loadStateText.setText(R.string.pull_to_refresh_footer_refreshing_label);
                break;
            case 0:
                // 初始状态
                loadStateIcon.setVisibility(GONE);
                loadingIcon.setVisibility(GONE);
                loadStateText.setText(R.string.pull_to_refresh_footer_pull_label);
                pullUpIcon.clearAnimation();
                loadingIcon.clearAnimation();
                pullUpIcon.setVisibility(VISIBLE);
                break;

        }

        this.state = state;
    }

    @Override
    public int getMaxOffset() {
        // Converts 66.5 dp to pixels, adding 0.5 before the int cast to round; at density 3.0 this
        // gives 199.5 + 0.5 = 200.
        return (int) (66.5 * ScreenUtils.getDensity(getContext()) + 0.5);
    }
}
