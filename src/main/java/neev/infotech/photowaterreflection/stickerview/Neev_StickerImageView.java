package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;

// SKELETON
public class Neev_StickerImageView extends Neev_StickerView {
    public Neev_StickerImageView(Context context, OnTouchSticker listener) { super(context, listener); }
    public void setImageResource(int resId) { }
}
