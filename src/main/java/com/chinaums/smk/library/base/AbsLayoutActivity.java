/*
 * Wraps a subclass's content layout inside a shared base layout that carries a title bar, then
 * wires the title bar views and lets a TitleBarLauncher style them, or hides the title bar
 * container when no launcher is given. Each resume reapplies status bar immersion, layout flags
 * and a transparent status bar. On API 26 it detects translucent or floating windows by reflection
 * and keeps them from holding a fixed orientation. Screen size and density are measured lazily and
 * cached in static fields shared by all instances.
 */
package com.chinaums.smk.library.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chinaums.smk.library.R;
import com.chinaums.smk.library.utils.LogUtils;
import com.chinaums.smk.library.utils.ScreenUtils;
import com.chinaums.smk.library.view.StatusBarImmersion;
import com.chinaums.smk.library.view.StatusBarTint;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class AbsLayoutActivity extends RxFragmentActivity {

    /**
     * Callback handed the freshly bound title bar; whether one is passed to setContentLayout
     * decides if the title bar container stays visible or is hidden.
     */
    public interface TitleBarLauncher {
        void initTitleBar(ActivityTitleBar titleBar);
    }

    /**
     * Static, so one cached value serves every instance; zero means not yet measured, and
     * updateScreenSize fills width and height together.
     */
    private static float screenWidth;
    private static float screenHeight;
    private static float density;
    private ViewGroup titleBarContainer;
    private TitleBarLauncher launcher;
    private int titleBarColor;

    protected ActivityTitleBar titleBar;

    private void hideTitleBarContainer() {
        titleBarContainer.setVisibility(View.GONE);
    }

    /**
     * The base layout must contain at least v_separator and iv_back, because both are dereferenced
     * right away; launcher must already be stored, as setContentLayout does before calling this.
     */
    private void bindTitleBar(View rootView) {
        titleBar = new ActivityTitleBar();
        titleBar.setIv_back((ImageView) rootView.findViewById(R.id.iv_back));
        titleBar.setIv_title((ImageView) rootView.findViewById(R.id.iv_titleImg));
        titleBar.setIv_menu((ImageView) rootView.findViewById(R.id.iv_menuIcon));
        titleBar.setTv_backText((TextView) rootView.findViewById(R.id.tv_backText));
        titleBar.setTv_titleText((TextView) rootView.findViewById(R.id.tv_title));
        titleBar.setTv_menuText((TextView) rootView.findViewById(R.id.tv_menuText));
        titleBar.setV_separator(rootView.findViewById(R.id.v_separator));
        titleBar.setV_bottom_divider(rootView.findViewById(R.id.v_bottom_divider));
        titleBar.setLeft_container((RelativeLayout) rootView.findViewById(R.id.rl_titleLeft));
        titleBar.setCenter_container((RelativeLayout) rootView.findViewById(R.id.rl_titleCenter));
        titleBar.setRight_container((RelativeLayout) rootView.findViewById(R.id.rl_titleRight));
        titleBar.getV_separator().setVisibility(View.GONE);
        // The back arrow runs the normal back handling first, then hides the soft keyboard for
        // whatever view still has focus.
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                hiddenInput();
            }
        });
        if (launcher != null) {
            launcher.initTitleBar(titleBar);
        } else {
            hideTitleBarContainer();
        }
    }

    /**
     * Reaches Activity's private mActivityInfo field and sets its screenOrientation to
     * unspecified; returns false and leaves it unchanged if any reflective step throws.
     */
    private boolean unlockOrientation() {
        boolean success = false;
        try {
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private void updateScreenSize() {
        int[] screenSize = ScreenUtils.getScreenWidthHeight(this);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
    }

    /**
     * Reads the theme through the platform's internal Window styleable array and passes the
     * TypedArray to the hidden static ActivityInfo.isTranslucentOrFloating; any reflection failure
     * is logged and treated as opaque, returning false.
     */
    private boolean isWindowTranslucent() {
        boolean translucentStatus;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            translucentStatus = (boolean) isTranslucentOrFloating.invoke(null, ta);
            ta.recycle();
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            translucentStatus = false;
        }
        return translucentStatus;
    }

    protected void enableTitleBar() {
        titleBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the shared static density on the first call, then returns the cached value.
     */
    public float getDensity() {
        if (density == 0) {
            density = ScreenUtils.getDensity(this);
        }
        return density;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            configuration.setToDefaults();
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public float getScreenHeight() {
        // Height is refreshed when width is zero because updateScreenSize writes both fields at
        // once.
        if (screenWidth == 0) {
            updateScreenSize();
        }
        return screenHeight;
    }

    public float getScreenWidth() {
        if (screenWidth == 0) {
            updateScreenSize();
        }
        return screenWidth;
    }

    public int getStatusHeight() {
        // Returns -1 when the platform has no status_bar_height dimension.
        int statusHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public int getTitleBarHeight() {
        // Zero until setContentLayout has found the container; after that the fixed dimension is
        // returned even if the bar is hidden.
        if (titleBarContainer == null) {
            return 0;
        }
        return getResources().getDimensionPixelOffset(R.dimen.activity_title_bar_height);
    }

    /**
     * Does nothing when no view has focus; any failure is logged rather than thrown.
     */
    public void hiddenInput() {
        try {
            View viewFocus = getCurrentFocus();
            if (viewFocus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void initWindow() {
        // Called from onResume, so these settings are reapplied each time the activity returns to
        // the foreground.
        StatusBarImmersion.with(this).setLightStatusBar(true).setTranslucentStatusBar(true).apply();
        int option = getWindow().getDecorView().getSystemUiVisibility();
        View decorView = getWindow().getDecorView();
        // light status bar plus the hidden high flag bit
        option = option | 0x80002000;
        // Visibility is set twice: here with only the extra bits, and again below after the layout
        // flags are added to the same value.
        decorView.setSystemUiVisibility(option);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with stable
        // insets; the transparent color below lets that content show through.
        option = option | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // 设置状态栏颜色透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().getDecorView().setSystemUiVisibility(option);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating activity has its fixed orientation cleared
        // before super.onCreate, since that platform version throws when such an activity holds a
        // fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean translucent = isWindowTranslucent();
            if (translucent) {
                boolean result = unlockOrientation();
                LogUtils.w("onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initWindow();
    }

    /**
     * Both layouts are inflated without a parent, so root layout params from their XML are not
     * applied; the content goes into ll_mainContent of the base layout. The launcher is stored
     * first because bindTitleBar, run after setContentView, reads it.
     */
    protected void setContentLayout(@LayoutRes int contentLayoutId, @LayoutRes int baseLayoutId, TitleBarLauncher launcher) {
        this.launcher = launcher;
        LayoutInflater inflater = LayoutInflater.from(this);
        // 加载自定义基础布局，并初始化通用组件
        View basic_view = inflater.inflate(baseLayoutId, null);
        // 加载当前内容布局
        View content_view = inflater.inflate(contentLayoutId, null);
        LinearLayout ll_mainContent = basic_view.findViewById(R.id.ll_mainContent);
        ll_mainContent.addView(content_view);
        // 获取标题栏容器
        titleBarContainer = basic_view.findViewById(R.id.activity_title_bar);
        setContentView(basic_view);
        bindTitleBar(basic_view);
    }

    /**
     * Uses the default base layout; setContentLayoutWithNoStatus differs only in the base layout
     * it passes.
     */
    protected void setContentLayout(@LayoutRes int contentLayoutId, TitleBarLauncher launcher) {
        setContentLayout(contentLayoutId, R.layout.activity_basic_layout, launcher);
    }

    protected void setContentLayoutWithNoStatus(@LayoutRes int contentLayoutId, TitleBarLauncher launcher) {
        setContentLayout(contentLayoutId, R.layout.activity_basic_layout_no_status, launcher);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same API 26 translucent check as onCreate: here the request is dropped silently instead
        // of reaching the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean translucent = isWindowTranslucent();
            if (translucent) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * colorId is a color resource id, resolved here before it is applied as the status bar tint.
     */
    protected void setStatusColor(int colorId) {
        StatusBarTint statusBarTint = new StatusBarTint(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintColor(getResources().getColor(colorId));
    }

    /**
     * Takes a resource id and also tints the status bar to match, unlike setTitleBarBg, which
     * takes an already resolved color value and leaves the status bar alone.
     */
    protected void setTitleBarBackground(int colorId) {
        titleBarColor = colorId;
        titleBarContainer.setBackgroundColor(getResources().getColor(colorId));
        setStatusColor(colorId);
    }

    public void setTitleBarBg(int color) {
        titleBarContainer.setBackgroundColor(color);
    }

    protected void showToast(int strId) {
        Toast.makeText(this, getText(strId), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles the separator view that bindTitleBar hides by default; setContentLayout must have
     * run first so titleBar exists.
     */
    public void showTopShadow(boolean show) {
        titleBar.getV_separator().setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
