/*
 * Binds a list of items to rows built from one layout resource: getView gets a recycled or new
 * ViewHolder for the row, then passes it and the item to the subclass's convert to fill it in.
 */
package com.chinaums.smk.library.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * description：适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {


    private List<T> items;
    protected final Context mContext;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        mContext = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert runs on every call, including for recycled rows, so it must set every view it
        // uses or stale values remain.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * ViewHolder赋值
     *
     * @param holder   ViewHolder
     * @param item     泛型参数
     * @param position 当前条目的位置
     */
    public abstract void convert(ViewHolder holder, T item, int position);

}
