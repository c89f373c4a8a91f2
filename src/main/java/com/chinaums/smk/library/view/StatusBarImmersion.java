/*
 * Configures an activity window's status and navigation bars: translucency, bar colour, dark
 * status bar icons, extra top padding for an action bar view, and a coloured view laid under the
 * status bar. Callers start with with(activity), set options on StatusBarBuilder and call apply,
 * which copies the options into a new instance and runs applyStatusBar. That method first tries
 * the vendor dark-icon calls and the API 23 light flag, then does the KitKat or Lollipop window
 * setup. statusBarHandled, set when a vendor call succeeds, makes the later steps skip the light
 * flag and the added view. Below API 19 nothing is changed.
 */
package com.chinaums.smk.library.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarImmersion {
	private int minApi;
	private Window window;
	private boolean lightStatusBar = false;
	private boolean translucentStatusBar = false;
	private boolean translucentNavigationBar = false;
	private boolean fitsActionBar = false;
	/**
	 * Becomes true only after a vendor dark-icon call succeeds. After that, applyMarshmallowStyle
	 * does nothing and no status bar view is added.
	 */
	private boolean statusBarHandled = false;
	private View actionBarView;
	private View statusBarView;
	private int statusBarColor;
	private boolean fitsStatusBar;
	private Drawable statusBarDrawable;

	private StatusBarImmersion(int minApi, Window window, boolean lightStatusBar, boolean translucentStatusBar,
			boolean translucentNavigationBar, boolean fitsActionBar, View actionBarView, boolean fitsStatusBar,
			int statusBarColor, Drawable statusBarDrawable) {
		super();
		this.minApi = minApi;
		this.window = window;
		this.lightStatusBar = lightStatusBar;
		this.translucentStatusBar = translucentStatusBar;
		this.translucentNavigationBar = translucentNavigationBar;
		this.fitsActionBar = fitsActionBar;
		this.actionBarView = actionBarView;
		this.fitsStatusBar = fitsStatusBar;
		this.statusBarColor = statusBarColor;
		this.statusBarDrawable = statusBarDrawable;
	}

	/**
	 * Looks up the framework dimension status_bar_height by name through the application context.
	 * Returns 0 below API 19, or when getIdentifier finds no such resource and returns 0.
	 */
	@IntRange(from = 0, to = 75)
	public static int getStatusBarHeight(Context context) {
		if (isPreKitKat())
			return 0;
		Context appContext = context.getApplicationContext();
		int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? appContext.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	public static boolean isPreKitKat() {
		return VERSION.SDK_INT < VERSION_CODES.KITKAT;
	}

	public static StatusBarBuilder with(Activity activity) {
		return new StatusBarBuilder().setActivity(activity);
	}

	/**
	 * The added view spans the full width and is as tall as the status bar, pinned to the top of
	 * the decor view. A drawable wins over a colour, and with neither set (colour still
	 * transparent) the view has no background.
	 */
	private void addStatusBarView(Context context, ViewGroup decorView) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(context));
		params.gravity = Gravity.TOP;
		statusBarView.setLayoutParams(params);
		if (statusBarDrawable != null) {
			statusBarView.setBackgroundDrawable(statusBarDrawable);
		} else if (statusBarColor != Color.TRANSPARENT) {
			statusBarView.setBackgroundColor(statusBarColor);
		}
		decorView.addView(statusBarView);
	}

	/**
	 * A null view throws at once, but the padding and height change is posted to the view's queue
	 * and runs later. Each run adds the bar height again, so applying twice doubles the extra
	 * space.
	 */
	private void setActionBarPadding(View actionBarView) {
		if (actionBarView == null)
			throw new IllegalArgumentException("'actionBarView' cannot be null.");
		final View actionBar=actionBarView;
		actionBar.post(new Runnable() {
			@Override
			public void run() {
				actionBar.setPadding(actionBar.getPaddingLeft(),
						actionBar.getPaddingTop() + getStatusBarHeight(actionBar.getContext()),
						actionBar.getPaddingRight(), actionBar.getPaddingBottom());
				ViewGroup.LayoutParams lp = actionBar.getLayoutParams();
				// A fixed height of 144 px with a 63 px bar becomes 207. MATCH_PARENT (-1) and
				// WRAP_CONTENT (-2) are left as they are.
				if (lp.height >= 0) {
					lp.height += getStatusBarHeight(actionBar.getContext());
				}
			}
		});
	}

	/**
	 * Sets the decor view's system UI flags back to SYSTEM_UI_FLAG_VISIBLE (0). This drops any
	 * layout, light-bar or hide-navigation flags set by apply.
	 */
	public static void clearSystemUiFlags(Window window) {
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	// Meizu: toggles the dark status bar icon flag through the hidden meizuFlags field
	private void setMeizuDarkIcon(boolean setDark)
			throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		WindowManager.LayoutParams params = window.getAttributes();
		Class<?> flagClass = Class.forName("android.view.WindowManager$LayoutParams");
		// On builds without these LayoutParams fields, getDeclaredField throws, and
		// statusBarHandled stays false.
		Field darkFlag = flagClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
		int darkFlagValue = darkFlag.getInt(params);
		Field meizuFlags = flagClass.getDeclaredField("meizuFlags");
		meizuFlags.setAccessible(true);
		int originFlags = meizuFlags.getInt(params);
		int newFlags = originFlags;
		// Only the dark-icon bit is set or cleared; the other bits in meizuFlags are kept.
		if (setDark) {
			newFlags |= darkFlagValue;
		} else {
			newFlags &= ~darkFlagValue;
		}
		meizuFlags.set(params, newFlags);
		// The changed params take effect only once they are written back to the window.
		window.setAttributes(params);
		statusBarHandled = true;
	}

	// MIUI: toggles the dark status bar mode through Window.setExtraFlags
	private void setMiuiDarkIcon(boolean setDark)
			throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		Class clazz = window.getClass();
		Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
		Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
		int darkModeFlag = field.getInt(layoutParams);
		Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
		// The flag is always the second argument; the first is the flag to turn dark mode on, or 0
		// to turn it off.
		extraFlagField.invoke(window, setDark ? darkModeFlag : 0, darkModeFlag);
		statusBarHandled = true;
	}

	/**
	 * The icon steps run before the version-specific setup, so statusBarHandled is already settled
	 * when the status bar view is considered.
	 */
	private void applyStatusBar() {
		if (StatusBarImmersion.isPreKitKat()) {
			return;
		}
		applyLegacyStyle();
		// API 21 and above take only the Lollipop path; API 19 and 20 take only the KitKat path.
		if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
			applyLollipopStyle();
		} else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
			applyKitKatStyle();
		}
	}

	private void applyLegacyStyle() {
		applyVendorDarkIcon();
		applyMarshmallowStyle();
	}

	@TargetApi(VERSION_CODES.KITKAT)
	private void applyKitKatStyle() {
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		// The flag is also cleared when translucency is off, which removes a translucent flag that
		// the window already had.
		if (translucentStatusBar) {
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| localLayoutParams.flags);
		} else {
			localLayoutParams.flags = (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					& localLayoutParams.flags);
		}
		window.setAttributes(localLayoutParams);
		if (fitsActionBar) {
			setActionBarPadding(actionBarView);
		}

		if (fitsStatusBar && !statusBarHandled) {
			addStatusBarView(window.getContext(), (ViewGroup) window.getDecorView());
		}
	}

	@TargetApi(VERSION_CODES.LOLLIPOP)
	private void applyLollipopStyle() {
		if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
			return;
		}
		// Starts from the current flags, so bits already set are kept, such as the light status
		// bar flag from applyMarshmallowStyle.
		int systemUi = window.getDecorView().getSystemUiVisibility();
		// Transparent means no colour set, so opaque white (0xFFFFFFFF) is kept as a colour.
		if (translucentStatusBar || statusBarColor != Color.TRANSPARENT) {
			systemUi = systemUi
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			window.setStatusBarColor(statusBarColor);
		}
		if (translucentNavigationBar) {
			systemUi = systemUi | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			// The navigation bar gets the same colour as the status bar; there is no separate
			// navigation colour.
			window.setNavigationBarColor(statusBarColor);
		}
		if (fitsActionBar) {
			setActionBarPadding(actionBarView);
		}
		// All the flag changes above are written in this one call.
		window.getDecorView().setSystemUiVisibility(systemUi);

		if (fitsStatusBar && !statusBarHandled) {
			addStatusBarView(window.getContext(), (ViewGroup) window.getDecorView());
		}
	}

	@TargetApi(VERSION_CODES.M)
	private void applyMarshmallowStyle() {
		if (statusBarHandled || VERSION.SDK_INT < VERSION_CODES.M) {
			return;
		}
		// This only ever adds the light flag. With lightStatusBar false, the window's existing
		// flags are left as they are.
		if (lightStatusBar) {
			int systemUi = window.getDecorView().getSystemUiVisibility();
			systemUi = systemUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(systemUi);
		}
	}

	// Tries the Meizu approach first and falls back to MIUI; other ROMs are ignored
	private void applyVendorDarkIcon() {
		// Runs even when lightStatusBar is false, so that the dark icons are cleared. A success
		// still marks the bar as handled, which stops the status bar view from being added. All
		// exceptions are swallowed, so on other ROMs both attempts fail silently.
		try {
			setMeizuDarkIcon(lightStatusBar);
		} catch (Exception e) {
			try {
				setMiuiDarkIcon(lightStatusBar);
			} catch (Exception ee) {
			}
		}
	}

	/**
	 * Gathers options with these defaults: no minimum API (-1), a transparent colour, and every
	 * flag off. Each setter returns the builder for chaining, and the window is not touched until
	 * apply. A window is needed, which with() provides through setActivity.
	 */
	public static class StatusBarBuilder {
		private int minApi = -1;
		private Window window;
		private boolean lightStatusBar = false;
		private boolean translucentStatusBar = false;
		private boolean translucentNavigationBar = false;
		private boolean fitsActionBar = false;
		private View actionBarView;
		private boolean fitsStatusBar;
		/**
		 * Color.TRANSPARENT is treated as "no colour" by applyLollipopStyle and addStatusBarView.
		 */
		private int statusBarColor = Color.TRANSPARENT;
		private Drawable statusBarDrawable;

		public StatusBarBuilder setStatusBarColor(int statusBarColor) {
			this.statusBarColor = statusBarColor;
			return this;
		}

		public StatusBarBuilder setActivity(@NonNull Activity activity) {
			window = activity.getWindow();
			return this;
		}

		public StatusBarBuilder setStatusBarDrawable(Drawable drawable) {
			this.statusBarDrawable = drawable;
			return this;
		}

		public StatusBarBuilder setActionBarView(@NonNull View actionBarView) {
			this.actionBarView = actionBarView;
			return this;
		}

		public StatusBarBuilder setFitsStatusBar(boolean fits) {
			this.fitsStatusBar = fits;
			return this;
		}

		/**
		 * Each call builds a fresh instance with statusBarHandled false and repeats every step.
		 * That includes adding another status bar view and posting more action bar padding.
		 */
		public void apply() {
			if (minApi == -1 || minApi > VERSION.SDK_INT) {
				StatusBarImmersion immersion = new StatusBarImmersion(minApi, window, lightStatusBar,
						translucentStatusBar, translucentNavigationBar, fitsActionBar, actionBarView,
						fitsStatusBar, statusBarColor, statusBarDrawable);
				immersion.applyStatusBar();
			}
		}

		public StatusBarBuilder setMinApi(int minApi) {
			this.minApi = minApi;
			return this;
		}

		public StatusBarBuilder setFitsActionBar(boolean fits) {
			fitsActionBar = fits;
			return this;
		}

		public StatusBarBuilder setLightStatusBar(boolean isLight) {
			lightStatusBar = isLight;
			return this;
		}

		public StatusBarBuilder setTranslucentNavigationBar(boolean translucent) {
			translucentNavigationBar = translucent;
			return this;
		}

		public StatusBarBuilder setTranslucentStatusBar(boolean translucent) {
			translucentStatusBar = translucent;
			return this;
		}
	}
}
