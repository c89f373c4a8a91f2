/*
 * Lists extra services. Most entries open a web page in WebActivity: the address is looked up by
 * service name from the application object, and a display name is passed as the page title. The
 * appointment entry instead asks the presenter to build its address asynchronously. The presenter
 * reports back through the IMoreView callbacks, which show or hide a dialog and either open the
 * page or toast the error. A row of tab labels scrolls the page to a fixed offset per tab.
 */
package com.velroria.gftsmk.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;

public class MoreServerActivity extends BaseMVPActivity<IMoreView, MoreServerPresenter> implements View.OnClickListener, IMoreView {

    private ScrollView scrollView;
    private UserInfoVO userInfo;

    @Override
    public MoreServerPresenter createPresenter() {
        return new MoreServerPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_server);
        // When checkNotLogin returns null, setup stops after the layout is set, with no listeners,
        // tabs or title. Past this point userInfo is non-null, and onClick reads its mobile number
        // for the appointment entry.
        userInfo = checkNotLogin();
        if (userInfo == null) {
            return;
        }
        initViews();
        setBaseTitle("更多服务");
    }

    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        // The first tab label starts selected; tabClick moves the selection later.
        findViewById(R.id.tv_more_item0).setSelected(true);

        findViewById(R.id.rl_more_dsjf).setOnClickListener(this);
        findViewById(R.id.rl_more_tcbl).setOnClickListener(this);
        findViewById(R.id.rl_more_gzbx).setOnClickListener(this);
        findViewById(R.id.rl_more_dsbz).setOnClickListener(this);
        findViewById(R.id.ll_more_ktjyw).setOnClickListener(this);

        findViewById(R.id.rl_more_cpcx).setOnClickListener(this);
        findViewById(R.id.rl_more_wdfw).setOnClickListener(this);
        findViewById(R.id.rl_more_ybdy).setOnClickListener(this);
        findViewById(R.id.rl_more_mmyp).setOnClickListener(this);

        findViewById(R.id.rl_more_ybcx).setOnClickListener(this);
        findViewById(R.id.rl_more_tsbz).setOnClickListener(this);
        findViewById(R.id.rl_more_wdcx).setOnClickListener(this);
        findViewById(R.id.rl_more_yygh).setOnClickListener(this);

        findViewById(R.id.rl_more_zhsc).setOnClickListener(this);

        findViewById(R.id.rl_more_dssq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click carries url_key, the page address, and url_name, the title
        // WebActivity receives.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_more_ktjyw://开停机业务
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("开停机业务"));
                bundle.putString("url_name", "开停机业务");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_dsjf://电视缴费
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("电视缴费"));
                bundle.putString("url_name", "电视缴费");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_cpcx://产品查询
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("产品查询"));
                bundle.putString("url_name", "产品查询");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_dsbz://电视报装
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("电视报装"));
                bundle.putString("url_name", "电视报装");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_dssq://电视授权
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("电视授权"));
                bundle.putString("url_name", "电视授权");
                lunchActivity(WebActivity.class, bundle, false);
                break;

            case R.id.rl_more_gzbx://故障报修
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("故障报修"));
                bundle.putString("url_name", "故障报修");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            // 目录药品, 特殊病种, 网点查询, 医保查询 and 医保待遇 all look up the 便民医保 address and differ only in
            // url_name.
            case R.id.rl_more_mmyp://目录药品
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                bundle.putString("url_name", "目录药品");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_tcbl://套餐办理
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("套餐办理"));
                bundle.putString("url_name", "套餐办理");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_tsbz://特殊病种
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                bundle.putString("url_name", "特殊病种");
                lunchActivity(WebActivity.class, bundle, false);
                break;

            case R.id.rl_more_wdcx://网点查询
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                bundle.putString("url_name", "网点查询");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_wdfw://服务网点
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("服务网点"));
                bundle.putString("url_name", "服务网点");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_ybcx://医保查询
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                bundle.putString("url_name", "医保查询");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            case R.id.rl_more_ybdy://医保待遇
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
                bundle.putString("url_name", "医保待遇");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            // This is the only entry that does not open a page directly. The page is launched
            // later from getH5Success, once the presenter has combined its request results.
            case R.id.rl_more_yygh://预约挂号
                mPresenter.goYYGH(userInfo.getMobile());
                break;

            case R.id.rl_more_zhsc://智慧商城
                bundle.putString("url_key", GftApplication.getInstance().getUrlByName("智慧商城"));
                bundle.putString("url_name", "智慧商城");
                lunchActivity(WebActivity.class, bundle, false);
                break;
            // Only logs; every view registered in initViews has its own case above.
            default:
                LogUtil.i(TAG, "click");
                break;
        }
    }

    /**
     * Clears the selection on every sibling of the clicked label, records the clicked label's
     * position, and scrolls the page by 200 pixels per position. The parent must be a LinearLayout
     * whose children are all TextViews, or a cast fails.
     */
    public void tabClick(View v) {
        TextView textView = (TextView) v;
        LinearLayout linearLayout = (LinearLayout) textView.getParent();
        int count = linearLayout.getChildCount();
        int index = 0;
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) linearLayout.getChildAt(i);
            view.setSelected(false);
            if (view == textView) {
                index = i;
            }
        }
        // Example: the third label has index 2, so the page scrolls to y = 400; the first label
        // scrolls back to the top.
        scrollView.scrollTo(0, index * 200);
        textView.setSelected(true);
    }

    /**
     * Called from the presenter's onSubscribe, before either request has answered.
     */
    @Override
    public void showLoading() {
        ProDialog.show(this);
    }

    @Override
    public void getH5Success(String url) {
        LogUtil.i(TAG, "getH5Success");
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("url_name", "预约挂号");
        lunchActivity(WebActivity.class, bundle, false);
    }

    @Override
    public void getH5Fail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void dismissLoading() {
        ProDialog.dismiss();
    }

    @Override
    public IMoreView createView() {
        return this;
    }
}
