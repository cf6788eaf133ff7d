package neev.infotech.photowaterreflection.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picked photos scaled down, so a camera-sized image fits the editor's memory.
 */
public class Neev_ImageUtil {

    /** The longest side a decoded photo keeps at most. */
    static final int MAX_SIZE = 1024;

    private static Neev_ImageUtil instant;

    public static Neev_ImageUtil getInstant() {
        if (instant == null) {
            instant = new Neev_ImageUtil();
        }
        return instant;
    }

    /**
     * Decodes the image file at path, halved as often as needed to bring its longest side to
     * MAX_SIZE or below; null when the file is no image.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000×3000 photo gives 4000 at 1, 2000 at 2 and 1000 at 4, which is at most
        // 1024, so the sample is 4.
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The power of two that brings the bounds in options down to MAX_SIZE. */
    static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        // For a non-image the bounds stay negative, so the loop never runs and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}
