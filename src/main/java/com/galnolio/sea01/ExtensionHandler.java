/*
 * Routes messages between the app and a separate extension Handler. MessageCallback switches on
 * msg.what: 200 installs the extension Handler and flushes queued pairs, 201 reports a JSON event,
 * 202 shows a dialog or quits according to a map, 203 and 204 go to the request tracker and the
 * UDID manager, and 1000 forwards a (what, obj) pair. While pending is non-null and no extension
 * Handler is set, pairs from 1000 are queued; case 200 flushes them and sets pending to null.
 * getInstance, the constructors, init and post are native calls.
 */
package com.galnolio.sea01;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bangcle.andJni.JniLib1614238016;
import com.galnolio.riskguard.AlertLaunchTask;
import com.galnolio.riskguard.AppUtils;
import com.galnolio.riskguard.EventDispatcher;
import com.galnolio.riskguard.RequestTracker;
import com.galnolio.riskguard.RiskInit;
import com.galnolio.riskguard.UdidManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExtensionHandler {
    public static ExtensionHandler instance;
    /**
     * Stays null until a what-200 message supplies the Handler.
     */
    public Handler extensionHandler;
    public Looper looper;

    public Handler handler;

    public Map<Integer, Object> messages;
    public boolean initialized;

    public static synchronized ExtensionHandler getInstance() {
        return (ExtensionHandler) JniLib1614238016.cL(65);
    }

    public ExtensionHandler() {
        JniLib1614238016.cV(this, 64);
    }

    public void init(ClassLoader mainLooperLoader, String className) {
        JniLib1614238016.cV(this, mainLooperLoader, className, 62);
    }

    public void post(Object obj, int arg) {
        JniLib1614238016.cV(this, obj, arg, 63);
    }

    public class MessageCallback implements Handler.Callback {
        /**
         * Holds pairs that arrive before the extension Handler; once it is null, case 1000 sends
         * directly.
         */
        public List<Pair<Integer, Object>> pending;
        public ExtensionHandler owner;

        public MessageCallback() {
            JniLib1614238016.cV(this, ExtensionHandler.this, 61);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case 200:
                    Object obj = msg.obj;
                    try {
                        // A null obj fails this test and then throws on getClass, which the catch
                        // swallows; in both cases pending is untouched and the queued pairs keep
                        // waiting.
                        if(!(obj instanceof Handler)) {
                            String error = "setupExtensionHandler received object is not Handler. but " + obj.getClass().getName();
                            return true;
                        }

                        owner.extensionHandler = (Handler)obj;
                        // Flushes in arrival order, each pair becoming a Message with what = first
                        // and obj = second, e.g. Pair(7, "x") is sent as what 7 with obj "x".
                        for(int i=0; i<pending.size();i++) {
                            Pair<Integer, Object> messageToPass = pending.get(i);
                            Message toSend = owner.extensionHandler.obtainMessage(messageToPass.first, messageToPass.second);
                            owner.extensionHandler.sendMessage(toSend);
                        }
                        pending = null;
                    } catch (Exception e) {
                    }
                    break;
                case 201:
                    obj = msg.obj;
                    try {
                        if(!(obj instanceof JSONObject)) {
                            String error = "handleUserCallback received object is not JSONObject. but " + obj.getClass().getName();
                        } else {
                            EventDispatcher.reportEvent((JSONObject)obj);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 202:
                    obj = msg.obj;
                    try {
                        String message = "showDialog for " + obj.toString();
                        if(!(obj instanceof HashMap)) {
                            String t = "showDialog received object is not HashMap. but " + obj.getClass().getName();
                            return true;
                        }

                        HashMap<String, String> items = (HashMap)obj;
                        String title = items.get("title");
                        String content = items.get("message");
                        String action = items.get("action");
                        // The map must contain "action"; "quit" calls AppUtils.initNative instead
                        // of showing a dialog, and a missing action throws, so the catch drops the
                        // message.
                        if(action.equals("quit")) {
                            AppUtils.initNative(RiskInit.instance.context);
                            return true;
                        }

                        Context context = RiskInit.instance.context;
                        // Posting to the main looper makes AlertLaunchTask run on the UI thread,
                        // whichever looper delivered this message.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.post(new AlertLaunchTask(context, title, content, action));
                    } catch (Exception e) {}
                    break;
                case 203:
                    // Cases 203 and 204 have no try block, so their exceptions reach the Looper.
                    RequestTracker.getInstance().dispatch(msg.obj);
                    break;
                case 204:
                    UdidManager.instance.onEvent(msg.obj);
                    break;
                case 1000:
                    // forwards the pair now, or queues it until the extension handler is set up
                    obj = msg.obj;
                    if (!(obj instanceof Pair)) {
                        NativeStrings.create("object to send is not pair, but ").append(obj.getClass().getName()).toString();
                    } else {
                        Pair<Integer, Object> messageToPass = (Pair)obj;
                        // Only two states act: pending null with a Handler present sends now, and
                        // pending present with no Handler queues; any other combination drops the
                        // pair.
                        if(pending == null && owner.extensionHandler != null) {
                            Message toSend = owner.extensionHandler.obtainMessage(messageToPass.first, messageToPass.second);
                            owner.extensionHandler.sendMessage(toSend);
                        } else if (pending != null && owner.extensionHandler == null) {
                            pending.add(messageToPass);
                        }
                    }
                    break;
                default:
                    // Unknown codes still count as handled, because the method returns true.
                    NativeStrings.create("unexpected message : ").append(msg.what).toString();
            }

            return true;
        }
    }
}
