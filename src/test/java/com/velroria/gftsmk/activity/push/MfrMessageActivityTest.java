package com.velroria.gftsmk.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.version.VersionActivity;
import com.velroria.gftsmk.activity.webview.JsNativeInterface;
import com.velroria.gftsmk.activity.webview.WebActivity;
import com.velroria.gftsmk.data.UserInfoVO;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A tapped Umeng notification: the click screen signs the saved account in, then opens what the push names. */
public class MfrMessageActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Umeng starts the click screen with the push, then hands the push over in onMessage. */
    private MfrMessageActivity click(String push) {
        Intent intent = new Intent(app, MfrMessageActivity.class).putExtra("body", push);
        MfrMessageActivity screen = Robolectric.buildActivity(MfrMessageActivity.class, intent).setup().get();
        screen.onMessage(intent);
        return screen;
    }

    @Test
    public void savedAccountIsSignedInBeforeTheLinkOpens() {
        PreferencesUtil.putString("user_account", "13800000001");
        PreferencesUtil.putString("user_psw", "Abc12345");
        PreferencesUtil.putString("user_info", "{\"realName\":\"旧\"}");
        MfrMessageActivity screen = click("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_url\",\"url\":\"http://127.0.0.1/notice/7\"}}");
        assertNull("waits for the sign-in", shadowOf(screen).peekNextStartedActivity());

        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice/7", web.getStringExtra(JsNativeInterface.URL_KEY));
        assertTrue(screen.isFinishing());
        assertFalse(PreferencesUtil.getString("x-access-token").isEmpty());
        UserInfoVO user = JSON.parseObject(PreferencesUtil.getString("user_info"), UserInfoVO.class);
        assertEquals("张三", user.getRealName());
    }

    @Test
    public void withoutAccountTheNamedScreenThenHomeOrHomeAtOnceOpens() {
        MfrMessageActivity screen = click("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_activity\",\"activity\":\""
                + VersionActivity.class.getName() + "\"},\"extra\":{\"from\":\"push\"}}");
        ShadowActivity.IntentForResult named = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VersionActivity.class.getName(), named.intent.getComponent().getClassName());
        assertEquals("push", named.intent.getStringExtra("from"));
        assertEquals(99, named.requestCode);
        shadowOf(screen).receiveResult(named.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        MfrMessageActivity other = click("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_app\"}}");
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
