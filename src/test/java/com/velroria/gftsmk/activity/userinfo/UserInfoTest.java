package com.velroria.gftsmk.activity.userinfo;

import static com.velroria.gftsmk.activity.login.LoginTest.logIn;
import static com.velroria.gftsmk.activity.login.LoginTest.next;
import static com.velroria.gftsmk.activity.security.AccountSecurityTest.security;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.realname.RealNameActivity;
import com.velroria.gftsmk.activity.security.AccountSecurityActivity;
import com.velroria.gftsmk.manager.HeadImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserInfoTest extends AppTestBase {

    @Test
    public void showsTheMaskedUserCopiesTheIdOpensRealNameAndSavesTheAvatar() {
        logIn("13800000008", "Pwd12345");
        AccountSecurityActivity security = security();
        security.findViewById(R.id.activity_account_security_info).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next(security, UserInfoActivity.class)).setup().get();
        assertEquals("138****0008", ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("10008", ((TextView) info.findViewById(R.id.tv_user_id)).getText().toString());

        info.findViewById(R.id.tv_copy_id).performClick();
        ClipboardManager cm = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10008", cm.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_not_auth).getVisibility());
        info.findViewById(R.id.rl_not_auth).performClick();
        next(info, RealNameActivity.class);

        info.bitmapPhoto = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        info.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HeadImage.getBase64().isEmpty());
    }
}
