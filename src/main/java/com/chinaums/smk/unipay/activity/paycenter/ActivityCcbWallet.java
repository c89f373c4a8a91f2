package com.chinaums.smk.unipay.activity.paycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.manager.SessionManager;
import com.chinaums.smk.networklib.RequestLauncher;
import com.chinaums.smk.networklib.callback.RequestListener;
import com.chinaums.smk.networklib.request.LoadingRequest;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.net.action.CcbQueryAction;

/**
 * 建行钱包: queryAccountInfo by the user's uid; shows holder, card no. and phone when the wallet
 * exists (Wthr_Exst_Ind "1"), otherwise "not opened".
 */
public class ActivityCcbWallet extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    private TextView holderView;
    private TextView cardNoView;
    private TextView phoneView;
    private TextView stateView;
    private View infoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ccb_wallet, this);
        holderView = (TextView) findViewById(R.id.tv_ccb_holder);
        cardNoView = (TextView) findViewById(R.id.tv_ccb_card_no);
        phoneView = (TextView) findViewById(R.id.tv_ccb_phone);
        stateView = (TextView) findViewById(R.id.tv_ccb_state);
        infoLayout = findViewById(R.id.ll_ccb_info);
        queryAccount();
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getTv_titleText().setText(getString(R.string.ccb_wallet));
    }

    private void queryAccount() {
        CcbQueryAction.Params params = new CcbQueryAction.Params();
        params.Prtn_Mbsh_ID = SessionManager.getInstance().getUserInfo() != null
                ? SessionManager.getInstance().getUserInfo().userUid : null;
        RequestLauncher.getInstance().doRequest(new LoadingRequest<>(params, this, getSynchronizedTag(),
                new RequestListener<CcbQueryAction.Response>() {
                    @Override
                    public void onSuccess(CcbQueryAction.Response response) {
                        if ("1".equals(response.Wthr_Exst_Ind)) {
                            infoLayout.setVisibility(View.VISIBLE);
                            stateView.setVisibility(View.GONE);
                            holderView.setText(response.CrdHldr_Nm);
                            cardNoView.setText(response.DbCrd_CardNo);
                            phoneView.setText(response.MblPh_No);
                        } else {
                            infoLayout.setVisibility(View.GONE);
                            stateView.setVisibility(View.VISIBLE);
                            stateView.setText(R.string.ccb_wallet_not_opened);
                        }
                    }
                }));
    }
}
