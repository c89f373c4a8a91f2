package com.velroria.gftsmk.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.quavirex.android.sdk.api.IFaceService;
import com.velroria.gftsmk.R;
import com.velroria.gftsmk.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The dial pad from the home screen. */
public class DialPadTest extends VideoCallTestBase {

    @Test
    public void logsInEditsTheNumberAndLogsInAgainWhenNotReady() {
        MainCallActivity pad = dialPad();
        EditText number = pad.findViewById(R.id.et_main_number);
        pad.findViewById(R.id.ll_one).performClick();
        pad.findViewById(R.id.ll_zero).performClick();
        pad.findViewById(R.id.ll_two).performClick();
        assertEquals("102", number.getText().toString());
        pad.findViewById(R.id.iv_backspace).performClick();
        assertEquals("10", number.getText().toString());
        pad.findViewById(R.id.iv_clear).performClick();
        assertEquals("", number.getText().toString());

        // empty number: no call
        pad.findViewById(R.id.rl_call).performClick();
        assertNull(shadowOf(pad).getNextStartedActivity());

        // registration lost (the signaling client's registering event): toast and a new login
        service.onRegisteringEvent("test");
        pad.findViewById(R.id.rl_call).performClick();
        assertEquals("设备未准备好,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pad).getNextStartedActivity());
        waitFor(() -> service.getState() == IFaceService.FaceServiceState.READY);
        assertEquals("1017在线", ((TextView) pad.findViewById(R.id.tv_title_right)).getText().toString());
    }

    @Test
    public void closesWhenLoginFindsNoNetwork() {
        networkDown();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_main_video_call).performClick();
        MainCallActivity pad = Robolectric.buildActivity(MainCallActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(pad::isFinishing);
        assertEquals(IFaceService.FaceServiceState.OFFLINE, service.getState());
    }
}
