package com.velroria.gftsmk.activity.periodization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.periodization.order.MyOrderActivity;
import com.velroria.gftsmk.utils.DateUtil;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 立即还款 from the 25th: only a toast. The day of month comes from a shadow of DateUtil, which needs
 * its own sandbox; the backend stand-in belongs to the default one, so this rule (checked before any
 * request) runs with a stored sign-in and without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstalmentDayRuleTest.ShadowDateUtil.class, instrumentedPackages = "com.velroria.gftsmk.utils.DateUtil")
public class InstalmentDayRuleTest {

    @Implements(DateUtil.class)
    public static class ShadowDateUtil {
        @Implementation
        public static String getStringFormatDate(String pattern) {
            return "dd".equals(pattern) ? "25" : new SimpleDateFormat(pattern).format(new Date());
        }
    }

    @Test
    public void fromThe25thRepayingOnlyToasts() {
        PreferencesUtil.putString("user_info", "{\"userId\":\"10001\",\"mobile\":\"13800000001\",\"realName\":\"张三\"}");
        MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.btn_pay).performClick();
        assertEquals("已经超过还款日期， 请去支付宝支付", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isPay);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
