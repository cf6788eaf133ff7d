/*
 * Shared static state: the bitmap passed between screens, a file, two ints and an output folder
 * path.
 */
package neev.infotech.photowaterreflection.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import neev.infotech.waterreflectionphotoeditor.Neev_MainActivity;

public class Neev_MyUtilConstant {

    public static File myFile;
    public static Bitmap bitmap = null;

    public static int x, y ;

    /**
     * Built once, on first use of this class, from Neev_MainActivity.appName; if appName is still
     * null then, the path ends in "null".
     */
    public static String outputPath = Environment.getExternalStorageDirectory() + "/" + Neev_MainActivity.appName;

}
