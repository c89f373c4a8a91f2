/*
 * Turns order list results into a flat list for a pinned-section list view, with a month header
 * row before each run of orders from the same month. buildItems walks every order detail, derives
 * its yyyy-MM month and inserts a type 1 header carrying a month label and total whenever that
 * month differs from the previous detail's; each detail becomes a type 0 row. getView inflates one
 * shared row layout for both types, hides its month and content parts, then shows the part that
 * matches the row's type; type 1 rows are the pinned ones. currentMonth, set when the adapter is
 * built, decides which header reads as the current month.
 */
package com.chinaums.smk.unipay.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.utils.DateUtils;
import com.chinaums.smk.library.utils.IdcardUtils;
import com.chinaums.smk.library.view.PinnedSectionRefreshListView;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.model.PinnedItem;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;
import com.chinaums.smk.unipay.net.action.GetOrderListAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BillListAdapter extends BaseAdapter implements PinnedSectionRefreshListView.PinnedSectionListAdapter {

    private final LayoutInflater inflater;

    private final Context context;

    /**
     * Flat list of header rows (type 1) and order rows (type 0), replaced whole by buildItems.
     */
    protected List<PinnedItem> items;

    /**
     * Cached row views, stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class ItemViewHolder {
        LinearLayout monthLayout;
        View deliverView;
        View contentView;
        TextView monthText;
        TextView countText;
        ImageView icon;
        TextView businessName;
        TextView timeText;
        TextView dayText;
        TextView amountText;
        TextView originalPriceText;
    }

    /**
     * Payload of a header row: the display label and the month total shown in countText.
     */
    private static final class MonthSummary {
        String label;
        String totalAmount;

        public MonthSummary(String label, String totalAmount) {
            this.label = label;
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Current yyyy-MM text; buildItems compares each order's month against it.
     */
    private String currentMonth;

    @SuppressLint("SimpleDateFormat")
    public BillListAdapter(Activity context, ArrayList<GetOrderListAction.Response.ResultSetBean> values) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        // Set before buildItems below, which reads it to pick the current-month label.
        currentMonth = df.format(new Date());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        df2.format(new Date());

        this.context = context;

        inflater = LayoutInflater.from(this.context);
        items = buildItems(values);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, -1);
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
        df3.format(c.getTime());
    }

    /**
     * Empty hook called at the end of every getView, after the row is bound, so subclasses can add
     * their own bindings.
     */
    protected void onBindExtra(ItemViewHolder holder, int position) {

    }

    private void bindViews(View convertView, ItemViewHolder holder) {
        holder.monthLayout = (LinearLayout) convertView.findViewById(R.id.show_month);
        holder.icon = (ImageView) convertView.findViewById(R.id.id_activity_mybill_img);
        holder.businessName = (TextView) convertView.findViewById(R.id.id_activity_mybill_business_name);
        holder.timeText = (TextView) convertView.findViewById(R.id.id_activity_mybill_time_value);
        holder.amountText = (TextView) convertView.findViewById(R.id.id_activity_mybill_yuan_value);
        holder.dayText = (TextView) convertView.findViewById(R.id.id_activity_mybill_day_value);
        holder.monthText = (TextView) convertView.findViewById(R.id.id_activity_mybill_month);
        holder.deliverView = convertView.findViewById(R.id.deliver);
        holder.contentView = convertView.findViewById(R.id.content);
        holder.countText = (TextView) convertView.findViewById(R.id.tv_item_deal_detail_count);
        holder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_item_deal_detail_original_price);

        // Both optional sections start hidden; getView makes one of them visible for each row.
        hideMonthAndContent(holder);

        convertView.setTag(holder);
    }

    private void hideMonthAndContent(ItemViewHolder holder) {
        holder.monthLayout.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
    }

    /**
     * 日期在每月月头
     */
    private List<PinnedItem> buildItems(ArrayList<GetOrderListAction.Response.ResultSetBean> values) {
        List<PinnedItem> list = new ArrayList<>();
        String orderTime;
        String totalAmt;
        String lastMonth = "";
        // Headers are inserted only where the month changes from the previous detail, across all
        // beans, so input should be grouped by month; a month that appears again after another
        // month gets a second header. The header's total comes from the bean whose detail starts
        // the run.
        for (GetOrderListAction.Response.ResultSetBean v1 : values) {
            totalAmt = v1.totalAmt;
            for (GetOrderDetailAction.Response v : v1.detail) {
                if (TextUtils.isEmpty(v.orderTime)) {
                    orderTime = v.createTime;
                } else {
                    orderTime = v.orderTime;
                }
                // The time prefers orderTime and falls back to createTime; any T separator becomes
                // a space before reformatting, and the result must start with yyyy-MM because its
                // first seven characters form the month key.
                orderTime = DateUtils.reformatDate(orderTime.replace("T", " "));
                String month = orderTime.substring(0, 7);
                if (Objects.equals(lastMonth, month)) {
                    list.add(new PinnedItem(0, v));
                    continue;
                }
                lastMonth = month;
                String monthLabel;
                // Label rules: the current month reads 本月; another month in the current year drops
                // a leading zero, so a month part of 03 gives 3月 and 11 gives 11月; any other year
                // keeps the full yyyy-MM text followed by 月.
                if (currentMonth.equals(lastMonth)) {
                    monthLabel = "本月";
                } else if (orderTime.substring(0, 4).equals(currentMonth.substring(0, 4))) {
                    String m = orderTime.substring(5, 7);
                    if (m.charAt(0) == '0') {
                        monthLabel = m.charAt(1) + "月";
                    } else {
                        monthLabel = m + "月";
                    }
                } else {
                    monthLabel = orderTime.substring(0, 7) + "月";
                }
                list.add(new PinnedItem(1, new MonthSummary(monthLabel, totalAmt)));
                list.add(new PinnedItem(0, v));
            }
        }
        return list;
    }

    /**
     * Rebuilds items from new results and refreshes currentMonth; no notifyDataSetChanged call is
     * made here.
     */
    public void updateData(ArrayList<GetOrderListAction.Response.ResultSetBean> values) {
        items = buildItems(values);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        currentMonth = df.format(new Date());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        df2.format(new Date());

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, -1);
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
        df3.format(c.getTime());
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public PinnedItem getItem(int position) {
        // Returns null for any position outside the list, including -1, which getView relies on
        // for the first row.
        return items != null && items.size() > position && position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an order row and type 1 a month header; both are below the 2 returned by
        // getViewTypeCount, as ListView requires.
        return getItem(position).type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deal_detail, parent, false);
            holder = new ItemViewHolder();
            bindViews(convertView, holder);
        } else {
            holder = ((ItemViewHolder) convertView.getTag());
            // A recycled row may still show the other type's section, so both sections are hidden
            // again before binding.
            hideMonthAndContent(holder);
        }

        int viewType = getItem(position).type;

        if (Objects.equals(viewType, 0)) {
            GetOrderDetailAction.Response item = (GetOrderDetailAction.Response) getItem(position).getItemData();
            String orderTime = "";
            // 订单标题
            holder.businessName.setText(item.title);
            // 支付时间
            if (TextUtils.isEmpty(item.orderTime)) {
                if (!TextUtils.isEmpty(item.createTime)) {
                    // yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
                    orderTime = DateUtils.reformatDate(item.createTime);
                }
            } else {
                orderTime = item.orderTime;
                // An orderTime made only of digits is passed to CommonUtils.formatCreateTime;
                // other text is shown unchanged.
                if (IdcardUtils.isNum(orderTime)) {
                    orderTime = CommonUtils.formatCreateTime(orderTime);
                }
            }

            holder.timeText.setText(item.subTitle);
            holder.dayText.setText(orderTime);
            if (!TextUtils.isEmpty(item.payAmount)) {
                holder.amountText.setText(CommonUtils.moneyTran(item.payAmount, 1));
            } else {
                holder.amountText.setText("");
            }
            if (!TextUtils.isEmpty(item.bizType)) {
                holder.icon.setImageResource(CommonUtils.getDrawableFromType(item.bizType));
            } else {
                holder.icon.setImageResource(R.drawable.type_qitaxiaofei);
            }

            // The divider is hidden on an order directly below a header and shown otherwise,
            // including at position 0, where getItem(-1) is null.
            PinnedItem lastItem = getItem(position - 1);
            if (lastItem != null && Objects.equals(lastItem.type, 1)) {
                holder.deliverView.setVisibility(View.GONE);
            } else {
                holder.deliverView.setVisibility(View.VISIBLE);
            }

            holder.contentView.setVisibility(View.VISIBLE);
            // The struck-through original price appears only when it is set and differs from
            // payAmount as a string.
            if (!TextUtils.isEmpty(item.originalAmount) && !item.originalAmount.equals(item.payAmount)) {
                holder.originalPriceText.setVisibility(View.VISIBLE);
                holder.originalPriceText.setText(CommonUtils.moneyTran(item.originalAmount, 1));
            } else {
                holder.originalPriceText.setVisibility(View.GONE);
            }

            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            MonthSummary label = (MonthSummary) getItem(position).getItemData();
            String monthTitle = label.label;
            holder.deliverView.setVisibility(View.GONE);
            holder.monthLayout.setVisibility(View.VISIBLE);
            holder.monthText.setText(monthTitle);
            if (!TextUtils.isEmpty(label.totalAmount)) {
                // A missing month total shows a dash in place of the amount.
                holder.countText.setText("已支出：¥" + CommonUtils.moneyTran(label.totalAmount, 1));
            } else {
                holder.countText.setText("已支出：¥ -");
            }
        }
        onBindExtra(holder, position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only month header rows are reported as pinned.
        return Objects.equals(viewType, 1);
    }
}
