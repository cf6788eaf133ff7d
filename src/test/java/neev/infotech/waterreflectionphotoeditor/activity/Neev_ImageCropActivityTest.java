/*
 * Tests the crop screen on a two-colour photo. drag turns photo pixels into touches on the crop
 * view, and done returns the bitmap the activity hands to the edit screen through
 * Neev_MyUtilConstant.bitmap.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_ImageCropActivityTest {

    Bitmap photo;
    Neev_ImageCropActivity a;

    // A 200x100 photo, red left of x=100, blue right of it, on the crop screen.
    void open() {
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        c.drawColor(Color.RED);
        c.clipRect(100, 0, 200, 100);
        c.drawColor(Color.BLUE);
        Neev_MyUtilConstant.bitmap = photo;
        a = Robolectric.buildActivity(Neev_ImageCropActivity.class).setup().get();
    }

    // Drags between two points given in photo pixels.
    void drag(float x0, float y0, float x1, float y1) {
        View v = a.findViewById(R.id.crop_view);
        // The photo is taken to be fitted and centred in the view: for a 400x300 view, s is min(2,
        // 3) = 2, l is 0 and t is (300 - 200) / 2 = 50, so photo point (60, 20) becomes (120, 90).
        float s = Math.min(v.getWidth() / 200f, v.getHeight() / 100f);
        float l = (v.getWidth() - 200 * s) / 2, t = (v.getHeight() - 100 * s) / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, l + x0 * s, t + y0 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, l + x1 * s, t + y1 * s, 0));
    }

    Bitmap done() {
        a.findViewById(R.id.crop_done).performClick();
        assertEquals(Neev_ImageEditActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return Neev_MyUtilConstant.bitmap;
    }

    @Test
    public void dragCornerAndMoveThenDoneCropsThatPart() {
        open();
        // Pulling the top-left corner to (60, 20) leaves a box from x 60 to 200 and y 20 to 100,
        // which is 140 by 80.
        drag(0, 0, 60, 20);
        // Moves left by 20; the downward 30 is stopped by the photo's bottom.
        drag(150, 60, 130, 90);
        Bitmap b = done();
        // The move gives x 40 to 180 with the size unchanged, and the colour edge at photo x 100
        // falls at 100 - 40 = 60 in the crop.
        assertEquals(140, b.getWidth());
        assertEquals(80, b.getHeight());
        assertEquals(Color.RED, b.getPixel(59, 40));
        assertEquals(Color.BLUE, b.getPixel(60, 40));
    }

    @Test
    public void doneAtOnceKeepsWholePhoto() {
        // With no drag, the crop box is the whole photo.
        open();
        assertTrue(photo.sameAs(done()));
    }
}
