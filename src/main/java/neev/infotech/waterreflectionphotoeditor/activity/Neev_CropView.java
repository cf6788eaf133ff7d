/*
 * Displays a bitmap fitted inside the view and centred, with a crop rectangle the user moves or
 * resizes. The rectangle is held in bitmap pixels: onSizeChanged works out the fit scale and
 * offsets, onDraw applies them to the canvas, and onTouchEvent maps each touch back into bitmap
 * pixels. setImageBitmap has to come before the first layout, since onSizeChanged reads the
 * bitmap.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred, with a crop rectangle over it kept in the bitmap's own
 * pixels: dragging inside moves it, dragging a corner resizes it, and it stays inside the bitmap.
 */
public class Neev_CropView extends View {

    Bitmap bitmap;
    RectF crop = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float scale, left, top, lastX, lastY;
    // Grabbed edges: 1 left/top, 2 right/bottom; gx 3 moves the whole rectangle, 0 nothing.
    int gx, gy;
    float handle = 24 * getResources().getDisplayMetrics().density;

    public Neev_CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** The rectangle starts on the whole bitmap. */
    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        crop.set(0, 0, b.getWidth(), b.getHeight());
        invalidate();
    }

    public Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The smaller ratio keeps the whole bitmap visible; e.g. a 1000x500 view and a 2000x2000
        // bitmap give scale 0.25, left 250 and top 0.
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        left = (w - bitmap.getWidth() * scale) / 2;
        top = (h - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStyle(Paint.Style.STROKE);
        // Dividing by scale keeps the stroke and handle sizes fixed on screen after the canvas has
        // been scaled.
        paint.setStrokeWidth(2 / scale);
        canvas.drawRect(crop, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = handle / 3 / scale;
        canvas.drawCircle(crop.left, crop.top, r, paint);
        canvas.drawCircle(crop.right, crop.top, r, paint);
        canvas.drawCircle(crop.left, crop.bottom, r, paint);
        canvas.drawCircle(crop.right, crop.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touch points in bitmap pixels; a corner is grabbed within the handle distance.
        float x = (e.getX() - left) / scale, y = (e.getY() - top) / scale, r = handle / scale;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner counts only when both an x edge and a y edge are near; otherwise a
                // touch inside the rectangle moves it.
                gx = Math.abs(x - crop.left) < r ? 1 : Math.abs(x - crop.right) < r ? 2 : 0;
                gy = Math.abs(y - crop.top) < r ? 1 : Math.abs(y - crop.bottom) < r ? 2 : 0;
                if (gx == 0 || gy == 0) {
                    gx = crop.contains(x, y) ? 3 : 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gx == 3) {
                    // The move is clamped so the rectangle stays inside the bitmap; e.g. with left
                    // at 10, a drag of -30 moves it by only -10.
                    crop.offset(clamp(x - lastX, -crop.left, w - crop.right),
                            clamp(y - lastY, -crop.top, h - crop.bottom));
                } else if (gx != 0) {
                    // Each edge stays inside the bitmap and at least r from the opposite edge, so
                    // the rectangle cannot flip over.
                    if (gx == 1) crop.left = clamp(x, 0, crop.right - r);
                    else crop.right = clamp(x, crop.left + r, w);
                    if (gy == 1) crop.top = clamp(y, 0, crop.bottom - r);
                    else crop.bottom = clamp(y, crop.top + r, h);
                }
                invalidate();
                break;
        }
        // Stored on every event, DOWN included, so the first MOVE measures from the press.
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
