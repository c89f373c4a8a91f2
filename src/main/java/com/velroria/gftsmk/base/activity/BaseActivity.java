/*
 * Base activity for the app's screens: each instance is registered with FinishActivityManager from
 * onCreate to onDestroy and logs its lifecycle under its simple class name. Login state comes from
 * the "user_info" preference parsed as JSON, and checkNotLogin sends the user to LoginActivity
 * when none is found. The title and no-data helpers find views by id in the current layout, so
 * they need setContentView first and skip any id that is absent.
 */
package com.velroria.gftsmk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.data.Constance;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.manager.FinishActivityManager;
import com.velroria.gftsmk.utils.LogUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    // 无数据
    private View mNoDataView;

    // 点击加载数据
    private OnClickLoadDataListener mLoadDataListener;

    // 设置页面，是用activity_base，还是用已有布局
    protected void setContentView(int layoutId, boolean isBase) {
        // True sets the given layout directly; false sets activity_base, and the layoutId argument
        // is not used.
        if (isBase) {
            super.setContentView(layoutId);
        } else {
            super.setContentView(R.layout.activity_base);
        }
    }

    // 判断用户是否已经登陆
    public UserInfoVO getUserInfo() {
        // 从本地获取Bean
        String userJson = PreferencesUtil.getString("user_info");
        // An absent or empty preference means no user, and a string fastjson cannot parse also
        // yields null after its stack trace is printed, so callers get a single not-logged-in
        // signal.
        UserInfoVO user = null;
        if (!TextUtils.isEmpty(userJson)) {
            try {
                user = JSONObject.parseObject(userJson, UserInfoVO.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Constance.userIdCard = user == null ? null : user.getCertifId();
        Constance.userName = user == null ? null : user.getRealName();
        Constance.phone = user == null ? null : user.getMobile();
        return user;
    }

    // 检查用户是否登陆
    public UserInfoVO checkNotLogin() {
        final UserInfoVO userInfo = getUserInfo();
        if (userInfo == null) {
            // 页面跳转到登陆页面
            lunchActivity(LoginActivity.class, false);
        }
        return userInfo;
    }

    /**
     * 设置页面标题
     */
    public void setBaseTitle(String title) {
        View leftView = findViewById(R.id.iv_title_left);
        if (null != leftView) {
            leftView.setOnClickListener(v -> {
                finish();
            });
        }
        TextView centerView = (TextView) findViewById(R.id.tv_title_center);
        if (null != centerView) {
            centerView.setText(title);
        }
    }

    /**
     * 分页查询，无数据情况，处理
     */
    public void showNoData(boolean isShow) {
        // Views are looked up once and cached. The load button is wired only if a listener was set
        // before this first lookup. If the no-data view is not found, the lookup repeats on the
        // next call.
        if (mNoDataView == null) {
            mNoDataView = findViewById(R.id.layout_no_data_content);
            Button btnLoad = (Button) findViewById(R.id.btn_load);

            if (btnLoad != null && mLoadDataListener != null) {
                btnLoad.setOnClickListener(view -> {
                    mLoadDataListener.onLoadDataClick();
                });
            }
        }
        if (mNoDataView != null) {
            if (isShow) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mNoDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 无数据或加载失败：显示提示文字，重试按钮调用当前的加载监听
     */
    public void showNoData(boolean isShow, String msg) {
        showNoDataText(isShow, msg, true);
    }

    /**
     * 无数据：只显示提示文字，不显示重试按钮
     */
    public void showNoDataWithoutRetry(boolean isShow, String msg) {
        showNoDataText(isShow, msg, false);
    }

    private void showNoDataText(boolean isShow, String msg, boolean retry) {
        showNoData(isShow);
        TextView tvNoData = (TextView) findViewById(R.id.tv_no_data);
        if (tvNoData != null && msg != null) {
            tvNoData.setText(msg);
        }
        Button btnLoad = (Button) findViewById(R.id.btn_load);
        if (btnLoad != null) {
            btnLoad.setVisibility(retry ? View.VISIBLE : View.GONE);
            btnLoad.setOnClickListener(view -> {
                if (mLoadDataListener != null) {
                    mLoadDataListener.onLoadDataClick();
                }
            });
        }
    }

    public void setOnClickLoadDataListener(OnClickLoadDataListener loadDataListener) {
        this.mLoadDataListener = loadDataListener;
    }

    /**
     * 跳转Activity
     */
    public void lunchActivity(Class<?> cls) {
        lunchActivity(cls, null, true);
    }

    /**
     * 跳转Activity
     */
    public void lunchActivity(Class<?> cls, boolean isFinish) {
        lunchActivity(cls, null, isFinish);
    }

    /**
     * 跳转Activity
     */
    public void lunchActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // SINGLE_TOP stops a second copy of the target from being created when it is already on
        // top of the task; that copy receives onNewIntent instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 绑定生命周期
     *
     * @return AutoDisposeConverter
     */
    public <K> AutoDisposeConverter<K> bindAutoDispose() {
        // ScopeProvider.UNBOUND never signals an end, so the converter disposes nothing by itself.
        // The signature matches IBaseView.bindAutoDispose, so subclasses that implement that
        // interface inherit it from here.
        return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
    }


    // ###########################系统方法###########################

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG);
        FinishActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG);
        FinishActivityManager.getInstance().removeActivity(this);
    }
}
