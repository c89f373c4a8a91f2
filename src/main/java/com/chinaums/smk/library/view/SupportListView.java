package com.chinaums.smk.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView base for the pullable list; takes part in nested scrolling.
 */
public class SupportListView extends ListView {

    public SupportListView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public SupportListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public SupportListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }
}
