/*
 * Draws one bitmap through a Matrix that starts as a translation to the view's centre and then
 * changes with touch. A press on the delete handle calls onDeleteClick, a press on the
 * bottom-right handle starts scale-rotate, and a press on the bitmap starts a drag after first
 * calling onEdit and onTop when the sticker is not in edit. MOVE events apply the chosen mode to
 * the matrix, and any other action ends it. setImageBitmap has to come before the first size
 * change, and the listener before the first touch.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The edit screen's bitmap sticker. It fills its parent and draws one bitmap through a matrix,
 * starting centred. In edit it adds a border, a delete handle (top left) and a scale-rotate handle
 * (bottom right). Touches outside the bitmap are not taken, so the views below get them.
 */
public class Neev_StickerViews extends View {

    /**
     * The mode is chosen on the press and kept for the MOVE events of that gesture.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float radius;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public Neev_StickerViews(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
        paint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres only on the first sizing so later size changes keep the user's moves; e.g. a
        // 200x100 bitmap in a 1080x1920 view is translated by (440, 910).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The bitmap's corners (clockwise from top left) and centre, as drawn. */
    private float[] points() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Index pairs: 0-1 top left, 2-3 top right, 4-5 bottom right, 6-7 bottom left, 8-9 centre;
        // onDraw and onTouchEvent read the handles by these indexes.
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] p = points();
        float r = radius / 2;
        paint.setColor(Color.WHITE);
        // Draws the four sides; the modulo wraps the last side from bottom left back to top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(0xFFF44336);
        canvas.drawCircle(p[0], p[1], radius, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawCircle(p[4], p[5], radius, paint);
        paint.setColor(Color.WHITE);
        // Two crossing lines mark the delete handle, and one diagonal marks the scale handle.
        canvas.drawLine(p[0] - r, p[1] - r, p[0] + r, p[1] + r, paint);
        canvas.drawLine(p[0] - r, p[1] + r, p[0] + r, p[1] - r, paint);
        canvas.drawLine(p[4] - r, p[5] - r, p[4] + r, p[5] + r, paint);
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        // Handles answer only in edit, so a sticker out of edit can only be selected and dragged.
        return inEdit && Math.hypot(x - hx, y - hy) <= radius;
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back through the inverse matrix, so the hit test still holds after
        // rotation and scaling.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first because its handle sits on the bitmap's corner and would
                // otherwise start a drag.
                if (onHandle(x, y, p[0], p[1])) {
                    listener.onDeleteClick();
                    return true;
                }
                if (onHandle(x, y, p[4], p[5])) {
                    mode = SCALE;
                } else if (onBitmap(x, y)) {
                    if (!inEdit) {
                        listener.onEdit(this);
                        listener.onTop(this);
                    }
                    mode = DRAG;
                } else {
                    // Returning false on a miss leaves the whole gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scale by the change of the finger's distance from the centre, rotate by the
                    // change of its angle.
                    float cx = p[8], cy = p[9];
                    // The scale is the change of the finger's distance from the centre; e.g.
                    // moving from 100 px to 150 px away scales by 1.5, about the centre mapped
                    // before this event.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(angle, cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Neev_StickerViews stickerView);

        void onTop(Neev_StickerViews stickerView);
    }
}
