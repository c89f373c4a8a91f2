/*
 * Stand-in for the FaceRTC SDK's AppRTCAudioManager (closed library): call audio mode and the
 * ringing tone, through the platform's AudioManager and MediaPlayer.
 */
package com.quavirex.android.sdk.MediaClient;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quavirex.android.sdk.api.Config;

public class AppRTCAudioManager {
    private final Context context;
    private final AudioManager audioManager;
    private int savedMode = AudioManager.MODE_NORMAL;
    private MediaPlayer ringing;

    private AppRTCAudioManager(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    /** Switches to the call audio mode, remembering the one before. */
    public void init() {
        savedMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /** Stops any ringing and restores the audio mode from before init. */
    public void close() {
        stopRingingSound();
        audioManager.setMode(savedMode);
    }

    /** Rings with Config's incoming-call sound until stopRingingSound. */
    public void playRingingSound() {
        stopRingingSound();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        ringing = MediaPlayer.create(context, Config.getInstance().getSoundIncoming());
        if (ringing != null) {
            ringing.setLooping(true);
            ringing.start();
        }
    }

    public void stopRingingSound() {
        if (ringing != null) {
            ringing.release();
            ringing = null;
        }
        if (audioManager.getMode() == AudioManager.MODE_RINGTONE) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }
}
