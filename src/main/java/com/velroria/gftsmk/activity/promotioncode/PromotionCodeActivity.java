/*
 * Shows the promotion-code entry form with name, phone, SMS code, ID card and city fields.
 * onCreate inflates the layout and finds the views. It then routes clicks from the check-result
 * button, the have-code button, the city label and the load-code label to onClick. Only the city
 * label and the check-result button act: one opens the shared city picker and the other opens
 * LookPromotionCodeActivity. The presenter and view pairing is the same as in
 * LookPromotionCodeActivity.
 */
package com.velroria.gftsmk.activity.promotioncode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.base.activity.BaseMVPActivity;
import com.velroria.gftsmk.view.OptionPicker;

public class PromotionCodeActivity extends BaseMVPActivity<IPromotionCodeView, PromotionCodePresenter> implements IPromotionCodeView, View.OnClickListener {

    public AppCompatEditText mEdInputName;
    public AppCompatEditText mEdInputPhone;
    public AppCompatEditText mEdInputPhoneCode;
    public AppCompatEditText mEdIdCardCode;
    public TextView mTvCity;
    public TextView mTvLoadCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotioncode_main);
        setBaseTitle("推广码");
        initView();
        initViewListener();
    }

    private void initView() {
        mEdInputName = findViewById(R.id.ed_input_name);
        mEdInputPhone = findViewById(R.id.ed_input_phone);
        mEdInputPhoneCode = findViewById(R.id.ed_input_phone_code);
        mEdIdCardCode = findViewById(R.id.ed_id_card_code);
        mTvCity = findViewById(R.id.tv_city);
        mTvLoadCode = findViewById(R.id.tv_load_code);
    }

    private void initViewListener() {
        findViewById(R.id.btn_check_result).setOnClickListener(this);
        findViewById(R.id.btn_i_have_code).setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvLoadCode.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // OptionPicker is reached as a shared instance through getInstance, and the city
                // TextView itself is passed to it.
                OptionPicker.getInstance().showCityOption(mTvCity);
                break;
            case R.id.btn_check_result:
                lunchActivity(LookPromotionCodeActivity.class, false);
                break;
            // The have-code button and the load-code label are registered as click targets but do
            // nothing here.
            case R.id.btn_i_have_code:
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
