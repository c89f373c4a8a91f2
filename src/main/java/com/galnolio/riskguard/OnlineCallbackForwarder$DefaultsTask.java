/*
 * Runnable that waits 5 seconds and then writes 0 for is_root and is_emulator into the shared
 * ResultHolder data. It does so only for entries that are missing, non-numeric or -1.
 */
package com.galnolio.riskguard;

import com.bangcle.andJni.JniLib1614238016;

import org.json.JSONObject;

public class OnlineCallbackForwarder$DefaultsTask
  implements Runnable
{
  public OnlineCallbackForwarder$DefaultsTask(OnlineCallbackForwarder forwarder)
  {
    JniLib1614238016.cV(this, forwarder, 94);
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
      // If the sleep is interrupted, neither default is written.
      e.printStackTrace();
    }
  }
}
