package com.dorsaza.openaccount.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsaza.openaccount.config.PrefsConfig;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The signature canvas: every finger stroke is one path; undo drops the last stroke, and the
 * strokes are saved as a PNG on a white background to PrefsConfig.cachedBankCard.
 */
public class PaintView extends View {
    private final List<Path> paths = new ArrayList<Path>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path current;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                paths.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    public void removeAllPaint() {
        paths.clear();
        invalidate();
    }

    public boolean isDraw() {
        return !paths.isEmpty();
    }

    public void saveBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        try (FileOutputStream out = new FileOutputStream(PrefsConfig.cachedBankCard)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            com.dorsaza.openaccount.fileutil.CrashHandler.getInstance().saveCrashReport(e);
        }
    }
}
