/*
 * Tests the edit screen on a 40x30 photo, green over blue: the reflection drawn at open, the
 * effect and filter strips, saving to a JPEG and sharing it, and going back. The photo reaches the
 * activity through Neev_MyUtilConstant.bitmap before setup, and the tests read its image views and
 * frame through static fields.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.Neev_MainActivity;
import neev.infotech.waterreflectionphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_ImageEditActivityTest {

    Bitmap photo;
    Neev_ImageEditActivity a;

    // A 40x30 photo, green on top, blue from row 15 down, on the edit screen.
    void open() {
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        c.drawColor(Color.GREEN);
        c.clipRect(0, 15, 40, 30);
        c.drawColor(Color.BLUE);
        Neev_MyUtilConstant.bitmap = photo;
        a = Robolectric.buildActivity(Neev_ImageEditActivity.class).setup().get();
    }

    /**
     * Throws on a view with no drawable; for a BitmapDrawable that holds no bitmap it returns
     * null, which the filter test relies on.
     */
    static Bitmap bmp(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    void tap(int id, int pos) {
        AdapterView<?> l = (AdapterView<?>) a.findViewById(id);
        // Builds a fresh row from the adapter instead of using a laid-out child, so it works
        // whether or not the strip has drawn that position; the position also serves as the id.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
    }

    Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(a.getAssets().open(path));
    }

    @Test
    public void opensOnPhotoAndItsFadingReflection() {
        open();
        // The same instance, so the photo is shown as it is.
        assertSame(photo, bmp(Neev_ImageEditActivity.imgOrigional));
        Bitmap r = bmp(Neev_ImageEditActivity.imgFlip);
        int top = r.getPixel(20, 0);
        // The reflection's top row is the photo's bottom row, blue, because the image is flipped;
        // masking with 0xFFFFFF compares the colour without its alpha.
        assertEquals(Color.BLUE & 0xFFFFFF, top & 0xFFFFFF);
        // Alpha fades down the reflection: about 0x70 at row 0, under 0x40 at the middle row 15
        // and under 4 at the last row 29.
        assertEquals(0x70, Color.alpha(top), 3);
        assertTrue(Color.alpha(r.getPixel(20, 15)) < 0x40);
        assertTrue(Color.alpha(r.getPixel(20, 29)) < 4);
    }

    @Test
    public void effectsStripPutsEffectOnPhoto() throws Exception {
        open();
        // Filters first, then effects, so the checks show that the effects button also hides the
        // filter layout.
        a.findViewById(R.id.imgFilterClick).performClick();
        a.findViewById(R.id.imgEffectsClick).performClick();
        assertEquals(View.VISIBLE, shown(R.id.effect_lay));
        assertEquals(View.GONE, shown(R.id.filter_lay));
        tap(R.id.HorizontalListView1, 1);
        // Tile 1 must show effects/effect_2_pink.png, compared pixel for pixel.
        assertTrue(asset("effects/effect_2_pink.png").sameAs(bmp(Neev_ImageEditActivity.imgEffects)));
    }

    @Test
    public void filtersStripPutsFilterAndFirstTileClearsIt() throws Exception {
        open();
        a.findViewById(R.id.imgEffectsClick).performClick();
        a.findViewById(R.id.imgFilterClick).performClick();
        assertEquals(View.VISIBLE, shown(R.id.filter_lay));
        assertEquals(View.GONE, shown(R.id.effect_lay));
        tap(R.id.HorizontalListView2, 2);
        assertTrue(asset("filters/filter_2_cool.png").sameAs(bmp(Neev_ImageEditActivity.imgFilter)));
        tap(R.id.HorizontalListView2, 0);
        // Tile 0 empties the filter view's bitmap instead of loading an asset.
        assertNull(bmp(Neev_ImageEditActivity.imgFilter));
    }

    @Test
    public void saveWritesJpegAndShareScreenSendsIt() {
        open();
        String name = a.getString(R.string.app_name);
        // Called directly with a null view instead of through a button click.
        a.saveImg(null);
        assertEquals("Image Saved in " + name, ShadowToast.getTextOfLatestToast());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Neev_share_Activity.class.getName(), i.getComponent().getClassName());
        File f = new File(i.getStringExtra("ImagePath"));
        // The file goes into a folder named after the app in external storage, is named cameff_
        // plus digits and has the frame's width.
        assertEquals(new File(Environment.getExternalStorageDirectory(), name), f.getParentFile());
        assertTrue(f.getName().matches("cameff_\\d+\\.jpg"));
        assertEquals(Neev_ImageEditActivity.frame_layout.getWidth(),
                BitmapFactory.decodeFile(f.getPath()).getWidth());

        // The share screen is built from the very intent the edit screen started, so the path
        // travels only through the ImagePath extra.
        Neev_share_Activity s = Robolectric.buildActivity(Neev_share_Activity.class, i).setup().get();
        assertNotNull(((ImageView) s.findViewById(R.id.share_image)).getDrawable());
        s.findViewById(R.id.share_button).performClick();
        Intent c = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share button wraps an ACTION_SEND of the file's Uri in a chooser.
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOpensMainWithClearTop() {
        open();
        a.findViewById(R.id.back).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Neev_MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
