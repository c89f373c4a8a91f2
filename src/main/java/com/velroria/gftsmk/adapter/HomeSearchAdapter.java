/*
 * Backs a search suggestion list that narrows a fixed set of links by their names. The adapter
 * keeps two lists. The full list is given at construction and is only read, while the visible list
 * is what getCount, getItem and getView serve. A Filter builds a new subset from the full list and
 * swaps it in as the visible list when it publishes its results. Before any search runs, every
 * link is visible.
 */
package com.velroria.gftsmk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.data.LinkVO;
import com.velroria.gftsmk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends BaseAdapter implements Filterable {
    private List<LinkVO> data;
    private Context context;
    /**
     * This is the visible subset. It starts as a copy of the full list and is replaced by each
     * filter result.
     */
    private List<LinkVO> listData;

    public HomeSearchAdapter(Context context, List<LinkVO> list) {
        this.data = list;
        this.context = context;
        listData = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public LinkVO getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_search, null);
        }
        // Text is set only when the inflated root is itself a TextView. Any other root layout is
        // returned unchanged.
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(listData.get(position).getLinkName());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<LinkVO> list = new ArrayList<>();

                // An empty or null query matches nothing, so clearing the search box empties the
                // list rather than restoring every link.
                if (!TextUtils.isEmpty(constraint)) {
                    for (LinkVO vo : data) {
                        // The match is a case-sensitive substring test: "Bus" matches "City Bus
                        // Card" but not "city bus card".
                        if (vo.getLinkName().contains(constraint)) {
                            list.add(vo);
                        }
                    }

                }
                filterResults.values = list;
                filterResults.count = list.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter calls publishResults on the UI thread. Swapping the list here
                // keeps getView and the list change on the same thread.
                listData = (List<LinkVO>) results.values;
                LogUtil.i("TAG", " listData " + listData.size());
                // With zero matches the adapter reports its data as invalid, and otherwise as
                // changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
