/*
 * Runnable that blocks its thread for 5 seconds. It then sets is_root and is_emulator to 0 in the
 * shared ResultHolder data wherever they are absent, not numeric, or equal to -1.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;

import org.json.JSONObject;

public class OfflineCallbackForwarder$DefaultsTask
  implements Runnable
{
  public OfflineCallbackForwarder$DefaultsTask(OfflineCallbackForwarder forwarder)
  {
    JniLib1614238016.cV(this, forwarder, 91);
  }

  @Override
  public void run()
  {
    try {
      Thread.sleep(5000L);
      JSONObject data = ResultHolder.getInstance().getData();
      // flags still unreported after the delay default to 0
      if (data.optInt("is_root", -1) == -1) {
        ResultHolder.getInstance().putValue("is_root", Integer.valueOf(0));
      }
      if (data.optInt("is_emulator", -1) == -1) {
        ResultHolder.getInstance().putValue("is_emulator", Integer.valueOf(0));
      }
    } catch (InterruptedException e) {
      // An interrupt during the sleep skips both defaults.
      e.printStackTrace();
    }
  }
}
