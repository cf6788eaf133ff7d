package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON
public abstract class Neev_StickerView extends FrameLayout {
    public Neev_StickerView(Context context, OnTouchSticker listener) { super(context); }
    public void setControlItemsHidden(boolean hidden) { }
    public interface OnTouchSticker { void onTouchedSticker(); }
}
