package com.velroria.gftsmk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** Starts the backend stand-in and offers a wait that keeps the main looper running meanwhile. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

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
