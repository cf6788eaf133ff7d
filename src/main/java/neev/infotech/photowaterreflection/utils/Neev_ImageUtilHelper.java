package neev.infotech.photowaterreflection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Camera and gallery intents, decoding of picked images and the files of saved work.
 */
public class Neev_ImageUtilHelper {

    /**
     * Creates the file the camera writes, starts the camera for a result with that file as its
     * output and returns the file.
     */
    public static File getCaptureImage(Context context, int requestCode) {
        // Each call gets a fresh name, so a capture never overwrites an earlier one. The camera
        // writes into this file instead of returning the image, so the caller must keep the
        // returned file.
        File file = new File(context.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        // The context must be an Activity. The result comes back to its onActivityResult under
        // requestCode.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity) context).startActivityForResult(intent, requestCode);
        return file;
    }

    /** Starts an image picker for a result. */
    public static void galleryIntent(Context context, int requestCode) {
        // The context must be an Activity, because the result is delivered to it.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the picked image through the ContentResolver, scaled down as
     * Neev_ImageUtil.getCompressedBitmap does; null when it cannot be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = Neev_ImageUtil.sampleSize(options);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // This also covers a uri the resolver cannot open.
            return null;
        }
    }

    /** The paths of the images saved in the edit screen's folder; empty when there are none. */
    public static ArrayList<String> LoadImagesPath() {
        ArrayList<String> paths = new ArrayList<String>();
        // listFiles gives null when the folder is absent or unreadable, which ends up as the empty
        // list.
        File[] files = new File(Neev_MyUtilConstant.outputPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only .jpg names are kept, in any letter case. Their order is whatever listFiles
                // returns, which is unspecified.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** Offers the image file at path to the apps that take an image/jpeg send. */
    public static void shareBitmapImage(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(share, "Share Image"));
    }

    /** Deletes the image file at path and tells the media scanner that it is gone. */
    public static void deleteImage(Context context, String path) {
        new File(path).delete();
        // The scan runs after the delete so the media store drops its entry for the path.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
