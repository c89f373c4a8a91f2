/*
 * Shows one bill's details, fetched from the server by the order number passed in the launching
 * intent. onCreate binds the views and attaches two OrderDetailAdapter instances to the orderItems
 * and industryItems lists, then loadOrderFromIntent reads the extras and calls queryOrderDetail.
 * On success, fillOrderDetail rebuilds those lists in place and notifies the adapters,
 * setPanelVisibility(0) shows the normal container, and bindRepayDetail fills the refund list for
 * type "08". On any failure the reload view is shown instead, and tapping it repeats the same
 * query.
 */
package com.chinaums.smk.unipay.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.utils.CommonUtils;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.error.RequestError;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.OrderDetailAdapter;
import com.chinaums.smk.unipay.adapter.PinnedOrderAdapter;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction.Response;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction.Response.CouponBean;
import com.chinaums.smk.unipay.net.action.GetOrderDetailAction.Response.ProKeyNoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情界面
 */
public class ActivityOrderDetail extends BaseActivity implements View.OnClickListener {

    private ListView orderList;

    private TextView bizName;

    private ImageView bizIcon;

    private TextView payAmount;

    private ListView industryInfoList;

    // 异常容器
    private View reloadView;

    // 正常容器
    private View normalContainer;

    private OrderDetailAdapter orderAdapter;

    /**
     * Passed to orderAdapter in initViews, so fillOrderDetail clears and refills this same
     * instance and then calls notifyDataSetChanged rather than assigning a new list.
     */
    private ArrayList<ProKeyNoBean> orderItems = new ArrayList<ProKeyNoBean>();

    /**
     * Backs industryAdapter. It holds the keyNo entries other than "medDrugUrl", and only when the
     * response type is not "01".
     */
    private ArrayList<ProKeyNoBean> industryItems = new ArrayList<ProKeyNoBean>();

    private OrderDetailAdapter industryAdapter;

    private View industryInfoLine;

    // ------------主动退款-----------
    private TextView initiativeRefundText;

    private MListView initiativeRefundList;

    /**
     * Shown only when there are more than three refund entries. Tapping it expands the list to all
     * of them.
     */
    ImageView moreButton;

    View solidLine;

    View splitBottom;

    // ------------主动退款-----------

    private String orderNo, bizType;

    private PinnedOrderAdapter repayAdapter;

    /**
     * Keeps the full refund list when it is longer than three, so onClick can swap it into
     * repayAdapter.
     */
    private List<Response> repayDetails = new ArrayList<Response>();

    static {
        String[] typeCodes = {"0501", "0601", "0602"};
    }

    /**
     * Called from onCreate after initViews, because the query's callbacks write into the views
     * bound there.
     */
    private void loadOrderFromIntent(){

        Intent intent = getIntent();

        // ------------------订单参数获取--------------
        orderNo = intent.getStringExtra("ORDER_NO");
        // This intent value, not the response's, is what setPanelVisibility checks when deciding
        // to hide the refund section.
        bizType = intent.getStringExtra("ORDER_BIZ_TYPE");
		String bizSubType = intent.getStringExtra("ORDER_BIZ_SUB_TYPE");
        // --------------------------------------------

        queryOrderDetail();
    }

    /**
     * 切换正常界面和异常界面
     * 
     * @param status 界面状态，0为正常界面，1为异常界面
     */
    private void setPanelVisibility(int status) {

        normalContainer.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        reloadView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

        // For status 0 with type "08" the refund views are left as they are, so bindRepayDetail
        // alone decides whether they show.
        if (status == 1 || !"08".equals(bizType)) {
            initiativeRefundText.setVisibility(View.GONE);
            initiativeRefundList.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            solidLine.setVisibility(View.GONE);
            splitBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 填充订单信息
     * 
     * @param response 订单信息的bean类
     */
    private void fillOrderDetail(Response response) {

        // A null response leaves both lists and all views unchanged.
        if (response == null)
            return;

        // Clearing first keeps a repeated query from appending a second copy of every row.
        orderItems.clear();

        // 支付类型
        if (!CommonUtils.isNullOrEmpty(response.bizType)) {
            bizIcon.setImageResource(CommonUtils.getDrawableFromType(response.bizType));
            bizName.setText(response.bizTypeName);
        }

        // 订单金额
        if (!CommonUtils.isNullOrEmpty(response.payAmount)) {
            payAmount.setText(CommonUtils.moneyTran(response.payAmount, 1));
        }

        // ---------------------------------------------交易款项列表填充----------

        // 订单金额及优惠金额
        if (!CommonUtils.isNullOrEmpty(response.originalAmount)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "订单金额";
            bean.proValue = CommonUtils.moneyTran(response.originalAmount, 1);
            // The order amount row gets style 1 only when there are no coupons. Otherwise the
            // coupon rows that follow carry style 3.
            if(response.couponInfo==null||response.couponInfo.size()==0||response.couponInfo.isEmpty()){
                bean.style = 1;
            }
            orderItems.add(bean);
        }
        if(response.couponInfo!=null&&response.couponInfo.size()>0){
            for(CouponBean item:response.couponInfo){
                ProKeyNoBean temp = new ProKeyNoBean();
                temp.proName=item.desc;
                // Each coupon becomes its own row whose amount is prefixed with "-", after the
                // same moneyTran formatting as the other amounts.
                temp.proValue = "-"+CommonUtils.moneyTran(item.couponAmount, 1);
                temp.style = 3;
                orderItems.add(temp);
            }
        }
		// 交易款项说明
		if (!CommonUtils.isNullOrEmpty(response.bizSubTypeName)) {
			ProKeyNoBean bean = new ProKeyNoBean();
			bean.proName = "付款说明";
			bean.proValue = response.bizSubTypeName;
			orderItems.add(bean);
		}
		
        // 支付方式
        if (!CommonUtils.isNullOrEmpty(response.payWay)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "付款方式";
            bean.proValue = response.payWay;
            orderItems.add(bean);
        }
        // 付款时间
        if (!CommonUtils.isNullOrEmpty(response.payTime)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "付款时间";
            bean.proValue = CommonUtils.formatCreateTime(response.payTime);
            // Of the fixed rows, the pay time row is the only one that always sets a style; the
            // amount row sets one only when there are no coupons.
            bean.style = 1;
            orderItems.add(bean);
        }
        // 订单编号
        if (!CommonUtils.isNullOrEmpty(response.orderNo)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "订单编号";
            bean.proValue = response.orderNo;
            orderItems.add(bean);
        }
        // 商户名称
        if (!CommonUtils.isNullOrEmpty(response.mchntName)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "商户名称";
            bean.proValue = response.mchntName;
            orderItems.add(bean);
        }

        // 商品说明
        if (!CommonUtils.isNullOrEmpty(response.proDesc)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "商品说明";
            bean.proValue = response.proDesc;
            orderItems.add(bean);
        }

        // 业务类型为01时，keyNo信息直接放入交易款项列表
        if ("01".equals(response.bizType)) {
            List<ProKeyNoBean> list = response.keyNo;
            if (list != null) {
                orderItems.addAll(list);
            }
        }

        // 交易时间
        if (!CommonUtils.isNullOrEmpty(response.createTime)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "交易时间";
            bean.proValue = CommonUtils.formatCreateTime(response.createTime);
            orderItems.add(bean);
        }

        // 订单状态
        if (!CommonUtils.isNullOrEmpty(response.statusName)) {
            ProKeyNoBean bean = new ProKeyNoBean();
            bean.proName = "订单状态";
            bean.proValue = response.statusName;
            orderItems.add(bean);
        }
        
        // 行业信息列表的填充
        String medDrugUrl = "";
        // Splits keyNo. An entry keyed "medDrugUrl" is taken into medDrugUrl, and the others go to
        // the industry list only for types other than "01", so a type "01" entry is listed once.
        List<ProKeyNoBean> list = response.keyNo;
        if (list != null && list.size() > 0) {
            for (ProKeyNoBean item : list) {
                if ("medDrugUrl".equals(item.proKey)) {
                    medDrugUrl = item.proValue;
                } else {
                    if (!"01".equals(response.bizType)) {
                        industryItems.add(item);
                    }
                }
            }
        }

        // Hides the industry divider when the response gives no industry rows.
        if (industryItems.isEmpty()) {
            industryInfoLine.setVisibility(View.GONE);
        }
        // Both lists were rebuilt above, so both adapters are told to redraw.
        industryAdapter.notifyDataSetChanged();
        orderAdapter.notifyDataSetChanged();
    }

    /***
     * 控件初始化
     */
    private void initViews() {

        industryInfoList = (ListView) findViewById(R.id.lv_industry_info);
        industryInfoLine = findViewById(R.id.industry_info_line);

        initiativeRefundText = (TextView) findViewById(R.id.tv_order_detail_initiative_refund);
        initiativeRefundList = (MListView) findViewById(R.id.lv_initiative_refund_detail);
        moreButton = (ImageView) findViewById(R.id.iv_order_detail_more);
        solidLine = findViewById(R.id.solid_order_detail);
        splitBottom = findViewById(R.id.split_order_detail_bottom);

        bizIcon = (ImageView) findViewById(R.id.iv_order);
        bizName = (TextView) findViewById(R.id.tv_order_name);
        payAmount = (TextView) findViewById(R.id.tv_order_amount);
        orderList = (ListView) findViewById(R.id.lv_order);

        normalContainer = findViewById(R.id.ll_normal_container);
        reloadView = findViewById(R.id.iv_reload);
        reloadView.setOnClickListener(this);

        // The two lists share one adapter type but get separate instances, each bound to its own
        // backing list.
        orderAdapter = new OrderDetailAdapter(this, orderItems);
        industryAdapter = new OrderDetailAdapter(this, industryItems);

        orderList.setAdapter(orderAdapter);
        industryInfoList.setAdapter(industryAdapter);
    }

    /**
     * 绑定主动退款列表
     * 
     * @param response 订单信息的bean类
     */
    private void bindRepayDetail(Response response) {
        // The refund section shows only when the response type is "08" and repayDetail is
        // non-empty. Otherwise all five refund views are hidden.
        if ("08".equals(response.bizType) && response.repayDetail != null
                && response.repayDetail.size() > 0) {
            // A new adapter is created and attached on each call, replacing any earlier one.
            repayAdapter = new PinnedOrderAdapter(this);
            initiativeRefundList.setAdapter(repayAdapter);

            initiativeRefundText.setVisibility(View.VISIBLE);
            initiativeRefundList.setVisibility(View.VISIBLE);
            solidLine.setVisibility(View.VISIBLE);
            splitBottom.setVisibility(View.VISIBLE);

            List<Response> list = new ArrayList<Response>();
            // 超过3条时先显示前3条，点击更多后显示全部
            if (response.repayDetail.size() > 3) {
            	repayDetails.addAll(response.repayDetail);
            	list.addAll(response.repayDetail.subList(0, 3));
                
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(this);
            } else {
            	list.addAll(response.repayDetail);
            	moreButton.setVisibility(View.GONE);
            }
            repayAdapter.setData(list);
        } else {
            initiativeRefundText.setVisibility(View.GONE);
            initiativeRefundList.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            solidLine.setVisibility(View.GONE);
            splitBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        // Sets the title bar text to the bill details title string.
        super.initTitleBar(titleBar);
        TextView titleText = titleBar.getTv_titleText();
        titleText.setText(getString(R.string.the_billing_details));
    }

    @Override
    public void onClick(View v) {
        // The reload view repeats the query. The more button loads the full stored refund list
        // into the adapter and then hides itself, so the expansion happens once.
        int id = v.getId();
        // 异常界面点击事件
        if (id == R.id.iv_reload) {// 点击刷新请求服务器
            queryOrderDetail();
        } else if (id != R.id.tv_order_detail_initiative_refund && id == R.id.iv_order_detail_more) {
            repayAdapter.setData(repayDetails);
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根据订单号向服务器查询订单详情并刷新界面
     */
    private void queryOrderDetail() {

        // The order number is the only request parameter.
        GetOrderDetailAction.Params payParam = new GetOrderDetailAction.Params();
        payParam.orderNo = orderNo;

        // The request is tied to this activity and its request tag. The result comes back through
        // the listener below.
        LoadingRequest request = new LoadingRequest<>(payParam, this, getRequestTag(),
                new RequestListener<Response>() {

                    @Override
                    public void onSuccess(Response response) {

                        // A response flagged with an error gets the same reload view as a
                        // transport failure.
                        if (response.hasError()) {
                            // 操作失败
                            setPanelVisibility(1);

                        } else {

                            // The order matters. setPanelVisibility(0) hides the refund views when
                            // the intent type is not "08", and bindRepayDetail runs after it so it
                            // can show them again for an "08" response; swapping these two calls
                            // would let that hiding win.
                            fillOrderDetail(response);
                            setPanelVisibility(0);
                            bindRepayDetail(response);
                        }

                    }

                    @Override
                    public void onError(RequestError requestError) {
                        setPanelVisibility(1);
                    }
                });

        RequestLauncher.getInstance().doRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_order_detail_page, this);

        // Views must be bound before loadOrderFromIntent starts the query.
        initViews();
        loadOrderFromIntent();
    }
}
