package com.velroria.gftsmk.activity.employeehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.smk.unipay.activity.paycenter.ActivityYsPay;
import com.chinaums.smk.unipay.activity.paycenter.ActivityYsPaySuccess;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.YsPayRoutes;

/** Sign-in from the app's start, screen hopping and the ysPay screens, for the dues, instalment and 5G tests. */
public abstract class DuesTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Signs in through the welcome screen's stored account, then opens home. */
    protected MainActivity home(String mobile, String password) {
        PreferencesUtil.putString("user_account", mobile);
        PreferencesUtil.putString("user_psw", password);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** Waits until the newest started screen is of this type, then builds it. */
    protected <T extends Activity> ActivityController<T> start(Class<T> type) {
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    protected static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.findViewById(id).performClick());
    }

    /** Taps a row's child view (the adapter's child-click ids). */
    protected static void clickRow(RecyclerView rv, int position, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Picks a year in a records screen's year picker (by its item) and waits for that year's list to load. */
    protected static void pickYear(Activity a, int id, String year) {
        click(a, id);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++) {
            if (year.equals(String.valueOf(picker.getListView().getAdapter().getItem(i)))) {
                shadowOf(picker).clickOnItem(i);
                Dialog loading = ShadowDialog.getLatestDialog();
                waitFor(() -> !loading.isShowing());
                return;
            }
        }
        fail("no item " + year);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void waitToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The pay facade's ysPay screen: pays with the first row (wallet plugin). Unpaid, the screen stays
     * and the user backs out (code 1); paid (the wallet marks the order), the success screen's Done
     * reports code 0. Returns the createOrder request.
     */
    protected JSONObject ysPay(boolean paid) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<ActivityYsPay> controller = start(ActivityYsPay.class);
        ActivityYsPay ys = controller.get();
        click(ys, R.id.btn_add);
        waitFor(() -> !ys.payCompleted);
        JSONObject order = JSON.parseObject(YsPayRoutes.lastBody("order/ys/createOrder"));
        if (paid) {
            YsPayRoutes.markPaid(YsPayRoutes.lastOrderNo());
        }
        controller.pause().resume();
        waitFor(() -> ys.payCompleted);
        if (paid) {
            waitFor(ys::isFinishing);
            ActivityYsPaySuccess done = open(ActivityYsPaySuccess.class);
            assertEquals("商户订单号：" + order.getString("mchntOrderNo"), text(done, R.id.tv_store_name));
            click(done, R.id.btn_complete);
        } else {
            assertFalse("declined: the pay screen stays", ys.isFinishing());
            ys.onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }
}
