package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;
import android.graphics.Typeface;

// SKELETON
public class Neev_StickerTextView extends Neev_StickerView {
    public Neev_StickerTextView(Context context, OnTouchSticker listener) { super(context, listener); }
    public void setText(String text) { }
    public void setTypeface(Typeface typeface) { }
    public void setColor(int color) { }
}
