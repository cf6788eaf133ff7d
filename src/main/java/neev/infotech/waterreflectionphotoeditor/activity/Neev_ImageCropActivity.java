package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;

// SKELETON
public class Neev_ImageCropActivity extends Activity {
}
