/*
 * List view that tells a pull-to-refresh container whether a drag may start a refresh or a load.
 * Each direction is allowed only when its flag is on and the list is either empty or scrolled
 * fully to that end.
 */
package com.chinaums.smk.library.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.chinaums.smk.library.view.SupportListView;

public class PullableListView extends SupportListView implements Pullable {
    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (pullDownEnabled) {
            if (getCount() == 0) {
                // 没有item的时候也可以下拉刷新
                return true;
            } else {
                // 滑到listview的顶部了
                return getFirstVisiblePosition() == 0
                        && getChildAt(0).getTop() >= 0;
            }
        } else {
            // Reached only when pullDownEnabled is false, so this always returns false.
            return pullDownEnabled;
        }
    }

    @Override
    public boolean canPullUp() {
        // At the bottom, the last visible child sits at index last minus first visible position,
        // because getChildAt counts only attached children; with positions 10 to 14 visible and 15
        // items that is child 4, and it must end within the measured height.
        if (pullUpEnabled) {
            if (getCount() == 0) {
                // 没有item的时候也可以上拉加载
                return true;
            } else if (getLastVisiblePosition() == (getCount() - 1)) {
                // 滑到底部了
                if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                        && getChildAt(
                        getLastVisiblePosition() - getFirstVisiblePosition())
                        .getBottom() <= getMeasuredHeight())
                    return true;
            }
        }
        // Reached when the flag is off, when the last item is not visible, or when it extends
        // below the view's bottom edge.
        return false;
    }

    /**
     * Turning a direction off makes its can-pull check return false regardless of scroll position.
     */
    public void setPullDown(boolean isPullDow) {
        this.pullDownEnabled = isPullDow;
    }

    public void setPullUp(boolean isPullUp) {
        this.pullUpEnabled = isPullUp;
    }
}
