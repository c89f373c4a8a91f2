package com.chinaums.smk.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.view.refresh.HeaderView;

/**
 * ListView with pull-to-refresh: its pull header is header row 0 (so adapter rows start at
 * position 1 in click callbacks). Pulling the header fully out and releasing calls
 * OnRefreshListener; the owner ends it with onRefreshComplete(). Scrolling to the last row calls
 * OnLastLoadListener.
 */
public class RefreshableListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLastLoadListener {
        void onLastLoad();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private HeaderView headerView;
    private int headerHeight;
    private int state = STATE_IDLE;
    private float startY = -1;

    private OnRefreshListener onRefreshListener;
    private OnLastLoadListener onLastLoadListener;
    private OnScrollListener outerScrollListener;

    public RefreshableListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = (HeaderView) LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, false);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        addHeaderView(headerView, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && onLastLoadListener != null
                        && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                        && getLastVisiblePosition() == getCount() - 1) {
                    onLastLoadListener.onLastLoad();
                }
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                RefreshableListView.this.onScrollChanged(firstVisibleItem);
            }
        });
    }

    /**
     * Hook for subclasses, called on every scroll with the first visible position.
     */
    protected void onScrollChanged(int firstVisibleItem) {
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLastLoadListener(OnLastLoadListener listener) {
        this.onLastLoadListener = listener;
    }

    /**
     * True while a refresh started by pulling is running.
     */
    public boolean isRunningState() {
        return state == STATE_REFRESHING;
    }

    /**
     * Ends a running refresh and hides the header again.
     */
    public void onRefreshComplete() {
        if (state == STATE_REFRESHING) {
            headerView.showLoadResult(true);
        }
        state = STATE_IDLE;
        headerView.setState(0);
        setHeaderPadding(-headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING || onRefreshListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    float offset = (ev.getY() - startY) / 2;
                    if (offset > 0) {
                        setHeaderPadding((int) Math.min(offset, headerHeight * 2) - headerHeight);
                        state = offset >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
                        headerView.setState(state == STATE_RELEASE_TO_REFRESH ? 1 : 0);
                        setSelection(0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    startRefresh();
                    return true;
                } else if (state == STATE_PULLING) {
                    state = STATE_IDLE;
                    setHeaderPadding(-headerHeight);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        setHeaderPadding(0);
        headerView.setState(2);
        onRefreshListener.onRefresh();
    }
}
