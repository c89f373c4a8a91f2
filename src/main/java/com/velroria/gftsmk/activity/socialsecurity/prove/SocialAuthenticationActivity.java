/*
 * Checks whether the current person holds a qualification certification for the insurance kind
 * given by the intent extra insureType, and shows the outcome. initData hides the result views,
 * shows the progress dialog and posts a request whose context combines handleParam, businessParam
 * and ospParam, all built from Constance fields. The reply goes to a SocialAuthSubscriber holding
 * this activity. setHttpData reads the code from the response map, switches the views to a success
 * or failure state and records it in isSuccess, which decides what the button does. initView must
 * set insureType and showTitle before the first initData call.
 */
package com.velroria.gftsmk.activity.socialsecurity.prove;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.view.ProDialog;

import java.util.Map;

import com.velroria.gftsmk.http.manager.HttpManager;
import com.velroria.gftsmk.utils.MapUtils;

public class SocialAuthenticationActivity extends BaseActivity {
    public TextView tvInfo, tvResult;
    public ImageView ivResult;
    public Button btn;
    /**
     * showTitle is derived from insureType: 110 picks one label, and every other value, null
     * included, picks the other.
     */
    public String showTitle, title, showDesc;
    /**
     * Set by setHttpData; when true the button finishes the screen, and when false it repeats the
     * query.
     */
    public boolean isSuccess;
    public String insureType;

    private void initData() {
        tvInfo.setVisibility(View.GONE);
        ivResult.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        // Hiding every result view first means a repeated query never shows the previous outcome
        // while the new one loads.
        ProDialog.show(this);
        JSONObject handleParam = new JSONObject();
        handleParam.put("aae011", Constance.aae011);
        handleParam.put("aaz692", Constance.aaz692);
        handleParam.put("aab360", Constance.aab360);
        handleParam.put("aab034", Constance.aab034);

        // aab034 is overridden with a fixed value
        handleParam.put("aab034", "520000000017");

        JSONObject businessParam = new JSONObject();
        businessParam.put("aae140", insureType);
        // Uses the same 110 test as showTitle, so the title and the area code always switch
        // together.
        businessParam.put("aab359", "110".equals(insureType) ? Constance.areaCodePension : Constance.areaCodeInjury);
        businessParam.put("aac001", Constance.personNum);

        JSONObject ospParam = new JSONObject();
        ospParam.put("createBy", Constance.userIdCard);
        ospParam.put("createName", Constance.userName);
        ospParam.put("appNo", "YOUR_APP_NO");
        ospParam.put("tenantId", "YOUR_TENANT_ID");
        ospParam.put("tenantAppId", "YOUR_APP_NO");
        ospParam.put("taskHandleItem","00200700000900");
        ospParam.put("applyerName",Constance.userName);
        ospParam.put("applyerNo",Constance.personNum);
        ospParam.put("applyerPageCode",Constance.userIdCard);
        ospParam.put("applyerType","1");
        ospParam.put("contactMobile",Constance.phone);
        ospParam.put("contactName",Constance.userName);
        ospParam.put("contactPageCode",Constance.userIdCard);
        ospParam.put("aab359", "110".equals(insureType) ? Constance.areaCodePension : Constance.areaCodeInjury);

        JSONObject context = new JSONObject();
        context.put("ospParam", ospParam);
        context.put("method", "netHallTreatmentQueryFacade");
        context.put("handleParam", handleParam);
        context.put("serviceName", "Q4102028Adapter");
        context.put("businessParam", businessParam);
        final JSONObject param = new JSONObject();
        param.put("context", context);
        final JSONObject obj = MapUtils.buildSocietyJsonParam(param, "getQ4102028Adapter");
        HttpManager.getInstance()
                .doPostJson("/bc/society/queryPensionTreatment", obj)
                .to(bindAutoDispose())
                .subscribe(new SocialAuthSubscriber(this));
    }

    /**
     * Only a code equal to the string 0 counts as success. A missing code or any other string
     * shows the not-certified state. A non-String code throws ClassCastException and shows the
     * generic error.
     */
    public final void setHttpData(Map<String, Object> map) {
        try {
            showNoData(false, "");
            String results = (String) map.get("code");
            tvInfo.setVisibility(View.VISIBLE);
            ivResult.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
            if ("0".equals(results)) {
                ivResult.setImageResource(R.drawable.icon_social_success);
                tvInfo.setText(new StringBuilder()
                        .append("查询到您的")
                        .append(showTitle)
                        .append("领取资格认证成功")
                        .toString());
                tvResult.setText(new StringBuilder()
                        .append(showTitle)
                        .append("已认证")
                        .toString());
                btn.setText("完成");
                isSuccess = true;
                // Returns early so the failure texts below do not overwrite the success state.
                return;
            }
            tvResult.setText(new StringBuilder()
                    .append(showTitle)
                    .append("未认证")
                    .toString());
            ivResult.setImageResource(R.drawable.icon_social_fail);
            tvInfo.setText("请到人社部门办理资格认证，如果已办理，请稍后再进行查询");
            btn.setText("重新认证");
            isSuccess = false;
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(true, "此页面可能去火星旅游了");
        }
    }

    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        tvResult = findViewById(R.id.tv_result);
        ivResult = findViewById(R.id.iv_result);
        btn = findViewById(R.id.btn);
        title = getIntent().getStringExtra("title");
        insureType = getIntent().getStringExtra("insureType");
        // Any insureType other than 110, including a missing extra, gets the second label here and
        // the injury area code in initData.
        if ("110".equals(insureType)) {
            showTitle = "养老待遇";
        } else {
            showTitle = "工伤待遇";
        }
        setBaseTitle(title);
        initData();
        btn.setOnClickListener(v -> {
            if (isSuccess) {
                finish();
            } else {
                initData();
            }
        });
        setOnClickLoadDataListener(() -> {
            initData();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_authentication);
        initView();
    }
}
