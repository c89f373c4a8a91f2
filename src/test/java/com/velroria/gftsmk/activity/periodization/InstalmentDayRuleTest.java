package com.velroria.gftsmk.activity.periodization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 立即还款 from the 25th: only a toast (the rule is checked before any request; a stored sign-in does). */
public class InstalmentDayRuleTest extends AppTestBase {

    @Test
    public void fromThe25thRepayingOnlyToasts() {
        ShadowDateUtil.day = "25";
        PreferencesUtil.putString("user_info", "{\"userId\":\"10001\",\"mobile\":\"13800000001\",\"realName\":\"张三\"}");
        MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.btn_pay).performClick();
        assertEquals("已经超过还款日期， 请去支付宝支付", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isPay);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
