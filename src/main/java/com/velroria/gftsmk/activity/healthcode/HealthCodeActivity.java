/*
 * Shows the user's health code status with a live clock. On create, it asks the presenter for the
 * status, shows a progress dialog and starts a runnable that refreshes the month, day, hour,
 * minute and second labels every second. On success, the response's "data" entry is parsed into a
 * health code object and the user name comes from the cached "user_info" preference. The color
 * then picks a GIF background, a title and a description. Both the success and failure callbacks
 * close the dialog, and onDestroy stops the clock.
 */
package com.velroria.gftsmk.activity.healthcode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.data.HealthCodeVO;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;
import com.velroria.gftsmk.utils.StatusBarUtil;
import com.velroria.gftsmk.view.ProDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * 健康码
 */
public class HealthCodeActivity extends BaseMVPActivity<IHealthCodeView, HealthCodePresenter> implements IHealthCodeView, View.OnClickListener {

    private ImageView mIvHealthBg;
    private TextView mTvTitle, mTvUserName, mTvDescribe, mTvHealthName, mTvNowTime, mTvTimeMonth, mTvTimeDay, mTvTimeHour, mTvTimeMinute, mTvTimeSecond;

    private Handler mHandler;
    /**
     * Each format gives one two-digit field of the current time; at 09:05:03 the hour label shows
     * "09" and the second label shows "03".
     */
    private SimpleDateFormat simpleMonthFormat, simpleDayFormat, simpleHourFormat, simpleMinuteFormat, simpleSecondFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_code);
        // The views must be looked up before the request starts, because getInfoSuccess writes
        // straight into them.
        initView();
        // The result comes back through getInfoSuccess or getInfoFailure, and both close the
        // dialog opened on the next line.
        mPresenter.loadHealthCodeInfo();
        ProDialog.show(this);
    }

    @Override
    public HealthCodePresenter createPresenter() {
        return new HealthCodePresenter();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        TextView textView = findViewById(R.id.tv_title_center);
        textView.setText("健康码");
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        findViewById(R.id.layout_help).setOnClickListener(this);
        mIvHealthBg = findViewById(R.id.iv_health_bg);
        mTvTitle = findViewById(R.id.tv_title);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvDescribe = findViewById(R.id.tv_describe);
        mTvHealthName = findViewById(R.id.tv_health_name);
        mTvNowTime = findViewById(R.id.tv_now_time);
        mTvTimeMonth = findViewById(R.id.tv_time_month);
        mTvTimeDay = findViewById(R.id.tv_time_day);
        mTvTimeHour = findViewById(R.id.tv_time_hour);
        mTvTimeMinute = findViewById(R.id.tv_time_minute);
        mTvTimeSecond = findViewById(R.id.tv_time_second);
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so the clock runnable can touch views directly.
        mHandler = new Handler();
        simpleMonthFormat = new SimpleDateFormat("MM");
        simpleDayFormat = new SimpleDateFormat("dd");
        simpleHourFormat = new SimpleDateFormat("HH");
        simpleMinuteFormat = new SimpleDateFormat("mm");
        simpleSecondFormat = new SimpleDateFormat("ss");
        // Posting once starts the clock right away; after that the runnable keeps itself going.
        mHandler.post(runnable);
    }

    /**
     * Each run schedules the next tick, then fills the five time labels from a fresh Calendar
     * reading.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting first keeps the one-second loop alive until onDestroy removes it.
            mHandler.postDelayed(runnable, 1000);
            mTvTimeMonth.setText(simpleMonthFormat.format(Calendar.getInstance().getTime()));
            mTvTimeDay.setText(simpleDayFormat.format(Calendar.getInstance().getTime()));
            mTvTimeHour.setText(simpleHourFormat.format(Calendar.getInstance().getTime()));
            mTvTimeMinute.setText(simpleMinuteFormat.format(Calendar.getInstance().getTime()));
            mTvTimeSecond.setText(simpleSecondFormat.format(Calendar.getInstance().getTime()));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.layout_help:
                lunchActivity(HealthCodeHelpActivity.class, false);
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void getInfoSuccess(Map<String, Object> result) {
        // String.valueOf turns a missing "data" entry into the text "null" before parsing.
        HealthCodeVO healthCodeVO = JSONObject.parseObject(String.valueOf(result.get("data")), HealthCodeVO.class);
        UserInfoVO userInfoVO = JSONObject.parseObject(PreferencesUtil.getString("user_info"), UserInfoVO.class);
        mTvUserName.setText(userInfoVO.getRealName());
        mTvHealthName.setText(userInfoVO.getRealName() + "的健康卡");
        // The update time is the device's current time when the response is shown, formatted as
        // yyyy-MM-dd HH:mm, not a value from the server.
        mTvNowTime.setText("更新时间：" + DateUtil.getStringFormatDate("yyyy-MM-dd HH:mm"));
        // The name and time are set before this check, so they still appear when the color is
        // missing; the background and texts then keep their layout defaults.
        if (healthCodeVO == null || healthCodeVO.getColor() == null) {
            ProDialog.dismiss();
            return;
        }
        // Only "green", "orange" and "red" are matched; any other value leaves the background,
        // title and description unchanged, but the dialog is still closed.
        switch (healthCodeVO.getColor()) {
            case "green":
                Glide.with(this).asGif().load(R.mipmap.ic_green_health_code).into(mIvHealthBg);
                mTvTitle.setText("正常");
                mTvDescribe.setText("防控疫情，人人有责，\n请您继续做好个人防护。");
                break;
            case "orange":
                Glide.with(this).asGif().load(R.mipmap.ic_orange_health_code).into(mIvHealthBg);
                mTvTitle.setText("居 家 隔 离");
                mTvDescribe.setText("您好！为了您的健康安全和疫情防控需要，\n请您实行居家隔离医学观察。");
                break;
            case "red":
                Glide.with(this).asGif().load(R.mipmap.ic_red_health_code).into(mIvHealthBg);
                mTvTitle.setText("集 中 隔 离");
                mTvDescribe.setText("您好！为了您的健康安全和疫情防控需要，请您到指定的集中隔离医学观察点，实行集中隔离。");
                break;
        }
        ProDialog.dismiss();
    }

    @Override
    public void getInfoFailure(Map<String, Object> result) {
        // On failure nothing is filled in; only the loading dialog is closed.
        ProDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing the pending tick stops the self-reposting runnable from running after the
            // screen is gone; the null check covers a destroy before initView ran.
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public IHealthCodeView createView() {
        return this;
    }
}
