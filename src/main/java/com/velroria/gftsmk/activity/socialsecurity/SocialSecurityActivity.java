/*
 * Social security home screen: three RecyclerViews list query, handling and certificate services,
 * and tapping a row opens a detail activity with a Bundle of parameters. On creation the views are
 * bound, the lists are filled, a progress dialog is shown and the presenter is asked for the
 * user's base insurance info by ID card number. The presenter answers through loadBaseInfoSuccess
 * or loadBaseInfoFail, and both close the dialog and fill the insured-place label. The pension
 * treatment row depends on Constance.isPension, a flag that the presenter's setSocialInfo sets.
 */
package com.velroria.gftsmk.activity.socialsecurity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.socialsecurity.account.SocialAccountActivity;
import com.velroria.gftsmk.activity.socialsecurity.card.SocialCardInfoActivity;
import com.velroria.gftsmk.activity.socialsecurity.detail.PaymentDetailActivity;
import com.velroria.gftsmk.activity.socialsecurity.prove.SocialAuthenticationActivity;
import com.velroria.gftsmk.activity.socialsecurity.prove.SocialProveActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.EndowmentTreatmentActivity;
import com.velroria.gftsmk.activity.socialsecurity.treatment.InjuryTreatmentActivity;
import com.velroria.gftsmk.adapter.SocialItemAdapter;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;

import java.util.ArrayList;
import java.util.List;

import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.MapUtils;
import com.chinaums.smk.library.utils.StringUtils;
import com.velroria.gftsmk.utils.ToastUtil;

public class SocialSecurityActivity extends BaseMVPActivity<ISocialSecurityView, SocialSecurityPresenter>
        implements ISocialSecurityView, View.OnClickListener {

    /**
     * Row labels for the three lists; a row's position in its list is the number that each click
     * handler switches on.
     */
    public List<String> findList;
    public List<String> doList;
    public List<String> proveList;
    public SocialItemAdapter findAdapter;
    public SocialItemAdapter doAdapter;
    public SocialItemAdapter proveAdapter;
    public RecyclerView findRv;
    public RecyclerView doRv;
    public RecyclerView proveRv;
    /**
     * Label for the insured place, filled only by the two presenter callbacks.
     */
    public TextView tvInsuredPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security);
        initView();
    }

    @Override
    public SocialSecurityPresenter createPresenter() {
        return new SocialSecurityPresenter();
    }

    @Override
    public ISocialSecurityView createView() {
        // Returns this activity as the ISocialSecurityView that the presenter reports to.
        return this;
    }

    private void initView() {

        // The back arrow is the only view routed to onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findRv = findViewById(R.id.rv_find_social);
        doRv = findViewById(R.id.rv_do_social);
        proveRv = findViewById(R.id.rv_prove_social);
        tvInsuredPlace = findViewById(R.id.tv_insured_place);
        ((TextView) findViewById(R.id.tv_title)).setText("贵州省社保业务");
        // Must run after the findViewById calls above, because the init methods set adapters on
        // these RecyclerViews.
        initData();
    }

    private void initData() {
        initFindRv();
        initDoRv();
        initProveRv();
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        ProDialog.show(this );
        // mPresenter comes from the base class; the ID card number is sent to the server as
        // aac002.
        mPresenter.loadBaseInfo(Constance.userIdCard);
    }

    private void initProveRv() {

        proveList = new ArrayList<>();
        proveList.add("基本养老金领取证明");
        proveAdapter = new SocialItemAdapter(R.layout.item_rv_social, proveList);
        proveRv.setAdapter(proveAdapter);
        // One Bundle is shared by every click on this list, so keys put by an earlier click are
        // still there when the next activity is launched.
        Bundle bundle = new Bundle();
        proveAdapter.setOnItemClickListener((adapter, view, position) -> {

            switch (position) {
                case 0:
                    // Each case fills in the document name, service, method, tcp method and URL
                    // that SocialProveActivity receives.
                    bundle.putString("docName", "基本养老金领取证明");
                    bundle.putString("serviceName", "A1003RestService");
                    bundle.putString("method", "frontReport");
                    bundle.putString("tcpMethod", "getA1003RestService");
                    bundle.putString("docUrl", "/bc/society/enrollPaymentProve");
                    lunchActivity(SocialProveActivity.class, bundle, false);
                    break;
                case 1:
                    bundle.putString("docName", "个人参保缴费证明");
                    bundle.putString("serviceName", "A1001RestService");
                    bundle.putString("method", "frontReport");
                    bundle.putString("tcpMethod", "getA1001RestService");
                    bundle.putString("docUrl", "/bc/society/enrollPaymentProve");
                    lunchActivity(SocialProveActivity.class, bundle, false);
                    break;
                default:
                    break;
            }
        });

    }

    private void initDoRv() {

        doList = new ArrayList<>();
        // Clicks map positions 0 and 1 to the two certification screens.
        doList.add("养老待遇领取资格认证");
        doList.add("工伤待遇领取资格认证");
        doAdapter = new SocialItemAdapter(R.layout.item_rv_social, doList);
        doRv.setAdapter(doAdapter);
        Bundle bundle = new Bundle();
        doAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtil.i("setOnItemClickListener", "点击了------" + position);
            switch (position) {
                case 0:
                    bundle.putString("title", "养老待遇领取资格认证");
                    // insureType 110 and 410 are the same codes that the presenter's setSocialInfo
                    // matches in aae140 to set the pension and injury flags.
                    bundle.putString("insureType", "110");
                    lunchActivity(SocialAuthenticationActivity.class, bundle, false);
                    break;
                case 1:
                    bundle.putString("title", "工伤待遇领取资格认证");
                    bundle.putString("insureType", "410");
                    lunchActivity(SocialAuthenticationActivity.class, bundle, false);
                    break;
                default:
                    break;
            }
        });
    }


    private void initFindRv() {

        findList = new ArrayList<>();
        findList.add("养老保险缴费信息查询");
        findList.add("失业保险缴费信息查询");
        findList.add("工伤保险缴费信息查询");
        findList.add("养老待遇查询");
        findList.add("工伤待遇查询");
        findList.add("养老个人账户");
        findList.add("社保卡查询");

        // Click positions follow the findList order above, 0 to 6.
        findAdapter = new SocialItemAdapter(R.layout.item_rv_social, findList);
        findRv.setAdapter(findAdapter);
        // Shared across clicks like the other lists: tapping row 0 and then row 5 hands
        // SocialAccountActivity the type 1 and the title left over from the first tap.
        Bundle bundle = new Bundle();
        findAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    // type is 1, 2 and 0 for the three payment rows, and each row's title is
                    // passed along with it.
                    bundle.putInt("type", 1);
                    bundle.putString("title", "养老保险缴费信息查询");
                    lunchActivity(PaymentDetailActivity.class, bundle, false);
                    break;
                case 1:
                    bundle.putInt("type", 2);
                    bundle.putString("title", "失业保险缴费信息查询");
                    lunchActivity(PaymentDetailActivity.class, bundle, false);
                    break;
                case 2:
                    bundle.putInt("type", 0);
                    bundle.putString("title", "工伤保险缴费信息查询");
                    lunchActivity(PaymentDetailActivity.class, bundle, false);
                    break;
                case 3:
                    // Pension treatment is blocked with a toast unless setSocialInfo found a row
                    // whose aae140 is 110; return leaves the listener without launching anything.
                    if (!Constance.isPension) {
                        ToastUtil.showToast("暂不能使用该功能");
                        return;
                    }
                    bundle.putInt("type", 1);
                    lunchActivity(EndowmentTreatmentActivity.class, bundle, false);
                    break;
                case 4:
                    bundle.putInt("type", 0);
                    lunchActivity(InjuryTreatmentActivity.class, bundle, false);
                    break;
                case 5:
                    lunchActivity(SocialAccountActivity.class, bundle, false);
                    break;
                case 6:
                    lunchActivity(SocialCardInfoActivity.class, bundle, false);
                    break;
                // Positions 13 and 14 open the same authentication screens, with the same title
                // and insureType, as doRv rows 0 and 1.
                case 13:
                    bundle.putString("title", "养老待遇领取资格认证");
                    bundle.putString("insureType", "110");
                    lunchActivity(SocialAuthenticationActivity.class, bundle, false);
                    break;
                case 14:
                    bundle.putString("title", "工伤待遇领取资格认证");
                    bundle.putString("insureType", "410");
                    lunchActivity(SocialAuthenticationActivity.class, bundle, false);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void loadBaseInfoSuccess(String resultData) {

        // getInsurePlace is called twice on the same string, and when its result is blank the
        // label shows 无. From setSocialInfo the string is the area code of the last row read, or
        // empty when the list had no rows.
        String placeName = StringUtils.isNotBlank(MapUtils.getInsurePlace(resultData)) ? MapUtils.getInsurePlace(resultData) : "无";
        tvInsuredPlace.setText("参保地：" + placeName);
        ProDialog.dismiss();
    }

    @Override
    public void loadBaseInfoFail(String message) {
        // Shows the failure message, closes the dialog opened in initData and sets the label to
        // the no-place text.
        ToastUtil.showToast(message);
        ProDialog.dismiss();
        tvInsuredPlace.setText("参保地：无");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
