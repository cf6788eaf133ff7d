/*
 * Crop screen: the photo must already be in Neev_MyUtilConstant.bitmap before onCreate, because
 * the crop view reads it at once. Done swaps in the cropped copy and starts the edit screen
 * without finishing this one.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.R;

/**
 * Crop screen: a rectangle over the photo in Neev_MyUtilConstant.bitmap; Done puts the part inside
 * it back there and opens the edit screen.
 */
public class Neev_ImageCropActivity extends Activity {

    Neev_CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_activity_image_crop);

        cropView = (Neev_CropView) findViewById(R.id.crop_view);
        cropView.setImageBitmap(Neev_MyUtilConstant.bitmap);

        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The rectangle is in the bitmap's own pixels, so it passes to createBitmap
                // unchanged; e.g. (100, 50)-(400, 350) yields a 300x300 bitmap taken from x 100, y
                // 50.
                Rect r = cropView.getCropRect();
                Neev_MyUtilConstant.bitmap = Bitmap.createBitmap(Neev_MyUtilConstant.bitmap,
                        r.left, r.top, r.width(), r.height());
                startActivity(new Intent(Neev_ImageCropActivity.this, Neev_ImageEditActivity.class));
            }
        });
    }
}
