/*
 * Stacks two full-size PercentFrameLayouts, one for local video and one for remote, and fills each
 * with one video view. The kind of view is chosen by the render type and decoder in Config. Only
 * the two-argument constructor creates the EglBase and both layouts; with the one-argument
 * constructor they stay null, so the init methods only log and the other methods have nothing to
 * act on. switchVideoView swaps which layout fills the area and which becomes a small overlay. The
 * view getters and releaseVideo act on each layout's single view.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavirex.android.sdk.api.Config;

import org.webrtc.EglBase;
import org.webrtc.FaceGLSurfaceView;
import org.webrtc.FaceTextureView;
import org.webrtc.SurfaceViewRenderer;

public class VideoViewArea extends RelativeLayout {

    private final String TAG = "VideoViewArea";

    /**
     * Percentages in the (x, y, width, height) form that PercentFrameLayout.setPosition uses. The
     * local values match its SMALL_SCREEN_OVERLAY rectangle, and the remote values cover the whole
     * area.
     */
    protected static final int LOCAL_X_CONNECTED = 70;
    protected static final int LOCAL_Y_CONNECTED = 5;
    protected static final int LOCAL_WIDTH_CONNECTED = 25;
    protected static final int LOCAL_HEIGHT_CONNECTED = 25;
    protected static final int REMOTE_X = 0;
    protected static final int REMOTE_Y = 0;
    protected static final int REMOTE_WIDTH = 100;
    protected static final int REMOTE_HEIGHT = 100;
    public PercentFrameLayout localViewLayout;
    public PercentFrameLayout remoteViewLayout;
    private EglBase eglBase;

    public VideoViewArea(Context context) {
        super(context);
    }

    /**
     * The local layout is added before the remote one, so the remote one draws above it until the
     * order is changed. Both layouts share one MATCH_PARENT LayoutParams, copied from the defaults
     * addView assigned. A render type other than the four cases leaves both layouts empty.
     */
    public VideoViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        eglBase = EglBase.create();
        localViewLayout = new PercentFrameLayout(context);
        remoteViewLayout = new PercentFrameLayout(context);
        FaceLogger.d(TAG, "初始化VideoLayout");
        addView(localViewLayout);
        addView(remoteViewLayout);
        LayoutParams layoutParams = new LayoutParams(localViewLayout.getLayoutParams());
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        localViewLayout.setLayoutParams(layoutParams);
        remoteViewLayout.setLayoutParams(layoutParams);

        switch (Config.getInstance().getRenderType()) {
            case "Default"://默认
                // With the default render type, a MediaCodec decoder gets plain SurfaceViews. Any
                // other decoder gets SurfaceViewRenderers tied to this class's EGL context.
                if (Config.getInstance().getDecoder().equals("AndroidMediaCodecDecoder")) {
                    initUseSurfaceView();
                } else {
                    init(eglBase.getEglBaseContext());
                }
                break;
            case "CustomGLSurfaceView"://自定义的渲染实现
                initUseCustomGlView();
                break;
            case "SurfaceView":
                initUseSurfaceView();//SurfaceView实现
                break;
            case "TextureView":
                initUseTextureView();//TextureView实现
                break;
        }
    }

    /**
     * Does nothing but log if the context is null. Only the local renderer is set as a media
     * overlay, so its surface stacks above the remote one.
     */
    public void init(EglBase.Context context) {
        if (context != null) {
            if (remoteViewLayout == null || localViewLayout == null) {
                FaceLogger.e(TAG, "视频渲染布局元素未初始化");
            } else {
                remoteViewLayout.addView(context, new SurfaceViewRenderer(this.getContext()), PercentFrameLayout.ViewType.REMOTE_VIEW, false, false);
                localViewLayout.addView(context, new SurfaceViewRenderer(this.getContext()), PercentFrameLayout.ViewType.LOCAL_VIEW, false, true);
            }
        } else {
            FaceLogger.e(TAG, "EglBase Context can not be null!");
        }
    }

    /**
     * No EGL context is passed, since addView uses it only for SurfaceViewRenderer. The boolean
     * given to the local view is true and to the remote view false.
     */
    public void initUseCustomGlView() {

        if (remoteViewLayout == null || localViewLayout == null) {
            FaceLogger.e(TAG, "视频渲染布局元素未初始化");
        } else {
            remoteViewLayout.addView(null, new FaceGLSurfaceView(getContext(), false), PercentFrameLayout.ViewType.REMOTE_VIEW, false, false);
            localViewLayout.addView(null, new FaceGLSurfaceView(getContext(), true), PercentFrameLayout.ViewType.LOCAL_VIEW, false, true);
        }
    }

    /**
     * Plain SurfaceViews receive no EGL setup. The callback on the local surface only logs when
     * the surface is created.
     */
    public void initUseSurfaceView() {
        if (remoteViewLayout == null || localViewLayout == null) {
            FaceLogger.e(TAG, "视频渲染布局元素未初始化");
        } else {
            SurfaceView r = new SurfaceView(this.getContext());
            SurfaceView l = new SurfaceView(this.getContext());
            remoteViewLayout.addView(null, r, PercentFrameLayout.ViewType.REMOTE_VIEW, false, false);
            localViewLayout.addView(null, l, PercentFrameLayout.ViewType.LOCAL_VIEW, false, true);
            FaceLogger.d(TAG, "surfaceCreated 0");
            l.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    FaceLogger.d(TAG, "surfaceCreated 1");
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                }
            });
        }
    }

    public void initUseTextureView() {
        if (remoteViewLayout == null || localViewLayout == null) {
            FaceLogger.e(TAG, "视频渲染布局元素未初始化");
        } else {
            remoteViewLayout.addView(null, new FaceTextureView(this.getContext()), PercentFrameLayout.ViewType.REMOTE_VIEW, false, false);
            localViewLayout.addView(null, new FaceTextureView(this.getContext()), PercentFrameLayout.ViewType.LOCAL_VIEW, false, true);
            // TextureViews draw in the normal view order, so raising the local layout within this
            // RelativeLayout puts it above the remote layout that was added after it.
            localViewLayout.bringToFront();
        }
    }

    /**
     * If the local layout fills the area, the remote one becomes full screen and the local one a
     * raised overlay; otherwise, if the remote one fills it, the roles swap. When neither covers
     * 100 by 100, for example after STANDARD_PROPORTION, nothing changes.
     */
    public void switchVideoView() {
        if (localViewLayout.isPercent()) {
            remoteViewLayout.updateViewState(PercentFrameLayout.ViewState.FULL_SCREEN);
            remoteViewLayout.requestLayout();
            localViewLayout.updateViewState(PercentFrameLayout.ViewState.SMALL_SCREEN_OVERLAY);
            localViewLayout.requestLayout();
            localViewLayout.top();
            // Reorders the layouts inside this RelativeLayout, which decides stacking for
            // non-surface views. top() handles the stacking of SurfaceViews.
            localViewLayout.bringToFront();
        } else if (remoteViewLayout.isPercent()) {
            localViewLayout.updateViewState(PercentFrameLayout.ViewState.FULL_SCREEN);
            localViewLayout.requestLayout();
            remoteViewLayout.updateViewState(PercentFrameLayout.ViewState.SMALL_SCREEN_OVERLAY);
            remoteViewLayout.requestLayout();
            remoteViewLayout.top();
            remoteViewLayout.bringToFront();
        }
    }

    public void updateLocalViewState(PercentFrameLayout.ViewState viewState) {
        localViewLayout.updateViewState(viewState);
    }

    public void updateRemoteViewState(PercentFrameLayout.ViewState viewState) {
        remoteViewLayout.updateViewState(viewState);
    }

    /**
     * Throws if the layout holds no view yet, as with the one-argument constructor or an unknown
     * render type.
     */
    public View getLocalView() {
        return localViewLayout.getViews().get(0);
    }

    public View getRemoteView() {
        return remoteViewLayout.getViews().get(0);
    }

    /**
     * Each layout frees only a SurfaceViewRenderer. The EglBase itself is left to the caller
     * through getEglBase.
     */
    public void releaseVideo() {
        if (localViewLayout != null) {
            localViewLayout.release();
        }

        if (remoteViewLayout != null) {
            remoteViewLayout.release();
        }
    }

    /**
     * Null when the one-argument constructor was used.
     */
    public EglBase getEglBase() {
        return this.eglBase;
    }

}
