/*
 * Defines what a single call session offers the app: answering, rejecting, ignoring or hanging up
 * the call, muting audio in either direction, closing or hiding local video, camera control,
 * arranging the local and remote video views, and sending text and DTMF. State changes are
 * reported through the listener set with setConnectionListener. IFaceService hands out instances
 * through connect and through its pending and live connection getters.
 */
package com.quavirex.android.sdk.api;

import android.app.Activity;

import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.util.PercentFrameLayout;

import java.util.HashMap;

import org.webrtc.C4CameraController;

public interface IFaceConnection {

    /**
     * Accept a call.
     */
    void accept(HashMap<String, Object> extraHeaders);

    /**
     * reject incoming call.
     */
    void reject();

    /**
     * ignore incoming call.
     */
    void ignore();

    /**
     * Hangup a connect.
     */
    void hangup();

    /**
     * 静音对方
     */
    boolean muteRemoteAudio(boolean isMuted);

    /**
     * 静音本方
     */
    void muteLocalAudio(boolean isMuted);

    /**
     * Report the mute states set by muteRemoteAudio and muteLocalAudio.
     */
    boolean isRemoteAudioMuted();


    boolean isLocalAudioMuted();

    /**
     * 关闭本方视频
     *
     * @param isClosed 是否关闭
     */
    void closeLocalVideo(boolean isClosed);

    /**
     * 隐藏本方视频
     *
     * @param hidden 是否隐藏
     */
    void hideLocalVideo(boolean hidden);


    /**
     * 本方视频是否关闭
     */
    boolean isLocalVideoClosed();

    /**
     * 本方视频是否隐藏
     */
    boolean isLocalVideoHided();

    /**
     * 切换前后置摄像头
     */
    void switchCamera();

    /**
     * 获取摄像头控制器
     */
    C4CameraController getCameraController();

    /**
     * 更新本方视频窗口显示
     */
    void updateLocalViewState(PercentFrameLayout.ViewState viewState);

    /**
     * 更新对方视频窗口显示
     */
    void updateRemoteViewState(PercentFrameLayout.ViewState viewState);

    /**
     * 切换视频窗口（本方和对方视窗切换）
     */
    void switchWindowPicture();

    /**
     * Send a message to remote party.
     *
     * @param text message text
     */
    void sendMessage(String text);

    /**
     * Request a key frame.
     */
    void requestKeyFrame();

    /**
     * Send DTMF tones to remote party.
     *
     * @param digit digit tone string
     */
    void sendDtmf(String digit);

    /**
     * Set callback use to callback connection state change.
     *
     * @param listener listener to the connection state change event.
     */
    void setConnectionListener(FaceConnectionListener listener);

    /**
     * 获取来电者信息
     */
    String getIncomingUserInfo();

    /**
     * 打开悬浮窗
     */
    void openFloatWindow(Activity from, Class<?> clz);
}
