package com.velroria.gftsmk.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.app.GftApplication;
import com.velroria.gftsmk.service.InitResourceService;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

public class WelcomeActivityTest extends AppTestBase {

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    private Intent nextStarted(Activity activity, Class<?> target) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherLoadsResourcesAndOpensHome() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);

        Intent service = shadowOf(welcome).getNextStartedService();
        assertEquals(InitResourceService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(InitResourceService.class, service).create().startCommand(0, 1);
        waitFor(() -> !PreferencesUtil.getString("resource_link").isEmpty());
        assertFalse(PreferencesUtil.getString("resource_pic").isEmpty());
        GftApplication gft = GftApplication.getInstance();
        assertEquals(2, gft.getBannerList().size());
        assertEquals("http://127.0.0.1:18080/static/banner1.png", gft.getBannerList().get(0).getUrl());
        assertEquals("http://127.0.0.1:18080/static/medical.html", gft.getUrlByName("便民医保"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = nextStarted(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, home).setup().get());
    }

    @Test
    public void storedAccountLogsInAutomatically() throws Exception {
        PreferencesUtil.putString("user_account", "13800000001");
        PreferencesUtil.putString("user_psw", "Abc12345");
        Activity welcome = launch();
        nextStarted(welcome, MainActivity.class);
        assertFalse(PreferencesUtil.getString("x-access-token").isEmpty());
        assertEquals("10001", PreferencesUtil.getString("userId"));
    }

    @Test
    public void wrongStoredPasswordOpensHomeWithoutToken() throws Exception {
        PreferencesUtil.putString("user_account", "13800000001");
        PreferencesUtil.putString("user_psw", "wrong");
        Activity welcome = launch();
        nextStarted(welcome, MainActivity.class);
        assertEquals("", PreferencesUtil.getString("x-access-token"));
    }

    @Test
    public void rootedDeviceShowsExitDialogThatClosesApp() throws Exception {
        ShadowBuild.setTags("test-keys");
        Activity welcome = launch();
        TextView exit = ShadowDialog.getLatestDialog().findViewById(com.velroria.gftsmk.R.id.tv_dialog_right);
        exit.performClick();
        assertTrue(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
