package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable sticker: one content view with a border, and a delete control on its corner that
 * removes the sticker. Dragging moves it; setControlItemsHidden hides or shows border and delete.
 */
public abstract class Neev_StickerView extends FrameLayout {

    OnTouchSticker listener;
    GradientDrawable border;
    View main;
    TextView delete;
    int margin;
    float lastX, lastY;

    public Neev_StickerView(Context context, OnTouchSticker listener) {
        super(context);
        this.listener = listener;
        // This is 12 dp in pixels. The content is inset this far on every side and the delete
        // control is twice it, so the control's centre sits on the content's top-left corner.
        margin = (int) (12 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);

        delete = new TextView(context);
        delete.setText("X");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0xFFF44336);
        // Removes the sticker from whatever holds it; that parent must be a ViewGroup.
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(Neev_StickerView.this);
            }
        });
        // The delete control is added first, and setMainView inserts the content at index 0. This
        // keeps the control drawn above the content and lets it take touches first.
        addView(delete, new LayoutParams(2 * margin, 2 * margin));
    }

    /** Puts the sticker's content, framed by the border, under the delete control. */
    protected void setMainView(View view) {
        main = view;
        main.setBackground(border);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        addView(main, 0, lp);
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE, so hiding the controls never changes the sticker's size or
        // shifts its content.
        main.setBackground(hidden ? null : border);
        delete.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, because the view itself moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTouchedSticker();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Updated on every event, DOWN included, so the first MOVE measures from the touch-down
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        super.onTouchEvent(event);
        // Always true, so a sticker that takes DOWN keeps the whole gesture.
        return true;
    }

    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
