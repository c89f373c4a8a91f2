package com.galnolio.riskguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velroria.gftsmk.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

/**
 * The risk guard's plain-Java parts. Its other bodies are packed into a native library that is not
 * available, so objects are made without their (packed) constructors.
 */
public class RiskGuardTest extends AppTestBase {

    private static MacAddressProvider macProvider() throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        return (MacAddressProvider) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, MacAddressProvider.class);
    }

    @Test
    public void macAddressRules() throws Exception {
        MacAddressProvider p = macProvider();
        assertFalse(p.isValidMac(null));
        assertFalse(p.isValidMac(""));
        assertFalse(p.isValidMac("unknown"));
        assertFalse(p.isValidMac("123456"));
        assertTrue(p.isValidMac("02:11:22:33:44:55"));
        assertEquals("02:11:22:33:44:55", p.reverseMacOffset("04:11:22:33:44:55"));
        ShadowBuild.setModel("MI 9");
        assertEquals("unknown", p.getMacAddress());
    }

    @Test
    public void udidComesFromServerValueThenStoredValue() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("tmp_d2", 0);
        prefs.edit().putString("tmp_d5", StringCodec.encode("udid-from-server"))
                .putString("tmp_d4", StringCodec.encode("udid-stored")).commit();
        UdidManager server = new UdidManager(context);
        assertEquals("udid-from-server", server.udid);
        assertEquals("server", server.udidSource);

        prefs.edit().remove("tmp_d5").commit();
        UdidManager shared = new UdidManager(context);
        assertEquals("udid-stored", shared.udid);
        assertEquals("share", shared.udidSource);
    }
}
