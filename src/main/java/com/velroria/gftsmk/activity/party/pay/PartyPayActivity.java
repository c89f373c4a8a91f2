/*
 * Screen for paying this month's party fee. initData first checks for user info and an id card in
 * Constance. If either is missing, it shows a dialog whose callback closes the screen. Otherwise
 * it posts the id card to the member list endpoint, and MemberInfoObserver handles the reply. The
 * pay button runs getOrderNoInfo, which requests order info for PayInfoObserver. pay sends the
 * checkout JSON to PaySDK, and a result code of 0 makes updateRecord mark the record as paid.
 * payMoney, recordId and isPay are shared across these steps. payMoney and recordId are only read
 * in this class, never assigned. The public methods let code outside the class continue the flow.
 */
package com.velroria.gftsmk.activity.party.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.activity.party.bind.PartyBindActivity;
import com.velroria.gftsmk.activity.party.record.PartyRecordActivity;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.view.PartyTipDialog;
import com.velroria.gftsmk.view.ProDialog;

import java.util.HashMap;
import java.util.Map;

import com.velroria.gftsmk.config.ApiConfig;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.activity.party.MemberInfoObserver;
import com.velroria.gftsmk.activity.party.PayInfoObserver;
import com.velroria.gftsmk.activity.party.PayListObserver;
import com.velroria.pay.PaySDK;
import com.velroria.gftsmk.activity.party.PayUpdateObserver;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.utils.MonthFormatUtil;

/**
 * 缴纳党费首页
 */
public class PartyPayActivity extends BaseActivity {

    public TextView tvPartyTitle;//顶部标题
    public TextView tvPartyBranch;//支部
    public TextView tvPartyMoney;//当前月缴费党费
    public TextView tvPartyName;//党员姓名
    public Button btnPay;//缴费按钮
    /**
     * Guards against a second payment while one is in progress. It is set in getOrderNoInfo and
     * cleared on a failed amount check or when the PaySDK callback runs.
     */
    public boolean isPay;//是否支付
    /**
     * Amount in yuan. It is scaled by 100 before it goes into the payment JSON.
     */
    public double payMoney;//缴费金额
    public Integer recordId;//支付记录id

    /**
     * Request code for the record screen. onActivityResult reloads the member info whenever this
     * code comes back, whatever the result code is.
     */
    public final int START_RECORD_ACTIVITY_CODE = 88;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar is hidden before super.onCreate, so it is applied before the base
        // activity sets up the window.
        StatusBarUtil.statusBarHide(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_pay_new);
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_RECORD_ACTIVITY_CODE) {
            ProDialog.show(this);
            selectPartyInfo();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        setBaseTitle("缴纳党费");
        // "MM" gives a two-digit month, so the title reads, for example, "本月应缴-03月党费（元）".
        String month = DateUtil.getStringFormatDate("MM");
        tvPartyTitle.setText("本月应缴-" + month + "月党费（元）");
        UserInfoVO userInfo = getUserInfo();
        LogUtil.e(TAG, "UserInfoVO:" + userInfo);
        // Both the user object and the id card are required, because selectPartyInfo queries
        // members by Constance.userIdCard.
        if (userInfo == null || StringUtils.isEmpty(Constance.userIdCard)) {
            showNoPermission();
            return;
        }
        ProDialog.show(this);
        selectPartyInfo();
    }

    /**
     * 显示无法查询用户的支部信息弹窗
     */
    public final void showNoPermission() {
        // Passing finish as the dialog callback closes the screen once the user acknowledges the
        // message.
        new PartyTipDialog(this, this::finish,
                "未查询到您的信息，请联系您所在的党支部，党费缴纳仅供党员使用").show();
    }

    private void initView() {
        tvPartyBranch = findViewById(R.id.tv_party_branch);
        tvPartyMoney = findViewById(R.id.tv_party_money);
        tvPartyName = findViewById(R.id.tv_party_name);
        tvPartyTitle = findViewById(R.id.tv_party_title);
        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(view -> getOrderNoInfo());
        // Started for a result, so returning from the record screen refreshes this one through
        // onActivityResult.
        findViewById(R.id.btn_switch_party).setOnClickListener(view -> {
            Intent intent = new Intent(this, PartyRecordActivity.class);
            startActivityForResult(intent, START_RECORD_ACTIVITY_CODE);
        });
        findViewById(R.id.btn_switch_record).setOnClickListener(view -> lunchActivity(PartyBindActivity.class, false));
    }

    /**
     * 获取订单信息
     */
    private void getOrderNoInfo() {
        // The flag is set before validation, so a rapid second tap returns at once. It must be
        // cleared on every early exit, as the amount check does.
        if (isPay) {
            return;
        }
        isPay = true;
        if (payMoney <= 0) {
            ToastUtil.showToast("缴费金额不能小于0");
            isPay = false;
            return;
        }
        // getUserInfo is dereferenced without a null check. The flow relies on initData having
        // already rejected a null user.
        UserInfoVO userInfoVO = getUserInfo();
        Map<String, Object> param = new HashMap<>(4);
        param.put("id", recordId);
        // isBatch is 0 for this single-record order. The record screen sends 1 with a
        // comma-separated "ids" list instead.
        param.put("isBatch", 0);
        param.put("payPeopleName", userInfoVO.getRealName());
        param.put("payMemberId", userInfoVO.getCertifId());
        param.put("payMemberPhone", PreferencesUtil.getString("user_account"));
        param.put("paySource", "01");
        HttpManager.getInstance().doPostForm("/admin/partyOrder/info", param).to(bindAutoDispose())
                .subscribe(new PayInfoObserver(this));
    }

    /**
     * 进行支付
     *
     * @param mainOrderNo 主订单编号
     * @param orderNo     子订单编号
     */
    public final void pay(String mainOrderNo, String orderNo, String mid) {
        JSONObject payParams = new JSONObject();
        payParams.put("mchntOrderNo", mainOrderNo);
        payParams.put("mchntNo", "YOUR_MCHNT_NO");
        payParams.put("tid", "YOUR_TID");
        payParams.put("orderDesc", "党费支付");
        // Amount fields are payMoney times 100, so 12.5 becomes 1250.
        payParams.put("originalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        payParams.put("totalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        payParams.put("subAppId", "YOUR_SUB_APP_ID");
        JSONArray subOrder = new JSONArray();
        JSONObject subOrderObject = new JSONObject();
        // There is exactly one sub-order. It carries the full amount under the given mid, which
        // matches totalAmount and leaves platformAmount at 0.
        subOrderObject.put("mid", mid);
        subOrderObject.put("merOrderId", orderNo);
        subOrderObject.put("totalAmount", MonthFormatUtil.multiplyDouble(payMoney, 100));
        subOrder.add(subOrderObject);
        payParams.put("subOrders", subOrder);
        payParams.put("platformAmount", 0);
        payParams.put("divisionFlag", true);
        // ApiConfig.isDebug selects which callback address the payment service will notify.
        if (ApiConfig.isDebug) {
            payParams.put("notifyUrl", "http://203.0.113.10/admin/partyOrder/callback");
        } else {
            payParams.put("notifyUrl", "http://203.0.113.20/admin/partyOrder/callback");
        }
        LogUtil.i(TAG, " payParams: " + payParams.toJSONString());
        PaySDK.getInstance().ysPay(this, payParams.toJSONString(), payResult -> {
            LogUtil.i(TAG, " payResult " + payResult);
            JSONObject jData = JSON.parseObject(payResult);
            LogUtil.i(TAG, " jData " + jData.toJSONString());
            // Only code 0 counts as success and triggers the status update. isPay is cleared after
            // any result, so the user can try again.
            if (jData.getInteger("code") == 0) {
                ToastUtil.showToast("支付成功");
                updateRecord();
            }
            isPay = false;
        });
    }

    /**
     * 查询党员信息
     */
    private void selectPartyInfo() {
        Map<String, Object> param = new HashMap<>(4);
        // The member is looked up by the id card stored in Constance, which initData has already
        // checked is non-empty.
        param.put("idNumber", Constance.userIdCard);
        HttpManager.getInstance().doPostForm("/admin/partyMember/member/list", param).to(bindAutoDispose())
                .subscribe(new MemberInfoObserver(this));
    }

    /**
     * 查询缴费详情
     */
    public final void selectPayInfo() {
        Map<String, Object> param = new HashMap<>(4);
        param.put("partyMemberId", Constance.userIdCard);
        // This query is limited to the current year and month ("yyyy-MM"). The record screen sends
        // just the year.
        param.put("payMonth", DateUtil.getStringFormatDate("yyyy-MM"));
        HttpManager.getInstance().doPostForm("/admin/partyOrder/list", param).to(bindAutoDispose()).subscribe(new PayListObserver(this));
    }

    /**
     * 更新订单信息
     */
    private void updateRecord() {
        Map<String, Object> param = new HashMap<>(4);
        param.put("id", recordId);
        // "1" is the paid status. The record screen uses the same value to tell paid rows from
        // unpaid ones.
        param.put("payStatus", "1");
        HttpManager.getInstance().doPostForm("/admin/partyOrder/update", param).to(bindAutoDispose())
                .subscribe(new PayUpdateObserver(this));
    }
}
