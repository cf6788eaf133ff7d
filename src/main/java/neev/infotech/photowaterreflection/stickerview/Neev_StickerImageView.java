/*
 * Wraps a plain ImageView as the sticker's content through setMainView, so it gets the base
 * class's border, delete control and dragging; setImageResource changes only that image.
 */
package neev.infotech.photowaterreflection.stickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A movable sticker showing one image.
 */
public class Neev_StickerImageView extends Neev_StickerView {

    ImageView image;

    public Neev_StickerImageView(Context context, OnTouchSticker listener) {
        super(context, listener);
        image = new ImageView(context);
        setMainView(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
