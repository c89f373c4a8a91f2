/*
 * Centres a top compound drawable and its text as one block within the view's height. Before
 * normal TextView drawing, onDraw adds the font-metric line height, the drawable padding and the
 * drawable's intrinsic height, then moves the canvas down by half the remaining space. Only a top
 * drawable causes the shift.
 */
package com.velroria.gftsmk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
    /**
     * Each constructor chains to the three-argument one with defStyleAttr 0.
     */
    public DrawableCenterTextView(@NonNull Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawable = getCompoundDrawables();
        if (null != compoundDrawable) {
            // Index 1 of getCompoundDrawables() is the top drawable; left, right and bottom
            // drawables never trigger the shift.
            Drawable drawableTop = compoundDrawable[1];
            if (null != drawableTop) {
                // The height of a single text line, so extra lines of wrapped text are not counted
                // in the block.
                float textHeight = getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent;
                float drawableHeight = drawableTop.getIntrinsicHeight();
                float drawablePadding = getCompoundDrawablePadding();
                float totalHeight = textHeight + drawablePadding + drawableHeight;
                // Shifts along y by half the leftover height. Example: height 200, text 100,
                // padding 10, drawable 30 gives a total of 140 and a shift of 30.
                canvas.translate(0, (getHeight() - totalHeight) / 2);
            }
        }
        super.onDraw(canvas);
    }
}
