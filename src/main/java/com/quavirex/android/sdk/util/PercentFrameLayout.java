/*
 * Hosts one video view and places it, centred, inside a rectangle given as whole percentages of
 * this layout's own width and height. The view is installed by the five-argument addView, which
 * also sets up a SurfaceViewRenderer when an EGL context is given. updateViewState changes the
 * renderer's scaling or mirroring, the view's visibility, or the percentage rectangle, and then
 * asks for a new layout. onMeasure and onLayout apply the stored percentages on the next pass.
 * top, updateViewState, updateSurfaceRenderViewState and release read the view at index 0, so
 * addView must run before any of them and after removeView.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;

import org.webrtc.EglBase;
import org.webrtc.FaceGLSurfaceView;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * 视频view的组件
 */
public class PercentFrameLayout extends ViewGroup implements Serializable {

    private final static String TAG = "PercentFrameLayout";
    /**
     * xPercent, yPercent, widthPercent and heightPercent give the child's area as percentages of
     * this layout's width and height. The defaults cover the whole layout.
     */
    private int xPercent = 0;
    private int yPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;
    /**
     * Set from the caller's argument on each successful addView.
     */
    private ViewType viewType;
    //视频比例
    private int standardPercent = 0;
    /**
     * Holds at most one view, because addView returns early once the list is non-empty.
     */
    private ArrayList<View> views = new ArrayList<>();

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Computes the share of the screen used by STANDARD_PROPORTION. It starts at 25 percent of
     * each side. In landscape, if that box is wider than 16:9, the width share shrinks to match
     * 16:9. For example, 2400x1080 gives 600x270; 5400 > 4320, so 270*16*100/9/2400 = 20. In
     * portrait, if the box is taller than 9:16, the height share shrinks. For example, 1080x2400
     * gives 270x600; 4320 < 5400, so 270*16*100/9/2400 = 20. Integer division rounds down.
     */
    private void initStandardPercent() {
        standardPercent = 25;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels * standardPercent / 100;
        int width = dm.widthPixels * standardPercent / 100;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FaceLogger.e(TAG, "初始化横屏 width：" + width + "    height:" + height);
            if (width * 9 > height * 16) {
                standardPercent = height * 16 * 100 / 9 / dm.widthPixels;
            }
        } else {
            FaceLogger.e(TAG, "初始化竖屏 width：" + width + "    height:" + height);
            if (width * 16 < height * 9) {
                standardPercent = width * 16 * 100 / 9 / dm.heightPixels;
            }
        }
        FaceLogger.d(TAG, "standard:" + standardPercent);
    }

    public enum ViewState {
        HIDDEN,
        SHOW,
        // Fills the whole layout
        FULL_SCREEN,
        HALF_SCREEN,
        // Standard proportion screen
        STANDARD_PROPORTION,
        // Small window laid over the other one
        SMALL_SCREEN_OVERLAY,
        SMALL_SCREEN,
        //The screen is full
        SCALING_FULL,
        //Width and length adaptive
        SCALING_FIT,
        //adaptive
        SCALING_BALANCE,
        // Fill when the orientations match, fit otherwise
        SCALING_AUTO,
        //mirror image
        MIRROR_TRUE,
        //Not mirrored
        MIRROR_FALSE
    }

    public enum ViewType {
        LOCAL_VIEW,
        REMOTE_VIEW
    }

    /**
     * Only stores the four percentages. They take effect on the next layout pass, which
     * updateViewState requests.
     */
    public void setPosition(int x, int y, int w, int h) {
        xPercent = x;
        yPercent = y;
        widthPercent = w;
        heightPercent = h;
    }

    /**
     * True only when the rectangle covers the full width and height, whatever the x and y offsets
     * are.
     */
    public boolean isPercent() {
        return widthPercent == 100 && heightPercent == 100;
    }

    /**
     * getDefaultSize returns the parent's size for EXACTLY and AT_MOST specs, and MAX_VALUE for
     * UNSPECIFIED. Each visible child is then limited to its percentage share of that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Integer.MAX_VALUE;
        int desiredHeight = Integer.MAX_VALUE;
        int width = getDefaultSize(desiredWidth, widthMeasureSpec);
        int height = getDefaultSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // For example, a width of 1000 with widthPercent 25 lets the child be at most 250 pixels
        // wide. GONE children are not measured.
        desiredWidth = MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        desiredHeight = MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);
        for (int c = 0; c < getChildCount(); ++c) {
            View child = getChildAt(c);
            if (child.getVisibility() != GONE) {
                child.measure(desiredWidth, desiredHeight);
            }
        }
    }

    /**
     * Turns the percentages into a pixel rectangle and centres each visible child in it, using the
     * child's measured size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int scaledWidth = width * widthPercent / 100;
        int scaledHeight = height * heightPercent / 100;
        int scaledX = width * xPercent / 100;
        int scaledY = height * yPercent / 100;
        for (int c = 0; c < getChildCount(); ++c) {
            View child = getChildAt(c);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // For example, with a 1000x2000 layout and a rectangle of (70, 5, 25, 25), the
                // area is x=700, y=100, 250x500. A 250x400 child is then placed at (700, 150).
                int adjustedXPosition = scaledX + (scaledWidth - childWidth) / 2;
                int adjustedYPosition = scaledY + (scaledHeight - childHeight) / 2;
                child.layout(adjustedXPosition, adjustedYPosition, adjustedXPosition + childWidth, adjustedYPosition + childHeight);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Does nothing if a view is already present. A SurfaceViewRenderer is initialised with the
     * given EGL context only when that context is non-null, and the mirror argument is not read.
     */
    protected void addView(EglBase.Context context, View view, ViewType vt, boolean mirror, boolean zOrderMediaOverlay) {
        if (views.size() >= 1)
            return;

        viewType = vt;
        if (view instanceof SurfaceViewRenderer && context != null) {
            ((SurfaceViewRenderer) view).init(context, null);
        }

        // A media-overlay SurfaceView has its surface stacked above the window's other media
        // surfaces, which is how the local preview can sit over the remote video.
        if (zOrderMediaOverlay && view instanceof SurfaceView) {
            ((SurfaceView) view).setZOrderMediaOverlay(true);
        }

        views.add(view);
        addView(view);
    }

    /**
     * Empties both the list and the child views. Methods that read index 0 then throw until
     * addView runs again.
     */
    protected void removeView() {
        views.clear();
        removeAllViews();
    }

    protected ArrayList<View> getViews() {
        return views;
    }

    /**
     * A SurfaceView draws in its own surface layer, so bringToFront would not change its stacking.
     * The media-overlay flag is used for it instead. Other views are reordered within this layout.
     */
    public void top() {
        if (views.get(0) instanceof SurfaceView) {
            ((SurfaceView) views.get(0)).setZOrderMediaOverlay(true);
        } else {
            views.get(0).bringToFront();
        }
    }

    /**
     * Casts the first view to SurfaceViewRenderer, so callers must check its type first, as
     * updateViewState does. Only the scaling and mirror states act here; all others are ignored.
     */
    public void updateSurfaceRenderViewState(ViewState viewState) {
        SurfaceViewRenderer render = (SurfaceViewRenderer) views.get(0);
        switch (viewState) {
            case SCALING_FIT://宽高自适应
                render.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case SCALING_FULL://满屏
                render.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                break;
            case SCALING_BALANCE:
                render.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                break;
            case SCALING_AUTO:
                // The first type applies when the frame and view orientations match, and the
                // second when they differ.
                render.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case MIRROR_TRUE:
                render.setMirror(true);
                break;
            case MIRROR_FALSE:
                render.setMirror(false);
                break;
        }
    }

    /**
     * For a SurfaceViewRenderer, the scaling and mirror switch runs first; the switch below then
     * handles visibility and position. Every state, including the ones that change nothing, ends
     * with requestLayout.
     */
    public void updateViewState(ViewState viewState) {
        if (views.get(0) instanceof SurfaceViewRenderer) {
            updateSurfaceRenderViewState(viewState);
        }
        switch (viewState) {
            // INVISIBLE keeps the view's space in the layout. Any other view type, such as a plain
            // SurfaceView, is left visible and only a log line is written.
            case HIDDEN:
                //换成surfaceview后下面的语句就意味着hide不能生效了
                if (views.get(0) instanceof SurfaceViewRenderer || views.get(0) instanceof TextureView || views.get(0) instanceof FaceGLSurfaceView) {
                    views.get(0).setVisibility(INVISIBLE);
                } else {
                    FaceLogger.e("sisyphus", "surfaceview暂时不支持开关");
                }
                break;

            case SHOW:
                views.get(0).setVisibility(VISIBLE);
                break;

            case FULL_SCREEN:
                setPosition(0, 0, 100, 100);
                break;


            case SMALL_SCREEN_OVERLAY:
                // The same percentages as VideoViewArea's LOCAL_*_CONNECTED constants: a
                // quarter-size window near the top-right corner, raised by top().
                setPosition(70, 5, 25, 25);
                top();
                break;

            // standardPercent starts at 0 and is computed the first time this state is used. It is
            // not recomputed after a rotation.
            case STANDARD_PROPORTION:
                if (standardPercent == 0) {
                    initStandardPercent();
                }

                // In landscape, the old width share becomes the height and the width becomes
                // standardPercent. Portrait swaps the other way. For example, a full-screen
                // 100/100 layout in portrait becomes width 100 and height 20.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    heightPercent = widthPercent;
                    widthPercent = standardPercent;
                    FaceLogger.d(TAG, "  横屏： width: " + widthPercent + "  height:" + heightPercent);
                } else {
                    widthPercent = heightPercent; //先取原来的高度值作为宽度
                    heightPercent = standardPercent;
                    FaceLogger.d(TAG, "  竖屏： width: " + widthPercent + "  height:" + heightPercent);
                }
                break;
            // HALF_SCREEN, SMALL_SCREEN and the scaling and mirror states reach this branch,
            // leaving the position unchanged.
            default:
                break;
        }

        requestLayout();
    }


    /**
     * Frees only a SurfaceViewRenderer's resources. Other view types get no cleanup here.
     */
    protected void release() {
        if (views.get(0) instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer) views.get(0)).release();
        }
    }
}
