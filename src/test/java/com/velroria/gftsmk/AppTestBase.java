package com.velroria.gftsmk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.function.BooleanSupplier;

import com.velroria.gftsmk.utils.DateUtil;

import standin.BackendServer;

/**
 * Starts the backend stand-in and offers a wait that keeps the main looper running meanwhile. The
 * day of month that DateUtil gives can be set; every test class shares this one sandbox (and so the
 * stand-in's state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ShadowDateUtil.class, instrumentedPackages = "com.velroria.gftsmk.utils.DateUtil")
public abstract class AppTestBase {

    /** DateUtil with the day of month ("dd") a test sets; today while it sets none. */
    @Implements(DateUtil.class)
    public static class ShadowDateUtil {
        public static String day;

        @Implementation
        public static String getStringFormatDate(String pattern) {
            return "dd".equals(pattern) && day != null ? day : new SimpleDateFormat(pattern).format(new Date());
        }
    }

    @After
    public void today() {
        ShadowDateUtil.day = null;
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The manifest's providers, which Robolectric does not create: the SDKs start from them, library first. */
    @Before
    public void startProviders() {
        // statics outlive each test's app: drop the interceptors the previous start added
        com.chinaums.smk.networklib.RequestLauncher.getInstance().getInterceptorHolder().mCommonInterceptor = null;
        Robolectric.setupContentProvider(com.chinaums.smk.library.app.InitProvider.class,
                "com.velroria.gftsmk.smk.library.initprovider");
        Robolectric.setupContentProvider(com.chinaums.smk.unipay.app.InitProvider.class,
                "com.velroria.gftsmk.unipay.initprovider");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000; // generous for slower machines: only a failing wait takes this long
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
