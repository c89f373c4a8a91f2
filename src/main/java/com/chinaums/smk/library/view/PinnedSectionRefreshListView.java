package com.chinaums.smk.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * RefreshableListView whose section rows (view types the adapter marks as pinned) stay drawn at
 * the top while the rows of their section scroll under them; the next section row pushes the
 * pinned one up.
 */
public class PinnedSectionRefreshListView extends RefreshableListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedTranslateY;
    private boolean shadowVisible = true;
    private GradientDrawable shadowDrawable;
    private int shadowHeight;

    public PinnedSectionRefreshListView(Context context) {
        super(context);
        initShadow();
    }

    public PinnedSectionRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow();
    }

    public PinnedSectionRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow();
    }

    private void initShadow() {
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000});
        shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        invalidate();
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(int position) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int index = position - getHeaderViewsCount();
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return false;
        }
        return adapter.isItemViewTypePinned(adapter.getItemViewType(index));
    }

    @Override
    protected void onScrollChanged(int firstVisibleItem) {
        updatePinned(firstVisibleItem);
    }

    private void updatePinned(int firstVisibleItem) {
        int section = -1;
        for (int p = firstVisibleItem; p >= getHeaderViewsCount(); p--) {
            if (isPinned(p)) {
                section = p;
                break;
            }
        }
        // the first visible row is the section row itself at its place: nothing to pin
        if (section < 0 || (section == firstVisibleItem && getChildCount() > 0 && getChildAt(0).getTop() >= 0)) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            PinnedSectionListAdapter adapter = pinnedAdapter();
            View view = adapter.getView(section - getHeaderViewsCount(), pinnedView, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        pinnedTranslateY = 0;
        int pinnedHeight = pinnedView.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            int position = firstVisibleItem + i;
            View child = getChildAt(i);
            if (child.getTop() > pinnedHeight) {
                break;
            }
            if (isPinned(position)) {
                pinnedTranslateY = child.getTop() - pinnedHeight;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getListPaddingLeft(), getListPaddingTop() + pinnedTranslateY);
        canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0));
        drawChild(canvas, pinnedView, getDrawingTime());
        if (shadowVisible) {
            shadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
