/*
 * Sets the help screen's title and page from helpCode. Code 100 loads the service agreement and
 * code 101 the privacy policy, both as static pages from UniPayNetApi.HelpURL. Code 999 titles the
 * page "支付" and loads the intent's "url" extra. Any other code leaves the title and web view
 * unchanged.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import com.chinaums.smk.library.activity.HelpActivity;
import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.unipay.net.UniPayNetApi;

public class UiPayHelpActivity extends HelpActivity implements AbsLayoutActivity.TitleBarLauncher {

    @Override
    protected void initData() {
        switch (helpCode) {
            case 100:
                mTitleTv.setText("《示例通快捷支付用户服务协议》");
                mWebView.loadUrl(UniPayNetApi.HelpURL.getStaticUrl("cardBag/serviceAgreement.html"));
                break;
            case 101:
                mTitleTv.setText("《隐私政策》");
                mWebView.loadUrl(UniPayNetApi.HelpURL.getStaticUrl("cardBag/privacyPolicy.html"));
                break;
            case 999:
                mTitleTv.setText("支付");
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;
        }
    }

}
