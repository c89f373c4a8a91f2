/*
 * Paints a pill-shaped button background: a two-colour linear gradient tilted off the vertical,
 * with an optional drop shadow. The constructor reads the normal, pressed and disabled colour
 * pairs and the shadow settings once from styled attributes. drawBackground then picks the pair
 * for the current state and draws it into the view's padded bounds on every call, reusing one
 * Paint.
 */
package com.chinaums.smk.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.chinaums.smk.library.R;

public class ButtonStateDrawer {
	private int startColor;
	private int endColor;
	private int pressedStartColor;
	private int pressedEndColor;
	private int disabledStartColor;
	private int disabledEndColor;
	private int shadowColor;
	private float shadowDx;
	private float shadowDy;
	private float shadowRadius;
	private Paint paint;
	private LinearGradient gradient;
	private RectF rect;

	public ButtonStateDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ObliqueGradient,
				defStyleAttr, 0);
		// Any colour attribute that is not set falls back to 0, which is a fully transparent
		// colour.
		startColor = typedArray.getColor(R.styleable.ObliqueGradient_start_color, 0);
		endColor = typedArray.getColor(R.styleable.ObliqueGradient_end_color, 0);
		pressedStartColor = typedArray.getColor(R.styleable.ObliqueGradient_start_color_pressed, 0);
		pressedEndColor = typedArray.getColor(R.styleable.ObliqueGradient_end_color_pressed, 0);
		disabledStartColor = typedArray.getColor(R.styleable.ObliqueGradient_start_color_disabled, 0);
		disabledEndColor = typedArray.getColor(R.styleable.ObliqueGradient_end_color_disabled, 0);
		typedArray.recycle();
		TypedArray typedArrayShadow = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Shadow,
				defStyleAttr, 0);
		shadowColor = typedArrayShadow.getColor(R.styleable.Shadow_shadow_color, 0);
		// Shadow sizes are read as whole pixels and stored as floats for setShadowLayer.
		shadowRadius = typedArrayShadow.getDimensionPixelSize(R.styleable.Shadow_shadow_radius, 0);
		shadowDx = typedArrayShadow.getDimensionPixelSize(R.styleable.Shadow_shadow_dx, 0);
		shadowDy = typedArrayShadow.getDimensionPixelSize(R.styleable.Shadow_shadow_dy, 0);
		typedArrayShadow.recycle();
		paint = new Paint();
	}

	public void drawBackground(View view, Canvas canvas, boolean isPressed, boolean isEnable) {
		int start = startColor;
		int end = endColor;
		if (isPressed) {
			start = pressedStartColor;
			end = pressedEndColor;
		}
		// This check runs after the pressed check, so a view that is both pressed and disabled
		// gets the disabled colours.
		if (!isEnable) {
			start = disabledStartColor;
			end = disabledEndColor;
		}
		// Uses the measured size, so the view must already be measured. For a 200x100 view the
		// gradient runs from (100, 0) to about (126.8, 100), since tan 15° is about 0.268.
		float height = view.getMeasuredHeight();
		float width = view.getMeasuredWidth();
		// gradient tilted by 15 degrees from the vertical
		gradient = new LinearGradient(width / 2, 0, width / 2 + (float) (height * Math.tan(Math.toRadians(15))),
				height, new int[] { start, end }, null, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		paint.setAntiAlias(true);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		rect = new RectF(view.getPaddingLeft(), view.getPaddingTop(), width - view.getPaddingRight(),
				height - view.getPaddingBottom());
		// The corner radius is half the full measured height, so the ends are semicircles only
		// when there is no vertical padding.
		canvas.drawRoundRect(rect, height / 2, height / 2, paint);
		// Removes the shadow from the shared Paint once the shape is drawn. The shader stays set
		// until the next call replaces it.
		paint.clearShadowLayer();
	}
}
