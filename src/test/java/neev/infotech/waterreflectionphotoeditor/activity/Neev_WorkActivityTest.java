/*
 * Tests the saved-work grid and the pager opened from it, using real JPEG files in the folder that
 * Neev_MyUtilConstant.outputPath names. save writes numbered files in distinct hues; work and tap
 * build the activities and wait for loading to end; answer drives the delete dialog. The checks
 * cover list order, the empty state, a removed cell's refresh, sharing, and deleting down to no
 * images.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.Neev_MainActivity;
import neev.infotech.waterreflectionphotoeditor.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My work: the grid of saved images and the gallery pager over them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_WorkActivityTest {

    File dir;

    @Before
    public void setUp() {
        // The folder is the app name under external storage; outputPath is set here so the
        // activities read the same folder the tests write to.
        dir = new File(Neev_MyUtilConstant.outputPath = Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
    }

    File save(int n) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.RGB_565);
        // Hue n*80 at full saturation and value: n = 1 gives hue 80 with red 170 of 255, and n = 2
        // gives hue 160 with red 0, so the files can be told apart by colour even after JPEG.
        b.eraseColor(Color.HSVToColor(new float[]{n * 80, 1, 1}));
        File f = new File(dir, "cameff_" + n + ".jpg");
        FileOutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 70, o);
        o.close();
        return f;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of an idle and a 10 ms sleep, about two seconds; on timeout it returns
        // quietly.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    Neev_WorkActivity work() throws Exception {
        Neev_WorkActivity a = Robolectric.buildActivity(Neev_WorkActivity.class).setup().get();
        View bar = a.findViewById(R.id.progressBar);
        // Loading ends when the progress bar goes away, so after that the grid or the no-data view
        // is final.
        await(() -> bar.getVisibility() == View.GONE);
        return a;
    }

    Neev_WorkGalleryActivity tap(int pos) throws Exception {
        Neev_WorkActivity w = work();
        GridView grid = w.findViewById(R.id.grid);
        // The position doubles as the id, and the cell view is the laid-out child.
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        Intent i = shadowOf(w).getNextStartedActivity();
        assertEquals(Neev_WorkGalleryActivity.class, shadowOf(i).getIntentClass());
        Neev_WorkGalleryActivity g = Robolectric.buildActivity(Neev_WorkGalleryActivity.class, i).setup().get();
        ViewPager p = g.findViewById(R.id.imagePager);
        // The pager's adapter is set after loading, so the test waits for it before returning.
        await(() -> p.getAdapter() != null);
        return g;
    }

    @Test
    public void gridListsNewestFirstOrNoData() throws Exception {
        Neev_WorkActivity a = work();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.grid).getVisibility());

        // The files are written out of order, 1 3 2 4, yet the expected list is 4 3 2 1:
        // descending by the number in the name, not by write order.
        File f1 = save(1), f3 = save(3), f2 = save(2), f4 = save(4);
        a = work();
        GridView grid = a.findViewById(R.id.grid);
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) items.add(new File((String) grid.getItemAtPosition(i)));
        assertEquals(Arrays.asList(f4, f3, f2, f1), items);
    }

    @Test
    public void removedItemsCellShowsTheNextImage() throws Exception {
        save(1);
        save(2);
        GridView grid = work().findViewById(R.id.grid);
        // red of the first cell: save(2), hue 160, has none; save(1), hue 80, has plenty
        IntSupplier red = () -> {
            Drawable d = ((ImageView) grid.getChildAt(0).findViewById(R.id.grid_image)).getDrawable();
            return d == null ? -1 : Color.red(((BitmapDrawable) d).getBitmap().getPixel(30, 20));
        };
        await(() -> red.getAsInt() >= 0);
        assertTrue(red.getAsInt() < 100);
        // Removing the first cell, save(2), must make the grid rebind position 0 to save(1).
        Neev_WorkActivity.adapter.removeItem(0);
        await(() -> red.getAsInt() > 100);
        assertTrue(red.getAsInt() > 100);
    }

    @Test
    public void tapOpensPageShareSendsFile() throws Exception {
        save(1);
        File f = save(2);
        save(3);
        // Newest first gives 3, 2, 1, so position 1 is save(2), the file that share must send.
        Neev_WorkGalleryActivity g = tap(1);
        assertEquals(1, ((ViewPager) g.findViewById(R.id.imagePager)).getCurrentItem());

        g.findViewById(R.id.imgShare).performClick();
        Intent c = shadowOf(g).getNextStartedActivity();
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void answer(Neev_WorkGalleryActivity g, int button) {
        // Opens the delete dialog for the current page, presses the given button, then idles so
        // that its action finishes.
        g.findViewById(R.id.imgDelete).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteAsksThenRemovesPage() throws Exception {
        File f1 = save(1), f2 = save(2);
        // Position 0 is save(2), the newest.
        Neev_WorkGalleryActivity g = tap(0);
        ViewPager p = g.findViewById(R.id.imagePager);
        answer(g, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(f2.exists());
        assertEquals(2, p.getAdapter().getCount());

        answer(g, AlertDialog.BUTTON_POSITIVE);
        assertFalse(f2.exists());
        assertTrue(f1.exists());
        assertEquals(1, p.getAdapter().getCount());
        // One image is left, so the gallery stays open.
        assertNull(shadowOf(g).getNextStartedActivity());

        // Deleting the last image opens the main screen with CLEAR_TOP.
        answer(g, AlertDialog.BUTTON_POSITIVE);
        assertFalse(f1.exists());
        Intent i = shadowOf(g).getNextStartedActivity();
        assertEquals(Neev_MainActivity.class, shadowOf(i).getIntentClass());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
