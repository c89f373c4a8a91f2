/*
 * Lets the payer choose one coupon from a list passed in the data extra, or choose to use none.
 * loadCoupons appends a no-coupon entry, marks the entry at the incoming selectPosition and binds
 * the list. A tap marks the tapped entry, returns its index and the entry itself with RESULT_OK,
 * and closes the screen. The back icon closes without setting a result.
 */
package com.chinaums.smk.unipay.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.smk.library.base.BaseActivity;
import com.chinaums.smk.library.view.MListView;
import com.chinaums.smk.unipay.R;
import com.chinaums.smk.unipay.adapter.CouponSelectAdapter;
import com.chinaums.smk.unipay.net.action.QueryDiscountAction;

import java.util.ArrayList;

public class ActivitySelectCouponType extends BaseActivity implements AdapterView.OnItemClickListener {


    private MListView couponList;
    private ArrayList<QueryDiscountAction.Response.YXLMCoupon> coupons;
    private int selectedPosition;
    private CouponSelectAdapter adapter;

    /**
     * The index and entry refer to the list after the no-coupon entry was appended, so with three
     * coupons passed in, index 3 is the no-coupon choice.
     */
    private void returnSelection() {

        Intent intent = new Intent();
        intent.putExtra("selectPosition", selectedPosition);
        intent.putExtra("data", coupons.get(selectedPosition));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }


    private void loadCoupons() {
        coupons = getIntent().getParcelableArrayListExtra("data");
        // For a null or empty list nothing is bound and the no-coupon entry is not added, so there
        // is no row to tap.
        if (coupons != null && !coupons.isEmpty()) {
            // Extra entry for paying without a coupon
            QueryDiscountAction.Response.YXLMCoupon coupon = new QueryDiscountAction.Response.YXLMCoupon();
            coupon.couponType = "00";
            coupon.couponTitle = getString(R.string.un_used_coupon);
            coupon.couponEnable = "1";
            coupons.add(coupon);
            // selectPosition defaults to 0, the first coupon; an index outside the list marks
            // nothing.
            selectedPosition = getIntent().getIntExtra("selectPosition", 0);
            for (int i = 0; i < coupons.size(); i++) {
                if (i == selectedPosition) {
                    coupons.get(i).select = true;
                }
            }
            adapter = new CouponSelectAdapter(this, coupons);
            couponList.setAdapter(adapter);
        }


    }


    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        couponList = (MListView) findViewById(R.id.lv_card_list);
        findViewById(R.id.icon_back).setOnClickListener(v -> onBackClick(v));
        title.setText(R.string.select_coupon_type);

        couponList.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_card);
        // Forces the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
        loadCoupons();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every entry's flag is reset so that only the tapped one stays selected before the result
        // is returned.
        selectedPosition = position;
        for (int i = 0; i < coupons.size(); i++) {
            coupons.get(i).select = i == position;
        }
        adapter.notifyDataSetChanged();
        returnSelection();
    }
}
