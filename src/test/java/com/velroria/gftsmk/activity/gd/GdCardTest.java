package com.velroria.gftsmk.activity.gd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.employeehome.DuesTestBase;
import com.velroria.gftsmk.activity.gd.bind.BindCardActivity;
import com.velroria.gftsmk.activity.gd.list.CardListActivity;

import org.junit.Test;

import standin.DuesRoutes;

/** 我的广电卡 from home: the bound numbers, binding an operator customer's number with its SMS code. */
public class GdCardTest extends DuesTestBase {

    @Test
    public void noCardsThenOnlyACustomerNumberBindsWithItsCode() {
        click(home("13800000001", "Abc12345"), R.id.btn_main_gd_card_list);
        CardListActivity list = open(CardListActivity.class);
        waitFor(() -> list.findViewById(R.id.cl_no_bind_card_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.refreshLayout.getVisibility());
        Button bindOther = (Button) ((LinearLayout) list.findViewById(R.id.ll_bind_card_view)).getChildAt(0);
        assertEquals("绑定其他号码", bindOther.getText().toString());
        bindOther.performClick();

        BindCardActivity bind = open(BindCardActivity.class);
        EditText phone = bind.findViewById(R.id.tvMobile);
        EditText code = bind.findViewById(R.id.tvSms);
        phone.setText("1390000003");
        click(bind, R.id.tvSendSms);
        waitToast("手机号格式有误");
        phone.setText("13900000099");
        click(bind, R.id.tvSendSms);
        waitToast("该号码不是广电用户");
        assertFalse(bind.isSendSms); // may ask again

        phone.setText("13900000031");
        click(bind, R.id.tvSendSms);
        waitToast("验证码已发送");
        waitFor(() -> "60秒后重试".equals(text(bind, R.id.tvSendSms)));
        code.setText("000000".equals(DuesRoutes.smsCode("13900000031", "04")) ? "111111" : "000000");
        click(bind, R.id.btnBindCard);
        waitToast("验证码错误");
        code.setText(DuesRoutes.smsCode("13900000031", "04"));
        click(bind, R.id.btnBindCard);
        waitFor(bind::isFinishing);

        waitFor(() -> list.dataList.size() == 1); // RxEvent 4 reloads the list
        assertEquals("13900000031", list.dataList.get(0).getBindMobileNumber());
        assertEquals(View.VISIBLE, list.refreshLayout.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.cl_no_bind_card_view).getVisibility());
    }
}
