/*
 * Static help page for the health code: it sets the title, makes the back arrow finish the screen
 * and fills the introduction from an HTML string.
 */
package com.velroria.gftsmk.activity.healthcode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.utils.StatusBarUtil;

/**
 * 健康码说明
 */
public class HealthCodeHelpActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvIntroduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_code_help);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        TextView textView = findViewById(R.id.tv_title_center);
        textView.setText("健康码");
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        // Html.fromHtml turns the strong and font tags into styled spans, so the middle sentence
        // shows bold in black.
        mTvIntroduction.setText(Html.fromHtml("人员分类卡片共有3种颜色，" + "<strong><font color=#000000>" + "绿色健康卡，在体温检测正常、防护条件具备的条件下，正常出入</b></strong>。" + "防控部门根据卡片类型进行人员管控。"));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so finishing is the only action.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }
}
