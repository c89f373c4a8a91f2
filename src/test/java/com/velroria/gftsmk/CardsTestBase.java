package com.velroria.gftsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velroria.gftsmk.activity.main.MainActivity;
import com.velroria.gftsmk.activity.welcome.WelcomeActivity;
import com.velroria.gftsmk.utils.PreferencesUtil;

import org.robolectric.Robolectric;

/** Signs in through the welcome screen (stored account) and follows the screens a tap starts. */
public abstract class CardsTestBase extends AppTestBase {

    /** 张三, real-name level 1 */
    protected static final String[] USER1 = {"13800000001", "Abc12345"};
    /** no real name, level 0 */
    protected static final String[] USER2 = {"13800000002", "Xyz12345"};

    protected MainActivity home(String[] user) {
        PreferencesUtil.putString("user_account", user[0]);
        PreferencesUtil.putString("user_psw", user[1]);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertFalse(PreferencesUtil.getString("x-access-token").isEmpty());
        // the resource service the welcome screen starts stores the link list the pages look up
        Robolectric.buildService(com.velroria.gftsmk.service.InitResourceService.class).create().startCommand(0, 1);
        waitFor(() -> !PreferencesUtil.getString("resource_link").isEmpty());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    /** Waits until the activity has started the given screen, and returns that intent. */
    protected static Intent started(Activity from, Class<?> target) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(target.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a view and builds the screen it opens. */
    protected static <T extends Activity> T open(Activity from, int viewId, Class<T> target) {
        from.findViewById(viewId).performClick();
        return Robolectric.buildActivity(target, started(from, target)).setup().get();
    }

    protected static void assertNext(Activity from, Class<?> target) {
        assertEquals(target.getName(), started(from, target).getComponent().getClassName());
    }
}
