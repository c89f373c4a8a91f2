/*
 * Card wallet screen that shows the signed-in user's account details and fetches their card list
 * each time it resumes. The fetch repeats until the list contains a card of type "02". Without
 * one, a ProtocolDialog offers to continue: accepting queries authentication status, and state "1"
 * leads to a registration request, while any other state opens the 医保 web page as if its row were
 * tapped. CardPresenter performs the requests and calls back through the ICardView methods here,
 * with showDialog and dismissDialog around each call.
 */
package com.velroria.gftsmk.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.healthcode.HealthCodeActivity;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.CardListEntity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.manager.HeadImage;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.ToastUtil;
import com.velroria.gftsmk.view.ProDialog;
import com.velroria.gftsmk.view.ProtocolDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：卡包管理
 */
public class CardManagerActivity extends BaseMVPActivity<ICardView, CardPresenter> implements View.OnClickListener, ICardView {
    private RelativeLayout rlYiBao;
    /**
     * Cleared once a type "02" card is seen, so later resumes skip the fetch; the shown code never
     * sets it back to true.
     */
    private Boolean onResumeGetCardList = true;
    private ImageView ivAvatar;
    private UserInfoVO userinfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cardmanager);
        // Must come before initViews and every request, since those all read userinfo.
        userinfo = checkNotLogin();
        if (userinfo == null) {
            return;
        }
        initViews();
        setBaseTitle("卡包管理");
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (onResumeGetCardList && userinfo != null) {
            // onResume follows onCreate, so the first display always fetches the list.
            getCardList();
        }
    }

    private void getCardList() {
        Map<String, Object> param = new HashMap<>();
        LogUtil.i(TAG, " userinfo.getPrimaryIndex() " + userinfo.getEmpiId());
        // The server parameter primaryIndex is filled from getEmpiId.
        param.put("primaryIndex", userinfo.getEmpiId());
        mPresenter.getCardList(param);
    }


    @Override
    public CardPresenter createPresenter() {
        return new CardPresenter();
    }


    private void initViews() {
        TextView tvMineAccount = findViewById(R.id.tv_mine_account);
        TextView tvLv = findViewById(R.id.tv_lv);
        TextView tvAuthStatus = findViewById(R.id.tv_auth_status);
        tvMineAccount.setText(userinfo.getMobile());
        // Any realNameLevel above 0 shows as authenticated; 0 or below shows as not authenticated.
        tvAuthStatus.setText(userinfo.getRealNameLevel() > 0 ? "已认证" : "未认证");
        findViewById(R.id.rl_card_gd).setOnClickListener(this);
        findViewById(R.id.rl_card_e).setOnClickListener(this);
        findViewById(R.id.rl_health_code).setOnClickListener(this);
        rlYiBao = findViewById(R.id.rl_card_yb);
        rlYiBao.setOnClickListener(this);
        findViewById(R.id.rl_card_tv).setOnClickListener(this);
        ivAvatar = findViewById(R.id.iv_mine_avatar);
        HeadImage.setHead(ivAvatar);
        // Shows "LV 0" when no stored member level exists.
        tvLv.setText(PreferencesUtil.getString("MEMBER_LEVEL", "LV 0"));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_title_left) {
            finish();
        } else if (i == R.id.rl_card_gd) {
            // Passes this activity's own extras on unchanged.
            lunchActivity(GDCardActivity.class, getIntent().getExtras(), false);
        } else if (i == R.id.rl_card_e) {
            lunchActivity(EHealthCardActivity.class, getIntent().getExtras(), false);
        } else if (i == R.id.rl_card_yb) {
            Bundle bundle = new Bundle();
            // Web URLs are looked up on the application object by display name; the name passed to
            // WebActivity can differ from the lookup key.
            bundle.putString("url_key", GftApplication.getInstance().getUrlByName("便民医保"));
            bundle.putString("url_name", "智慧医保");
            lunchActivity(WebActivity.class, bundle, false);
        } else if (i == R.id.rl_card_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("url_key", GftApplication.getInstance().getUrlByName("智慧广电"));
            bundle.putString("url_name", "智慧广电");
            lunchActivity(WebActivity.class, bundle, false);
        } else if (i == R.id.rl_health_code) {
            lunchActivity(HealthCodeActivity.class,null, false);
        }
    }

    @Override
    public void onCardList(boolean success, Map map) {
        // On success the data value is serialised back to JSON and parsed into CardListEntity.
        if (!success) {
            ToastUtil.showToast((String) map.get("message"));
            return;
        }
        CardListEntity cardListEntity = JSON.parseObject(JSON.toJSONString(map.get("data")), CardListEntity.class);
        for (int i = 0; i < cardListEntity.getCardList().size(); i++) {
            // Stops at the first type "02" card: for types ["01","02"] it returns at index 1, so
            // no dialog is shown and resumes stop refetching.
            if (cardListEntity.getCardList().get(i).getCardType().equals("02")) {
                onResumeGetCardList = false;
                return;
            }
        }
        // Declining closes the screen; accepting sends idType "01" with the user's real name and
        // certificate number.
        new ProtocolDialog(this).setNegativeListener(v -> finish()).setPositiveListener(v -> {
            Map<String, Object> param = new HashMap<>();
            param.put("idType", "01");
            param.put("name", userinfo.getRealName());
            param.put("idNo", userinfo.getCertifId());
            mPresenter.queryAuthStatus(param);
        }).show();

    }

    @Override
    public void queryAuthStatusResult(boolean success, Map map) {
        if (!success) {
            ToastUtil.showToast((String) map.get("message"));
            return;
        }
        Map data = (Map) map.get("data");
        // Only authState "1" leads to registration, with an empty faceImg. A missing key or any
        // other value falls through to the 医保 web page.
        if (data.containsKey("authState")) {
            if (((String) data.get("authState")).equals("1")) {
                Map<String, Object> param = new HashMap<>();
                param.put("idType", "01");
                param.put("phone", userinfo.getMobile());
                param.put("faceImg", "");
                param.put("name", userinfo.getRealName());
                param.put("idNo", userinfo.getCertifId());
                mPresenter.register(param);
                return;
            }
        }
        // Calls onClick directly with the 医保 row, so it follows exactly the tap path.
        onClick(rlYiBao);
    }

    @Override
    public void getAvatarResult(boolean success, Map map) {
        // Registration needs both success and a non-empty avatar; otherwise the screen closes and shows the server's msg.
        Map data = success ? (Map) map.get("data") : null;
        String avatar = data == null ? null : (String) data.get("avatar");
        if (success && !TextUtils.isEmpty(avatar)) {
            Map<String, Object> param = new HashMap<>();
            param.put("idType", "01");
            param.put("phone", userinfo.getMobile());
            param.put("faceImg", avatar);
            param.put("name", userinfo.getRealName());
            param.put("idNo", userinfo.getCertifId());
            mPresenter.register(param);
        } else {
            finish();
            ToastUtil.showToast((String) map.get("msg"));
        }
    }

    @Override
    public void onRegister(boolean success, Map map) {
        // Success is only logged; a failure closes the screen and shows the server's msg.
        if (success) {
            LogUtil.e(TAG, map.toString());
        } else {
            finish();
            ToastUtil.showToast((String) map.get("msg"));
        }
    }

    @Override
    public void onQrCode(boolean success, Map map) {

    }

    @Override
    public void showDialog() {
        ProDialog.show(this);
    }

    @Override
    public void dismissDialog() {
        ProDialog.dismiss();
    }

    @Override
    public ICardView createView() {
        return this;
    }

}
