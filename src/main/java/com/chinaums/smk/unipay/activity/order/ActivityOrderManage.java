/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list that can be filtered by bill
 * type and by month. On creation it fetches the bill-type dictionary, puts an all-records entry
 * first, maps any type passed in the intent to a row, and then loads the first page of orders.
 * Every order load goes through requestOrders with parameters from buildOrderParams, and the
 * requesting flag lets only one run at a time. The shared flags refreshing, firstLoad, hasMoreData
 * and page decide whether a response replaces or extends the list and whether pull-up paging may
 * go on. Two drop-down popups hold the type menu and an embedded year-month picker; choosing from
 * either goes back to page one and reloads, and tapping an order opens its detail screen.
 */
package com.chinaums.smk.unipay.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.library.view.PinnedSectionRefreshListView;
import com.chinaums.smk.library.view.RefreshableListView;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.BillListAdapter;
import com.chinaums.smk.unipay.net.action.GetBillTypeAction;
import com.chinaums.smk.unipay.net.action.GetBillTypeAction.Response.DictQueryBillItem;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;
import com.chinaums.smk.unipay.net.action.GetOrderListAction;
import com.chinaums.smk.unipay.net.action.GetOrderListAction.Response.ResultSetBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click, item-click and touch listener; onTouch returns false, so touches passed
 * to it are not consumed here.
 */
public class ActivityOrderManage extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener {

    private TextView                                        titleText;
    private TextView                                        monthText;                          //帅选月份
    private TextView                                        monthChoiceText;                    //选择月份
    private Calendar                                        calendar;
    private String                                          bizType;                            // 账单类型
    private String                                          bizSubType;                         // 账单子类型
    /**
     * Index i here is paired with row i of billTypes once the dictionary loads, so this order has
     * to match the rows left after filtering. The empty code at index 0 lines up with the
     * all-records row but is never looked up, because an empty incoming bizType skips the lookup.
     */
    private final String[]                                  bizTypeCodes = {"", "01", "02", "03", "04", "05", "07", "06"};         // 业务类型编码
    private ArrayList<ResultSetBean>                        orderList;
    private FrameLayout                                     navigator;                          //标题的整体布局
    private FrameLayout                                     pickerContainer;
    private FrameLayout                                     orderLayout;
    private LinearLayout                                    emptyLayout;
    private ImageView                                       bgImage;
    private PinnedSectionRefreshListView                    listView;
    private BillListAdapter                                 orderAdapter;
    private RelativeLayout                                  loadMoreLayout;
    private PopupWindow                                     typePopup;                          //账单的二级选框
    private PopupWindow                                     datePopup;                          //帅选月份
    private BillTypeAdapter                                 billTypeAdapter;
    private ImageView                                       titleArrow;                         //标题右侧的小箭头
    private ImageView                                       monthArrow;                         //月份按钮旁边的小箭头
    private RelativeLayout                                  titleLayout;                        //平常导航栏
    private View                                            typeView;
    private View                                            footerView;                         //listview底部的脚部布局
    private TimePickerView                                  timePicker;                         //帅选选择月份的控件
    private String                                          startDate;
    private String                                          endDate;
    /**
     * One checked flag per row of the type menu, read by BillTypeAdapter to draw the tick. Index 0
     * starts checked for the all-records row, and the fixed length of 10 bounds which row
     * positions can be selected.
     */
    private boolean                                         checkedlis[]   = {true, false, false, false, false, false, false, false, false, false};
    /**
     * Gates pull-up paging: a non-empty page or any error sets it, while an empty page or a
     * pull-down refresh clears it.
     */
    private boolean                                         hasMoreData    = false;
    /**
     * While true, reloadOrders sets refreshing instead of clearing the rows itself; a refresh-mode
     * response clears it and an order error sets it again.
     */
    private boolean                                         firstLoad = true;
    /**
     * When a response arrives with this set, the old rows are cleared before new rows are added,
     * so that page replaces the list instead of extending it.
     */
    private boolean                                         refreshing     = false;
    /**
     * Read only by reloadOrders; while true, the dictionary callbacks start no order request.
     */
    private boolean                                         paused         = false;
    /**
     * Set by the delete button and read by the next picker confirmation, which then shows all
     * months and sends no date range.
     */
    private boolean                                         dateCleared;
    /**
     * One-based page number: raised by pull-up, lowered again on error when above 1, and reset to
     * 1 by a refresh, a new type or a new month.
     */
    private int                                             page           = 1;               //分页查询第一页
    private List<DictQueryBillItem>                         billTypes     = new ArrayList<>();

    /**
     * True from the start of an order request until its success or error callback; requestOrders,
     * onRefresh, onLastLoad and onStop all read it.
     */
    private boolean                                         requesting;

    /**
     * Rotates about the view's centre, and fill-after keeps the end angle. The arrows therefore
     * stay flipped after the 0-to-180 turn when a popup opens, until the 180-to-0 turn on
     * dismissal.
     */
    private Animation createRotateAnimation(float start, float end, int during) {
        RotateAnimation rotateAnimation = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(during);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**
     * Sends the session user name and the current date bounds, which are null while no month is
     * chosen. The type filter is added only for a bill type with a non-empty dictKey, so the
     * all-records row sends neither bizType nor bizSubType. bizSubType starts as the intent extra
     * and is sent only together with a type.
     */
    private GetOrderListAction.Params buildOrderParams(int page, DictQueryBillItem billType, String dateFrom, String dateTo) {
        GetOrderListAction.Params params = new GetOrderListAction.Params();
        params.userName = SessionManager.getInstance().getUserInfo().userName;
        params.createDateFrom = dateFrom;
        params.createDateTo = dateTo;
        if (billType != null && !TextUtils.isEmpty(billType.dictKey)) {
            params.bizType = billType.dictKey;
            if (!TextUtils.isEmpty(bizSubType)) {
                params.bizSubType = bizSubType;
            }
        }
        params.page = "" + page;
        return params;
    }

    private void initListAndPopups() {
        emptyLayout = (LinearLayout) findViewById(R.id.layout_nolist_order);
        listView = (PinnedSectionRefreshListView) findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
        listView.setShadowVisible(false);
        // 去除分隔线
        listView.setDividerHeight(0);
        LayoutInflater.from(this).inflate(R.layout.listview_head, listView, false);
        orderAdapter = new BillListAdapter(ActivityOrderManage.this, orderList);
        // Added before setAdapter, as older ListView versions require for footers; its inner
        // layout serves as the loading indicator and starts hidden.
        addLoadMoreFooter(listView);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(ActivityOrderManage.this);
        // 刷新监听
        listView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            // A pull-down while a load is running only ends the refresh animation. Otherwise it
            // restarts at page one with refreshing set, so the response replaces the rows.
            // setLoadMoreState("0") clears hasMoreData, which blocks pull-up paging until that
            // response turns it back on.
            public void onRefresh() {
                if (requesting) {
                    listView.onRefreshComplete();
                    return;
                }

                // 正在加载中
                loadMoreLayout.setVisibility(View.VISIBLE);

                page = 1;
                refreshing = true;
                setLoadMoreState("0");
                requestOrders(buildOrderParams(page, selectedBillType, startDate, endDate));
            }

        });
        // 上拉加载监听
        listView.setOnLastLoadListener(new RefreshableListView.OnLastLoadListener() {
            public void onLastLoad() {
                // Paging only proceeds after a non-empty page or after an error. page is
                // incremented only when no other order request is running.
                if (hasMoreData && !requesting) {

                    // 正在加载中
                    loadMoreLayout.setVisibility(View.VISIBLE);

                    page++;
                    requestOrders(buildOrderParams(page, selectedBillType, startDate, endDate));
                }
            }
        });

        // The adapter holds the same billTypes list object that loadBillTypes fills later, so no
        // new adapter is needed once the dictionary arrives.
        View view2 = LayoutInflater.from(this).inflate(R.layout.popup_gradview, null);
        typeView = view2;
        ListView gridView = (ListView) view2.findViewById(R.id.gridView);
        billTypeAdapter = new BillTypeAdapter(this, billTypes);
        gridView.setAdapter(billTypeAdapter);
        // 二层跳转
        typePopup = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets an outside
        // touch or the back key close the popup. The dismiss listener then turns the arrow back,
        // hides the dim overlay and greys the title.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置默认获取焦点
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(true);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleArrow.startAnimation(createRotateAnimation(180, 0, 300));
                bgImage.setVisibility(View.GONE);
                titleText.setTextColor(ActivityOrderManage.this.getResources().getColor(R.color.gray_line_7E899A));
            }
        });

        // 时间二层跳转
        View timeview = View.inflate(this, R.layout.popup_my_bill_choice_date, null);


        datePopup = new PopupWindow(timeview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置默认获取焦点
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        // Same dismissal handling as the type popup, applied to the month arrow and the month
        // label.
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                monthArrow.startAnimation(createRotateAnimation(180, 0, 300));
                bgImage.setVisibility(View.GONE);
                monthChoiceText.setTextColor(ActivityOrderManage.this.getResources().getColor(R.color.gray_line_7E899A));
            }
        });

        monthText = (TextView) timeview.findViewById(R.id.tv_popup_my_bill_date);
        pickerContainer = (FrameLayout) timeview.findViewById(R.id.dp_popup_my_bill);
        // The picker offers only year and month, from a fixed first month up to the current month,
        // and opens on the current month.
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2017, 0, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.setTime(new Date());
        // 时间选择器
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when the popup's confirm button calls returnData, because the picker's own
                // top bar is hidden below.
                datePopup.dismiss();
                calendar.setTime(date);
                monthChoiceText.setTextColor(ActivityOrderManage.this.getResources().getColor(R.color.gray_line_7E899A));
                // 处理日期数据为接口需要类型
                String startTime;
                // Builds yyyyMMdd bounds that cover the whole chosen month. For month 2 in a
                // non-leap year, month becomes "02", the first day "01" and the last day 28, so
                // the start ends in 0201 and the end in 0228. The last day needs no padding
                // because a month's last day is at least 28.
                if (!isDateCleared()) {
                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    int imonth = calendar.get(Calendar.MONTH) + 1;

                    String month = String.valueOf(imonth);

                    //前面的“0”给补上
                    if (imonth < 10) {
                        month = "0" + month;
                    }

                    // calendar is left on the month's last day; showDatePopup later reads only its
                    // year and month.
                    calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
                    int idate = calendar.get(Calendar.DATE);

                    String date0 = String.valueOf(idate);

                    //前面的“0”给补上
                    if (idate < 10) {
                        date0 = "0" + date0;
                    }

                    startTime = year + month + date0;
                    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                    int idate2 = calendar.get(Calendar.DATE);
                    startDate = startTime;
                    endDate = year + month + idate2;
                    // The label shows the month without padding, so month 2 appears as year-2
                    // rather than year-02.
                    monthChoiceText.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
                } else {
                    // After a delete, clearDateFilter has already set both bounds to null, so the
                    // request below carries no range.
                    monthChoiceText.setText("全部月份");
                }

                // Goes back to page one with refreshing set, so the rows are replaced when the
                // response arrives. The cleared flag is reset only after the request is built, so
                // a delete affects just this one confirmation.
                page = 1;
                refreshing = true;
                requestOrders(buildOrderParams(page, selectedBillType, startDate, endDate));
                setDateCleared(false);
            }
        })
                .setOutSideCancelable(false)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(rangeEnd)
                .setRangDate(rangeStart, rangeEnd)
                .setLabel("年", "月", null, null, null, null)
                .build();
        // The picker's view is taken out of its own dialog container and placed inside the popup
        // with its top bar hidden, so the popup's delete and confirm buttons drive it instead.
        View timePickerView = timePicker.getDialogContainerLayout();
        View topBar = timePickerView.findViewById(R.id.rv_topbar);
        topBar.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) timePickerView.getParent();
        parent.removeView(timePickerView);
        pickerContainer.addView(timePickerView);
        ImageButton deleteBtn = (ImageButton) timeview.findViewById(R.id.ibtn_popup_my_bill_delete);
        Button confirmBtn = (Button) timeview.findViewById(R.id.btn_popup_my_bill_confirm);
        deleteBtn.setOnClickListener(v -> {
            clearDateFilter(v);
        });
        confirmBtn.setOnClickListener(v -> {
            confirmDateFilter(v);
        });

        // Picking a different type drops bizSubType, so an incoming sub-type is not sent with
        // another type. The tick moves to the chosen row only, the list is hidden and emptied at
        // once, and page one is requested. Because the rows are already cleared, refreshing is not
        // set. position indexes checkedlis, so it must stay below that array's length of 10.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry in the type list is ignored and the menu stays open.
                if (billTypes.get(position) == null) {
                    return;
                }
                if (selectedBillType != billTypes.get(position)) {
                    bizSubType = null;
                }
                for (int i = 0; i < checkedlis.length; i++) {
                    checkedlis[i] = false;
                }
                checkedlis[position] = true;
                billTypeAdapter.notifyDataSetChanged();
                listView.setVisibility(View.INVISIBLE);
                selectedBillType = billTypes.get(position);
                page = 1;
                orderList.clear();
                orderAdapter.updateData(orderList);
                orderAdapter.notifyDataSetChanged();
                loadMoreLayout.setVisibility(View.GONE);
                requestOrders(buildOrderParams(page, selectedBillType, startDate, endDate));
                typePopup.dismiss();
            }
        });
    }

    private void onBackTextClick(View v) {
        onBackPressed();
    }

    /**
     * footerView is kept in a field so onItemClick can ignore taps on the footer.
     */
    private void addLoadMoreFooter(ListView listView) {
        footerView = LayoutInflater.from(ActivityOrderManage.this).inflate(R.layout.chinaums_bottom_more, null);
        loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.cbm_rl_layout);
        listView.addFooterView(footerView);
        // 默认隐藏底部view
        loadMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Returns without requesting while another order request runs. The title shows the selected
     * type's dictValue, or the generic all string when no type is selected, as after a failed
     * dictionary request.
     */
    private void requestOrders(GetOrderListAction.Params orderParams) {
        if (requesting) {
            return;
        }
        requesting = true;
        if (selectedBillType != null && selectedBillType.dictValue != null) {
            titleText.setText(selectedBillType.dictValue);
        } else {
            titleText.setText(R.string.all);
        }
        navigator.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        // Both callbacks below end by hiding the footer and then clearing requesting, which lets
        // the next load start.
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(orderParams, this, getSynchronizedTag(), new RequestListener<GetOrderListAction.Response>() {
            public void onSuccess(GetOrderListAction.Response result) {
                // A refresh-mode response clears the old rows first, even when it brings no rows,
                // and ends first-load mode.
                if (refreshing) {
                    orderList.clear();
                    refreshing = false;
                    firstLoad = false;
                }
                // Taken when the page has rows or rows are already shown. An empty page here means
                // the end was reached, so a toast is shown and hasMoreData is cleared; a non-empty
                // page turns paging back on and is appended. For example, page 2 coming back empty
                // after page 1 keeps page 1's rows and stops pull-up loading.
                if ((result.detail != null && result.detail.size() > 0)
                        || orderList.size() > 0) {
                    if (result.detail == null || result.detail.size() == 0) {
                        showToast("没有更多的账单了！");
                        hasMoreData = false;
                    } else {
                        if (result.detail.size() > 0) {
                            setLoadMoreState("1");
                            orderList.addAll(result.detail);
                        }
                    }
                    if (orderList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    orderAdapter.updateData(orderList);
                    orderAdapter.notifyDataSetChanged();

                      // Ends the pull-down animation only if the list is still in its refreshing
                      // state.
                      if (listView.isRunningState()) {
                        listView.onRefreshComplete();
                      }

                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {
                    // Reached when the response has no rows and none are shown, so the empty
                    // layout takes the list's place.
                    if (result.detail == null || result.detail.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        firstLoad = true;
                        hasMoreData = true;
                        showToast(result.errMsg);
                    }
                }
                // The footer made visible by setLoadMoreState("1") is hidden again here, so it
                // shows only while a request is running.
                loadMoreLayout.setVisibility(View.GONE);
                requesting = false;
            }

            @Override
            public void onError(RequestError error) {
                super.onError(error);
                firstLoad = true;
                // The error path re-enables paging and marks the list as first-load, so the next
                // reloadOrders call sets refreshing and replaces rows instead of appending.
                hasMoreData = true;
                // Undoes the pull-up increment so the failed page is asked for again on the next
                // pull-up; page one is never lowered.
                if (page > 1) {
                    page--;
                }
                if (listView.isRunningState()) {
                    listView.onRefreshComplete();
                }
                loadMoreLayout.setVisibility(View.GONE);
                requesting = false;
            }
        }));
    }

    /**
     * Any value other than "1" counts as no more data and hides the loading footer.
     */
    private void setLoadMoreState(String isNext) {
        if (TextUtils.equals(isNext, "1")) {
            // 加载中
            hasMoreData = true;
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // 没有更多内容了
            hasMoreData = false;
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back text goes through onBackPressed, so an open popup closes before the screen does.
     */
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.getTv_titleText().setText(R.string.my_bill);
        titleBar.getTv_backText().setOnClickListener(v -> {
            onBackTextClick(v);
        });
    }

    /**
     * Back closes an open popup first, checking the type menu before the date popup, and leaves
     * the screen only when neither is showing.
     */
    @Override
    public void onBackPressed() {

        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            return;
        }

        super.onBackPressed();
    }

    /**
     * The title text and its arrow toggle the type menu, title_certain turns the arrow and closes
     * the menu, and the month label or month arrow opens the date popup.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.uptl_title || id == R.id.title_down) {
            //标题布局点击事件
            if (!typePopup.isShowing()) {
                showTypePopup();
            } else {
                typePopup.dismiss();
            }
        } else if (id == R.id.title_certain) {
            titleArrow.startAnimation(createRotateAnimation(0, 180, 300));
            typePopup.dismiss();
        } else if (id == R.id.tv_my_bill_month_choice || id == R.id.iv_my_bill_choice_month) {
            //月份日期选择布局
            showDatePopup();
        }
    }

    /**
     * Views are bound before initListAndPopups because its listeners and requestOrders use
     * titleText, navigator and orderLayout. The intent extras are read before loadBillTypes
     * because its success callback matches bizType against the type rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_orderlist_manage, this);// 设置页面布局
        bgImage = (ImageView) findViewById(R.id.bg);
        // Drawable alpha runs from 0 to 255, so 100 makes the overlay dim the screen rather than
        // hide it while a popup is open.
        bgImage.getBackground().setAlpha(100);
        navigator = (FrameLayout) findViewById(R.id.cnml_navigater);
        orderLayout = (FrameLayout) findViewById(R.id.layout_order);
        ConstraintLayout titleButton = (ConstraintLayout) findViewById(R.id.title_down_arrow);
        titleArrow = (ImageView) findViewById(R.id.title_down);
        titleArrow.setVisibility(View.VISIBLE);
        monthArrow = (ImageView) findViewById(R.id.iv_my_bill_choice_month);
        monthArrow.setOnClickListener(this);
        navigator.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.setClickable(true);
        titleText.setOnClickListener(this);
        // Created before initListAndPopups, which hands this same list to BillListAdapter.
        orderList = new ArrayList<>();
        monthChoiceText = (TextView) findViewById(R.id.tv_my_bill_month_choice);
        monthChoiceText.setOnClickListener(this);
        initListAndPopups();
        navigator.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        bizType = getIntent().getStringExtra("bizType");
        bizSubType = getIntent().getStringExtra("bizSubType");
        loadBillTypes();
    }

    //账单类型菜单的适配器
    class BillTypeAdapter extends BaseAdapter {

        Context                context;
        List<DictQueryBillItem> billTypes;

        public BillTypeAdapter(Context context, List<DictQueryBillItem> data) {
            this.context = context;
            billTypes = data;
        }

        @Override
        public int getCount() {
            return billTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return billTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            View v = null;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder2();
                v = LayoutInflater.from(context).inflate(R.layout.cell, null);
                holder.itemText = (TextView) v.findViewById(R.id.ItemText);
                holder.checkIcon = (ImageView) v.findViewById(R.id.item_cell_check);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder2) v.getTag();
            }
            holder.itemText.setText(billTypes.get(position).dictValue);
            if (checkedlis[position]) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.itemText.setTextColor(Color.parseColor("#202732"));
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.itemText.setTextColor(Color.parseColor("#7e899a"));
            }
            return v;
        }
    }

    /**
     * Caches the two child views of a type row in the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder2 {

        public TextView  itemText;
        public ImageView checkIcon;
    }

    /** 筛选列表当前展示类型 */
    private DictQueryBillItem selectedBillType;

    /** 列表点击事件，跳转到订单详情 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the loading footer are ignored.
        if (view == footerView) {
            return;
        }
        // List position n reads adapter item n-1. Only items of type 0 carry order detail data;
        // they open the detail screen with request code 101 and pass the order number, type and
        // sub-type.
        if (orderAdapter.getItem(position - 1).type == 0) {
            GetOrderDetailAction.Response data = (GetOrderDetailAction.Response) orderAdapter.getItem(position - 1).getItemData();

            Intent intent = new Intent();
            intent.setClass(this, ActivityOrderDetail.class);
            intent.putExtra("ORDER_NO", data.orderNo);
            intent.putExtra("ORDER_BIZ_TYPE", data.bizType);
            intent.putExtra("ORDER_BIZ_SUB_TYPE", data.bizSubType);
            startActivityForResult(intent, 101);
        }

    }

    @Override
    protected void onStop() {
        // refreshing is cleared here only when no order request is in flight, so a pending
        // response still replaces the rows.
        if (!requesting) {
            refreshing = false;
        }
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** 从后台获取账单类型集合 */
    private void loadBillTypes() {
        // Asks for the bizType dictionary of the order module.
        GetBillTypeAction.Params param = new GetBillTypeAction.Params();
        param.module = "order";
        param.dictName = "bizType";
        LoadingRequest req = new LoadingRequest<>(param, this, getRequestTag(), new RequestListener<GetBillTypeAction.Response>() {
            @Override
            public void onSuccess(GetBillTypeAction.Response result) {
                // Nothing is done once the screen is finishing, so in that case no orders are
                // loaded either.
                if(!ActivityOrderManage.this.isFinishing()){
                    // The all-records entry has an empty dictKey, which buildOrderParams treats as
                    // no type filter. It is added first and survives the name-based removal below,
                    // so it stays at index 0.
                    DictQueryBillItem item = new DictQueryBillItem();
                    item.dictKey = "";
                    item.dictName = "bizType";
                    item.dictValue = "全部记录";
                    item.updateTime = "";
                    item.module = "order";

                    // 默认选择“全部记录”
                    selectedBillType = item;
                    billTypes.add(item);

                    billTypes.addAll(result.details);

                    // 移除【交通出行】及【餐饮】
                    Iterator<DictQueryBillItem> iterator = billTypes.iterator();
                    while (iterator.hasNext()) {
                        DictQueryBillItem bl = iterator.next();
                        if ("交通出行".equals(bl.dictValue)
                                || "餐饮".equals(bl.dictValue)) {
                            iterator.remove();
                        }
                    }

                    titleText.setText(billTypes.get(0).dictValue);

                    // 根据传入的账单类型同步选中项
                    if (!TextUtils.isEmpty(bizType)) {
                        for (int i = 0; i < bizTypeCodes.length; i++) {
                            if (bizTypeCodes[i].equals(bizType)) {
                                DictQueryBillItem bl = billTypes.get(i);
                                selectedBillType = bl;
                                titleText.setText(bl.dictValue);
                                checkedlis[i] = true;
                            } else {
                                checkedlis[i] = false;
                            }
                        }
                    }
                    // Orders are requested only after the type rows and the selection are in
                    // place.
                    reloadOrders();
                }

            }

            @Override
            public void onError(RequestError error) {
                super.onError(error);
                // Orders are still loaded after a dictionary failure, with no type selected and no
                // menu rows.
                reloadOrders();
            }

        });
        RequestLauncher.getInstance().doRequest(req);
    }

    /**
     * In first-load mode it sets refreshing so the response replaces the rows; otherwise it clears
     * the rows at once and hides the footer. It keeps the current page and filters.
     */
    private void reloadOrders() {
        if (!paused) {
            if (firstLoad) {
                refreshing = true;
            } else {
                orderList.clear();
                orderAdapter.updateData(orderList);
                orderAdapter.notifyDataSetChanged();
                loadMoreLayout.setVisibility(View.GONE);
            }
            requestOrders(buildOrderParams(page, selectedBillType, startDate, endDate));
        }
    }

    /**
     * Creates calendar on the current date the first time; after that it holds the last picked
     * month, which the popup header shows.
     */
    private void showDatePopup() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());
        }
        monthText.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
        monthArrow.startAnimation(createRotateAnimation(0, 180, 300));
        // Both popups drop down below navigator while the dim overlay is shown.
        datePopup.showAsDropDown(navigator);
        monthChoiceText.setTextColor(getResources().getColor(R.color.black_202732));
        bgImage.setVisibility(View.VISIBLE);
    }

    private void showTypePopup() {
        titleArrow.startAnimation(createRotateAnimation(0, 180, 300));
        typePopup.showAsDropDown(navigator);
        bgImage.setVisibility(View.VISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.black_202732));
    }

    /**
     * Both accessors lock on the activity instance.
     */
    private synchronized void setDateCleared(boolean select) {
        dateCleared = select;
    }

    private synchronized boolean isDateCleared() {
        return dateCleared;
    }

    /** 删除日期筛选 */
    private void clearDateFilter(View view) {
        monthText.setText("全部月份");
        setDateCleared(true);
        startDate = null;
        endDate = null;
    }

    /**
     * returnData makes the picker report its current selection through onTimeSelect.
     */
    private void confirmDateFilter(View view) {
        timePicker.returnData();
    }
}
