/*
 * Lets the signed-in user pay the trade union fee for the current half year. initData titles the
 * screen by half year. If a user and an id card number exist, it calls selectPartyInfo, which
 * looks up membership by id card; selectPayInfo looks up that half year's order records. Each
 * response goes to an observer built with this activity. The pay button calls getOrderNoInfo,
 * which requests order info for recordId. pay sends the fee in cents to PaySDK, and a result code
 * of 0 leads to updateRecord, which marks the record paid. recordId and payMoney are public and
 * not assigned here, so while payMoney keeps its default 0 a tap only shows a toast.
 */
package com.velroria.gftsmk.activity.tradeunion.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.tradeunion.bind.TradeUnionBindActivity;
import com.velroria.gftsmk.activity.tradeunion.record.TradeUnionRecordActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.PartyTipDialog;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.utils.DateFormatUtil;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.activity.tradeunion.PayOrderInfoObserver;
import com.velroria.gftsmk.activity.party.MemberInfoObserver;
import com.velroria.gftsmk.activity.tradeunion.PayRecordObserver;
import com.velroria.gftsmk.activity.party.PayUpdateObserver;
import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.utils.MonthFormatUtil;

/**
 * 工 会 缴 费
 */
public class TradeUnionPayActivity extends BaseActivity {

    /**
     * Request code shared by the record and bind screens, so returning from either one re-queries
     * membership in onActivityResult. The record screen also sets 88 as its result on back, but
     * only the request code is checked here.
     */
    public final int START_RECORD_ACTIVITY_CODE = 88;
    public TextView tvPartyBranch;
    public TextView tvPartyMoney;
    public TextView tvPartyName;
    public TextView tvPartyTitle;
    public Button btnPay;
    /**
     * Guards against duplicate pay taps. It is set at the start of getOrderNoInfo and cleared when
     * the amount check fails or when the payment SDK callback runs.
     */
    public boolean isPay;

    /**
     * Id of the order record being paid, sent as "id" both for order info and for the paid update.
     * It is an Integer, so it is null until something assigns it.
     */
    public Integer recordId;
    /**
     * Fee in yuan. pay converts it to cents by multiplying by 100, so 12.5 becomes 1250.
     */
    public double payMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarHide(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_union_pay);
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从缴费记录页面返回 判断状态
        if (requestCode == START_RECORD_ACTIVITY_CODE) {
            // Only the request code decides here, so the result code and returned data are ignored
            // and membership is always reloaded.
            ProDialog.show(this);
            //返回之后再查询一次会员信息
            selectPartyInfo();
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        tvPartyBranch = findViewById(R.id.tv_party_branch);
        tvPartyMoney = findViewById(R.id.tv_party_money);
        tvPartyName = findViewById(R.id.tv_party_name);
        tvPartyTitle = findViewById(R.id.tv_party_title);
        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(v -> getOrderNoInfo());
        // Both screens are started with START_RECORD_ACTIVITY_CODE, so coming back from either one
        // refreshes membership.
        findViewById(R.id.btn_check_record).setOnClickListener(v -> startActivityForResult(new Intent(this, TradeUnionRecordActivity.class), START_RECORD_ACTIVITY_CODE));
        findViewById(R.id.btn_add_people).setOnClickListener(v -> startActivityForResult(new Intent(this, TradeUnionBindActivity.class), START_RECORD_ACTIVITY_CODE));
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        setBaseTitle("工会缴费");
        //缴费的年和月 用于展示标题
        String monthNow = DateUtil.getStringFormatDate("MM");
        // The two-digit month is parsed to an int, so "07" gives 7. Values above 6 fall in the
        // second half year, July to December.
        int month = Integer.parseInt(monthNow);
        String year = DateUtil.getStringFormatDate("yyyy");
        String yearTitle;
        if (month > 6) {
            yearTitle = "下半年";
        } else {
            yearTitle = "上半年";
        }
        tvPartyTitle.setText(year + "年" + yearTitle + "工会会员会费（元）");
        UserInfoVO userInfoVO = getUserInfo();
        LogUtil.e(TAG, "UserInfoVO:" + userInfoVO);
        // Without user info or a stored id card number the membership query has nothing to search
        // by, so a dialog that closes the screen is shown instead.
        if (userInfoVO == null || StringUtils.isEmpty(Constance.userIdCard)) {
            showNoPermission();
            return;
        }
        ProDialog.show(this);
        selectPartyInfo();
    }

    /**
     * 查询会员信息
     */
    private void selectPartyInfo() {
        //根据身份证信息查询
        Map<String, Object> map = new HashMap<>(4);
        // The id card number comes from the static Constance field, not from userInfoVO.
        map.put("idNumber", Constance.userIdCard);
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionMember/member/list", map)
                .to(bindAutoDispose())
                .subscribe(new MemberInfoObserver(TradeUnionPayActivity.this));
    }

    /**
     * 查询缴费记录
     */
    public final void selectPayInfo() {
        Map<String, Object> map = new HashMap<>(4);
        // The member is again identified by id card number, sent under the unionMemberId key.
        map.put("unionMemberId", Constance.userIdCard);
        String formatDate = DateUtil.getStringFormatDate("MM");
        int month = Integer.parseInt(formatDate);

        String year = DateFormatUtil.format(new Date(), "yyyy");
        // payMonth is the first month of the current half year: in March it becomes year + "-01",
        // in September year + "-07".
        if (month > 6) {
            year = year + "-07";
        } else {
            year = year + "-01";
        }
        map.put("payMonth", year);
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/list", map)
                .to(bindAutoDispose())
                .subscribe(new PayRecordObserver(TradeUnionPayActivity.this));

    }

    /**
     * 根据金额等信息获取订单号信息
     */
    private void getOrderNoInfo() {
        // A tap while a request is pending returns at once.
        if (isPay) return;
        isPay = true;
        // Catches both the default 0 and negative amounts. isPay is reset so the user can tap
        // again.
        if (payMoney <= 0) {
            ToastUtil.showToast("缴费金额不能小于0");
            isPay = false;
        } else {
            UserInfoVO userInfoVO = getUserInfo();
            //根据recordId查询
            Map<String, Object> map = new HashMap<>(4);
            map.put("id", recordId);
            // isBatch 0 marks a single-record order; the record screen sends 1 with a comma-joined
            // ids list instead. paySource is fixed at "01".
            map.put("isBatch", 0);
            map.put("payPeopleName", userInfoVO.getRealName());
            map.put("payMemberId", userInfoVO.getCertifId());
            map.put("payMemberPhone", PreferencesUtil.getString("user_account"));
            map.put("paySource", "01");
            HttpManager
                    .getInstance()
                    .doPostForm("/admin/unionOrder/info", map)
                    .to(bindAutoDispose())
                    .subscribe(new PayOrderInfoObserver(TradeUnionPayActivity.this));
        }
    }

    /**
     * 调起支付
     *
     * @param mchntOrderNo    订单号
     * @param orderNo         子订单号
     * @param parentMerNumber 子商户号
     */
    public final void pay(String mchntOrderNo, String orderNo, String parentMerNumber) {
        // All amounts are in cents. originalAmount, totalAmount and the one sub-order each carry
        // payMoney × 100, so the single sub-order holds the whole sum and platformAmount is 0.
        JSONObject payParams = new JSONObject();
        payParams.put("mchntOrderNo", mchntOrderNo);
        payParams.put("mchntNo", "YOUR_MCHNT_NO");
        payParams.put("tid", "YOUR_TID");
        payParams.put("orderDesc", "会费支付");
        payParams.put("originalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        payParams.put("totalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        payParams.put("subAppId", "YOUR_WECHAT_APP_ID");
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("mid", parentMerNumber);
        object.put("merOrderId", orderNo);
        object.put("totalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        jsonArray.add(object);

        payParams.put("subOrders", jsonArray);
        payParams.put("platformAmount", 0);
        payParams.put("divisionFlag", true);
        // The payment callback address sent to the SDK is chosen by ApiConfig.isDebug.
        if (ApiConfig.isDebug) {
            payParams.put("notifyUrl", "http://203.0.113.10/admin/unionOrder/callback");
        } else {
            payParams.put("notifyUrl", "http://203.0.113.11/admin/unionOrder/callback");
        }

        LogUtil.i(TAG, " payParams: " + payParams.toJSONString());
        // The SDK answers with a JSON string, and only a code of 0 counts as success and calls
        // updateRecord. isPay is cleared on every result, so a failed payment can be retried.
        PaySDK.getInstance().ysPay(TradeUnionPayActivity.this, payParams.toJSONString(), payResult -> {
            LogUtil.i(TAG, " payResult " + payResult);
            JSONObject jData = JSON.parseObject(payResult);

            LogUtil.i(TAG, " jData " + jData.toJSONString());
            int code = jData.getInteger("code");
            if (code == 0) {

                ToastUtil.showToast("支付成功");
                updateRecord();
            }
            isPay = false;
        });
    }

    /**
     * 成功之后调用更新接口
     */
    private void updateRecord() {
        // Marks this one record paid by sending payStatus "1", the same value the record screen
        // treats as paid.
        Map<String, Object> map = new HashMap<>(4);
        map.put("id", recordId);
        map.put("payStatus", "1");
        HttpManager
                .getInstance()
                .doPostForm("/admin/unionOrder/update", map)
                .to(bindAutoDispose())
                .subscribe(new PayUpdateObserver(TradeUnionPayActivity.this));
    }

    /**
     * 提示未查询到会员信息
     */
    public final void showNoPermission() {
        // finish is passed as the dialog's callback, so the screen closes when the dialog invokes
        // it.
        PartyTipDialog dialog = new PartyTipDialog(this, this::finish, "未查询到您的信息，请联系您所在的工会组织，工会会费缴纳仅供工会会员使用");
        dialog.show();
    }
}
