package neev.infotech.photowaterreflection.utils;

import android.content.Context;
import android.graphics.Bitmap;

// SKELETON
public class Neev_Helper {
    public Neev_Helper(Context context) { }
    public Bitmap getbitmap(String stickerName) { return null; }
}
