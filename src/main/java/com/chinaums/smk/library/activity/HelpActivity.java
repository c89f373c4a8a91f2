/*
 * Shows a help or agreement page in a WebView, chosen by an int code passed in the launching
 * Intent under KEY_HELP_CODE. onCreate sets the layout with this activity as title-bar launcher,
 * reads the code, configures the WebView and then calls initData, which sets the title and loads
 * the page. Most codes map to a fixed title and a relative page path resolved through
 * NetApi.HelpURL.getStaticUrl. Two codes take the URL from the Intent instead, and unknown codes
 * load nothing.
 */
package com.chinaums.smk.library.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.base.AbsLayoutActivity;
import com.chinaums.smk.library.base.ActivityTitleBar;
import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.net.NetApi;

/**
 * 帮助类页面
 */
public class HelpActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Codes a caller puts under KEY_HELP_CODE. 99 and 124 read an extra "url" and load it
     * unchanged, and every other code listed here maps to a fixed page.
     */
    public static final int TITLE_CUSTOM = 99;
    public static final int NEW_BIND_CARD_USER_PROTOCOL_CODE = 100;
    public static final int NEW_BIND_CARD_PRIVACY_PROTOCOL_CODE = 101;
    public static final int ID_CODE = 121;
    public static final int FAQ = 122;
    public static final int PAY_HELP = 123;
    public static final int TITLE_FROM_HTML = 124;
    public static final int XM_REGISTER_PROTOCOL_CODE = 125;
    public static final int TRANSIT_HELP = 127;
    public static final int TRANSIT_RULE = 128;
    public static final int TRANSIT_PAY_PROTOCOL = 129;
    public static final int TRANSIT_BANKCARD_WITHHOLD_PROTOCOL = 130;
    public static final int XM_SOCIAL_AND_MEDICARE_PROTOCOL = 131;
    public static final int CERTIFICATION_LEVEL_QUERY = 132;
    public static final int ARTIFICIAL_AUTH = 133;
    public static final int XM_ACCUMULATION_FUND_PROTOCOL = 134;

    /**
     * Intent extra key for the help code; a missing extra reads as 0, which matches no case and
     * leaves the page blank.
     */
    public static final String KEY_HELP_CODE = "helpCode";

    /**
     * Read once in onCreate and only used by the switch in initData.
     */
    protected int helpCode;

    protected WebView mWebView;
    protected TextView mTitleTv;


    /**
     * JavaScript is enabled for the loaded pages, while file access, including access from file
     * URLs, stays off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = findViewById(R.id.help_webview);

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setJavaScriptEnabled(true);

        // Every link the page follows is loaded inside this same WebView; returning true tells
        // WebView the load has already been handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * mTitleTv is only assigned here, and initData writes to it in every case that sets a title,
     * so this must have run before initData.
     */
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        mTitleTv = titleBar.getTv_titleText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_help_protocal_copy, this);
        helpCode = getIntent().getIntExtra(KEY_HELP_CODE, 0);

        // The WebView is set up first so its settings and client are in place before initData
        // starts a load.
        initWebView();
        initData();
    }


    /**
     * Each fixed case sets the title and a relative path, then breaks to the shared load at the
     * end; cases that load their own URL return instead. For example, FAQ (122) sets the my_faq
     * title and loads getStaticUrl("FAQ.html").
     */
    protected void initData() {
        String url = "";
        switch (helpCode) {
            case ID_CODE:
                mTitleTv.setText(R.string.id_code);
                url = "identityQrcodeHelp.html";
                break;
            case FAQ:
                mTitleTv.setText(R.string.my_faq);
                url = "FAQ.html";
                break;
            case PAY_HELP:
                mTitleTv.setText(R.string.pay_help);
                url = "mobilepay/help.html ";
                break;
            case NEW_BIND_CARD_PRIVACY_PROTOCOL_CODE:
                mTitleTv.setText("《隐私政策》");
                url = "cardBag/privacyPolicy.html";
                break;
            case NEW_BIND_CARD_USER_PROTOCOL_CODE:
                mTitleTv.setText("《厦门市民卡快捷支付用户服务协议》");
                url = "cardBag/serviceAgreement.html";
                break;
            case XM_REGISTER_PROTOCOL_CODE:
                mTitleTv.setText(getResources().getString(R.string.agreement_four_xaimen));
                url = "register/municipalPass.html";
                break;
            case TRANSIT_HELP:
                mTitleTv.setText(R.string.transit_help_title);
                url = "credit/help.html";
                break;
            case TRANSIT_RULE:
                mTitleTv.setText(R.string.transit_rule_title);
                url = "credit/deductionsRule.html";
                break;
            case TRANSIT_PAY_PROTOCOL:
                mTitleTv.setText(R.string.transit_pay_agreement_title);
                url = "traffic/serviceAgreement.html";
                break;
            // Loads the same page as TRANSIT_PAY_PROTOCOL; only the title differs.
            case TRANSIT_BANKCARD_WITHHOLD_PROTOCOL:
                mTitleTv.setText(R.string.transit_withhold_agreement_title);
                url = "traffic/serviceAgreement.html";
                break;
            case XM_SOCIAL_AND_MEDICARE_PROTOCOL:
                mTitleTv.setText(R.string.title_social_and_medicare_protocol);
                url = "cardBag/medicalAgreement.html";
                break;
            case XM_ACCUMULATION_FUND_PROTOCOL:
                mTitleTv.setText(R.string.title_accumulation_fund_protocol);
                url = "fund/fundAgreement.html";
                break;
            case CERTIFICATION_LEVEL_QUERY:
                mTitleTv.setText(R.string.current_certification_level);
                url = "certificationLevelQuery.html";
                break;
            // Loads the same page as CERTIFICATION_LEVEL_QUERY under a different title.
            case ARTIFICIAL_AUTH:
                mTitleTv.setText(R.string.artificial_authenticate);
                url = "certificationLevelQuery.html";
                break;
            // Takes both the title and the full URL from the Intent extras "title" and "url" and
            // returns, skipping getStaticUrl.
            case TITLE_CUSTOM:
                Intent intent = getIntent();
                mTitleTv.setText(intent.getStringExtra("title"));
                mWebView.loadUrl(intent.getStringExtra("url"));
                return;
            // The title comes from the loaded page: the chrome client copies each page title it
            // receives into the title bar.
            case TITLE_FROM_HTML:
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                    }
                });
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                return;
            default:
                return;
        }

        // Reached only by the fixed-page cases after a break, so url is never empty here.
        mWebView.loadUrl(NetApi.HelpURL.getStaticUrl(url));


    }


}
