/*
 * Wraps a TextView at 40 sp as the sticker's content through setMainView, so it gets the base
 * class's border, delete control and dragging; the setters change only the text, its typeface and
 * its colour.
 */
package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A movable sticker showing one line of text in a chosen font and colour.
 */
public class Neev_StickerTextView extends Neev_StickerView {

    TextView text;

    public Neev_StickerTextView(Context context, OnTouchSticker listener) {
        super(context, listener);
        text = new TextView(context);
        text.setTextSize(40);
        setMainView(text);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }
}
