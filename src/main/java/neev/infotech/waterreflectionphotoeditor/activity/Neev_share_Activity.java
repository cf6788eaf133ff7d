/*
 * Shows the image file whose path arrives in an intent extra, and hands that same path to
 * Neev_ImageUtilHelper.shareBitmapImage when the share button is tapped.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import neev.infotech.photowaterreflection.utils.Neev_ImageUtilHelper;
import neev.infotech.waterreflectionphotoeditor.R;

/**
 * Share screen: shows the saved image whose path comes in the "ImagePath" extra and shares it.
 */
public class Neev_share_Activity extends Activity {

    /**
     * Kept in a field because the click listener runs after onCreate returns; it is null when the
     * extra is absent, since getStringExtra returns null then.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_activity_share);

        path = getIntent().getStringExtra("ImagePath");
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path));

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Neev_ImageUtilHelper.shareBitmapImage(Neev_share_Activity.this, path);
            }
        });
    }
}
