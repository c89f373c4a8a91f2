package com.velroria.gftsmk.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroria.gftsmk.CardsTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.healthcode.HealthCodeActivity;
import com.velroria.gftsmk.activity.healthcode.HealthCodeHelpActivity;
import com.velroria.gftsmk.activity.login.LoginActivity;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.realname.AuthInfoActivity;
import com.velroria.gftsmk.view.ProtocolDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Card wallet from home: protocol, registration, gold card, health card, health code and the KangQian code. */
public class CardManagerTest extends CardsTestBase {

    private static Dialog protocol() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static boolean hasQr(ImageView iv) {
        return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
    }

    @Test
    public void acceptedProtocolRegistersThenCardsShowTheirCodes() {
        MainActivity home = home(USER1);
        CardManagerActivity cards = open(home, R.id.btn_main_card_manager, CardManagerActivity.class);
        assertEquals("已认证", ((TextView) cards.findViewById(R.id.tv_auth_status)).getText().toString());
        protocol().findViewById(R.id.tv_dialog_right).performClick();
        // medicare record known → registered: the health card now exists
        EHealthCardActivity[] health = new EHealthCardActivity[1];
        int[] toasts = new int[1];
        waitFor(() -> {
            if (health[0] == null) {
                toasts[0] = ShadowToast.shownToastCount();
                health[0] = open(cards, R.id.rl_card_e, EHealthCardActivity.class);
            }
            if (hasQr(health[0].findViewById(R.id.iv_gd_qr))) {
                return true;
            }
            if (ShadowToast.shownToastCount() > toasts[0]) {
                health[0] = null; // opened before the registration landed: open it again
            }
            return false;
        });
        assertTrue(((TextView) health[0].findViewById(R.id.tv_card_no)).getText().toString().startsWith("52"));

        GDCardActivity gd = open(cards, R.id.rl_card_gd, GDCardActivity.class);
        waitFor(() -> hasQr(gd.findViewById(R.id.iv_gd_qr)));
        assertEquals("张三", ((TextView) gd.findViewById(R.id.tvName)).getText().toString());

        HealthCodeActivity code = open(cards, R.id.rl_health_code, HealthCodeActivity.class);
        waitFor(() -> "居 家 隔 离".equals(((TextView) code.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("张三的健康卡", ((TextView) code.findViewById(R.id.tv_health_name)).getText().toString());
        code.findViewById(R.id.layout_help).performClick();
        assertNext(code, HealthCodeHelpActivity.class);

        KangQianCodeActivity kq = open(home, R.id.btn_main_kangqian_code, KangQianCodeActivity.class);
        waitFor(() -> hasQr(kq.findViewById(R.id.ivCard)) && hasQr(kq.findViewById(R.id.ivBlackCard)));
        assertEquals("限行", ((TextView) kq.findViewById(R.id.tvShowQrStatus)).getText().toString());
        assertEquals(0xFFDAAA55, ((ColorDrawable) kq.findViewById(R.id.layoutQrBg).getBackground()).getColor());
        assertEquals("*三", ((TextView) kq.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void declinedProtocolClosesTheCardWallet() {
        CardManagerActivity cards = open(home(USER1), R.id.btn_main_card_manager, CardManagerActivity.class);
        protocol().findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void noUserGoesToLoginAndLevelZeroToAuthInfo() {
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class).setup().get();
        assertNext(cards, LoginActivity.class);
        MainActivity home = home(USER2);
        EHealthCardActivity health = Robolectric.buildActivity(EHealthCardActivity.class).setup().get();
        assertNext(health, AuthInfoActivity.class);
        assertNotNull(home);
    }

    @Test
    public void kangQianFailureShowsNoDataThenReloadRegistersAndTheCodeRefreshesEachMinute() {
        // 赵六: the first status query fails (seeded outage); no health card yet
        KangQianCodeActivity kq = open(home(new String[]{"13800000006", "Pwd12345"}), R.id.btn_main_kangqian_code, KangQianCodeActivity.class);
        waitFor(() -> "健康码状态查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, kq.findViewById(R.id.layout_no_data_content).getVisibility());
        kq.findViewById(R.id.btn_load).performClick();
        waitFor(() -> hasQr(kq.findViewById(R.id.ivCard)) && hasQr(kq.findViewById(R.id.ivBlackCard)));
        assertEquals(View.GONE, kq.findViewById(R.id.layout_no_data_content).getVisibility());
        assertEquals("正常", ((TextView) kq.findViewById(R.id.tvShowQrStatus)).getText().toString());
        ImageView black = kq.findViewById(R.id.ivBlackCard);
        for (int minute = 1; minute <= 2; minute++) { // posted in onCreate, then reposted
            Object before = ((BitmapDrawable) black.getDrawable()).getBitmap();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            waitFor(() -> ((BitmapDrawable) black.getDrawable()).getBitmap() != before);
        }
    }

    @Test
    public void healthCardQueryFailureIsToasted() {
        // 王芳 has no electronic health card
        CardManagerActivity cards = open(home(new String[]{"13800000005", "Pwd12345"}), R.id.btn_main_card_manager, CardManagerActivity.class);
        EHealthCardActivity health = open(cards, R.id.rl_card_e, EHealthCardActivity.class);
        waitFor(() -> "未查询到电子健康卡".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!hasQr(health.findViewById(R.id.iv_gd_qr)));
    }
}
