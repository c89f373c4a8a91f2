/*
 * Shows a paged list of contribution records for one of three kinds, chosen by the intent extra
 * type (0, 1 or 2), which also picks the title text. Requests go through
 * PaymentDetailPresenter.loadData with type and page. The presenter answers through
 * loadEndowmentInsurancePaymentSuccess or loadDataFail, and both first end any running refresh or
 * load-more and close the progress dialog. dataList grows on success and is cleared only on
 * pull-to-refresh.
 */
package com.velroria.gftsmk.activity.socialsecurity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.adapter.PaymentDetailAdapter;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.view.ProDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.velroria.gftsmk.data.PaymentDetailBean;
import com.velroria.gftsmk.utils.LogUtil;

/*
    缴费明细
 */
public class PaymentDetailActivity extends BaseMVPActivity<IPaymentDetailView, PaymentDetailPresenter> implements IPaymentDetailView, View.OnClickListener {
    public TextView titleTv;
    public RecyclerView detailRv;
    public final List<PaymentDetailBean> dataList = new ArrayList<>();
    public PaymentDetailAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number; reset to 1 on first load, retry and refresh, and incremented on
     * load-more.
     */
    public int page;
    /**
     * 0：工伤，1：养老，2：失业
     */
    public int type;

    /**
     * Ends whichever of refresh or load-more is running, so the spinner stops after success and
     * failure alike.
     */
    private void finishSmartRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    private void initData() {
        // A type outside 0..2 keeps the layout's default title text and still goes to the
        // presenter, which then keeps its last insurance code.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                titleTv.setText("工伤缴费明细");
                break;
            case 1:
                titleTv.setText("养老缴费明细");
                break;
            case 2:
                titleTv.setText("失业缴费明细");
                break;
            default:
                break;
        }
        setBaseTitle(getIntent().getStringExtra("title"));
        adapter = new PaymentDetailAdapter(R.layout.item_payment_detail, dataList, type);
        detailRv.setAdapter(adapter);
        ProDialog.show(this);
        page = 1;
        mPresenter.loadData(type, page);
        setOnClickLoadDataListener(() -> {
            ProDialog.show(this);
            page = 1;
            mPresenter.loadData(type, page);
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The list is emptied before the request, so the page-1 result is not appended to old
            // rows.
            dataList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            mPresenter.loadData(type, page);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            mPresenter.loadData(type, page);
        });
    }

    private void initView() {
        titleTv = findViewById(R.id.page_tv_title);
        detailRv = findViewById(R.id.rv_payment_detail);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.iv_back).setOnClickListener(this);
        initRefreshLayout();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        initView();
    }

    @Override
    public PaymentDetailPresenter createPresenter() {
        return new PaymentDetailPresenter();
    }

    @Override
    public IPaymentDetailView createView() {
        return this;
    }

    @Override
    public void loadEndowmentInsurancePaymentSuccess(List<PaymentDetailBean> list) {
        finishSmartRefresh();
        ProDialog.dismiss();
        // An empty first page goes to showNoDataWithoutRetry rather than showNoData. Any other
        // result is appended, even an empty later page, and load-more is then switched off.
        if (page == 1 && list.isEmpty()) {
            LogUtil.e("loadEndowmentInsurancePaymentSuccess", "没有查询到缴费信息");
            showNoDataWithoutRetry(true, "暂无缴费信息");
        } else {
            dataList.addAll(list);
            refreshLayout.setEnableLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFail(String errorMsg) {
        finishSmartRefresh();
        ProDialog.dismiss();
        // dataList is left untouched on failure.
        showNoData(true, errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
