/*
 * Stand-in for MuPDF's page reader: a vertical list of the adapter's pages; the displayed page is
 * the first visible one, reported to the listener when scrolling stops.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

public class ReaderView extends ListView {
    private OnReaderViewScrollListener listener;

    public ReaderView(Context context) {
        super(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null) {
                    listener.onScrollFinish();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setListener(OnReaderViewScrollListener listener) {
        this.listener = listener;
    }

    public int getDisplayedViewIndex() {
        return getFirstVisiblePosition();
    }
}
