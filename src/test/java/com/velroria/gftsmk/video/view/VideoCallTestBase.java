package com.velroria.gftsmk.video.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quavirex.android.sdk.BindFaceService;
import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.mettingconfigsync.MeetingConfigSyncService;
import com.velroria.gftsmk.AppTestBase;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The video call screens from the home screen. Robolectric does not create bound services, so the
 * two services FaceActivity binds are created here and handed out for its bind intents.
 */
public abstract class VideoCallTestBase extends AppTestBase {
    protected Application app;
    protected FaceService service;
    protected MeetingConfigSyncService syncService;
    /** The call screen dial opened last. */
    protected ActivityController<CallActivity> callController;

    @Before
    public void bindableServices() {
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BindFaceService.class);
        service = Robolectric.buildService(BindFaceService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BindFaceService.class), service.onBind(bind));
        Intent sync = new Intent(app, MeetingConfigSyncService.class);
        syncService = Robolectric.buildService(MeetingConfigSyncService.class, sync).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sync,
                new ComponentName(app, MeetingConfigSyncService.class), syncService.onBind(sync));
    }

    /** Camera, microphone and SIP, which the dial pad asks for on opening. */
    protected void grantCallPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                "android.permission.USE_SIP");
    }

    @SuppressWarnings("deprecation")
    protected void networkDown() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** home → 视频通话 (permissions granted): the dial pad, bound and logged in as 1017. */
    protected MainCallActivity dialPad() {
        grantCallPermissions();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_video_call).performClick();
        MainCallActivity pad = Robolectric.buildActivity(MainCallActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> service.getState() == IFaceService.FaceServiceState.READY);
        assertEquals("1017在线", ((TextView) pad.findViewById(R.id.tv_title_right)).getText().toString());
        return pad;
    }

    /** Types the number on the pad and calls: the call screen it opens, set up. */
    protected CallActivity dial(MainCallActivity pad, String number) {
        int[] keys = {R.id.ll_zero, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four,
                R.id.ll_five, R.id.ll_six, R.id.ll_seven, R.id.ll_eight, R.id.ll_nine};
        for (char c : number.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        pad.findViewById(R.id.rl_call).performClick();
        callController = Robolectric.buildActivity(CallActivity.class, shadowOf(pad).getNextStartedActivity()).setup();
        CallActivity call = callController.get();
        // binding, permissions and the call's result all run on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }
}
