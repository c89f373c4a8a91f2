/*
 * Posted by PinInputWatcher when six characters are present; it sends pinHandler a what-0 message
 * carrying the dialog, which triggers unbind and dismissal.
 */
package com.chinaums.smk.unipay.activity.cardbag;

import android.os.Message;

class DismissRunnable implements Runnable {
    final PinInputWatcher watcher;
    DismissRunnable(PinInputWatcher watcher){
        this.watcher = watcher;
    }
    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = watcher.dialog;
        msg.what = 0;
        watcher.activity.pinHandler.sendMessage(msg);
    }

}
