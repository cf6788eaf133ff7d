/*
 * Opens a sticker asset by its name under the stickers/ folder and decodes it into a Bitmap.
 */
package neev.infotech.photowaterreflection.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the sticker assets, which live under "stickers/".
 */
public class Neev_Helper {

    Context mContext;

    public Neev_Helper(Context context) {
        mContext = context;
    }

    public Bitmap getbitmap(String stickerName) {
        Bitmap bitmap = null;
        try {
            InputStream istr = mContext.getAssets().open("stickers/" + stickerName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            // An IOException, such as for a missing asset, is only printed, so the method returns
            // null and callers like the sticker adapter then receive a null bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }
}
