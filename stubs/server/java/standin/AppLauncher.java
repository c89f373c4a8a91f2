/*
 * The start command's host: Robolectric stands in for the device. Starts the backend stand-in,
 * creates the manifest's providers, launches the manifest's launcher activity and follows the screens it opens, printing each screen
 * and the texts it shows. Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        // a device creates the manifest's providers before any screen: the pay SDKs start from them, library first
        Robolectric.setupContentProvider(com.chinaums.smk.library.app.InitProvider.class,
                "com.velroria.gftsmk.smk.library.initprovider");
        Robolectric.setupContentProvider(com.chinaums.smk.unipay.app.InitProvider.class,
                "com.velroria.gftsmk.unipay.initprovider");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent service;
            while ((service = shadowOf(activity).getNextStartedService()) != null) {
                System.out.println("[app] service " + service.getComponent().getShortClassName());
                Class<? extends android.app.Service> sc = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
                Robolectric.buildService(sc, service).create().startCommand(0, 1);
            }
            System.out.println("[app] screen " + cls.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            long end = System.currentTimeMillis() + 5000;
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[app] " + indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
