/*
 * Runnable that opens AlertActivity in a new task and passes title, body and action packed into
 * one JSON string under the alertActionKey extra. The public fields are read only when run
 * executes, so they must hold their values by then.
 */
package com.galnolio.riskguard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bangcle.andJni.JniLib1614238016;
import com.bangcle.everisk.core.AlertActivity;

import org.json.JSONObject;

public final class AlertLaunchTask implements Runnable
{
  public Context context;
  public String title;
  public String body;
  public String action;

  public AlertLaunchTask(Context context, String title, String body, String action)
  {
    JniLib1614238016.cV(this, context, title, body, action, 117);
  }

  @Override
  public void run()
  {
    try {
      Intent intent = new Intent(context, AlertActivity.class);
      // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a context that is not an
      // Activity throws.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Bundle bundle = new Bundle();
      bundle.putString("alertActionKey",
          new JSONObject().put("title", title).put("body", body).put("action", action).toString());
      intent.putExtras(bundle);
      context.startActivity(intent);
    } catch (Exception e) {
      // Any failure, whether building the JSON or starting the activity, is only printed and no
      // alert appears.
      e.printStackTrace();
    }
  }
}
