/*
 * Shows the promotion-code lookup screen, which has a phone and code input area and a card for the
 * code image. onCreate sets the status bar mode before super.onCreate, then inflates the layout
 * and finds the views. It registers this activity as the click handler for the look button and the
 * load-code label. Pressing the look button swaps the input area for the code card. The presenter
 * is a PromotionCodePresenter, and the view handed to it is the activity itself.
 */
package com.velroria.gftsmk.activity.promotioncode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ccbsdk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;

import com.velroria.gftsmk.utils.StatusBarUtil;

public class LookPromotionCodeActivity extends BaseMVPActivity<IPromotionCodeView, PromotionCodePresenter> implements IPromotionCodeView,View.OnClickListener {

    public Button mBtnLookCode;//查看推广码
    public ConstraintLayout mLayoutInputContent;
    public CardView mLayoutPromotionCode;
    public AppCompatImageView mIvPromotionCode;
    public AppCompatEditText mEdInputPhone;
    public TextView mTvLoadCode;
    public AppCompatEditText mEdInputPhoneCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this,true, com.ccbsdk.R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookpromotioncode);
        setBaseTitle("查看推广码");
        initView();
        initViewListener();
    }

    private void initView() {
        mBtnLookCode = findViewById(R.id.btn_look_code);
        mLayoutInputContent = findViewById(R.id.layout_input_content);
        mLayoutPromotionCode = findViewById(R.id.layout_promotion_code);
        mIvPromotionCode = findViewById(R.id.iv_promotion_code);
        mEdInputPhone = findViewById(R.id.ed_input_phone);
        mTvLoadCode = findViewById(R.id.tv_load_code);
        mEdInputPhoneCode = findViewById(R.id.ed_input_phone_code);

    }

    private void initViewListener() {
        mBtnLookCode.setOnClickListener(this);
        mTvLoadCode.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only btn_look_code has an action; tv_load_code is registered but falls through to
        // default.
        switch (v.getId()) {
            case R.id.btn_look_code:
                // The swap runs only while the button is visible. It hides the input area with
                // GONE, so the area takes no layout space, and shows the card; nothing here
                // switches back.
                if (mBtnLookCode.getVisibility() == View.VISIBLE) {
                    mLayoutInputContent.setVisibility(View.GONE);
                    mLayoutPromotionCode.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PromotionCodePresenter createPresenter() {
        return new PromotionCodePresenter();
    }

    @Override
    public IPromotionCodeView createView() {
        return this;
    }
}
