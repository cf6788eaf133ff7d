/*
 * Tests text and stickers on the edit screen over a flat 640x200 photo. Helpers send touches to
 * the frame layout and idle after each one; sticker adds a sticker from the strip and records the
 * frame's centre in x and y; draw, has and near read view pixels.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.R;

// Text and stickers on the edit screen, from a photo made here.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_StickerTest {
    /**
     * PHOTO fills the photo, PINK is the colour the picker gives with red and blue at 255, and DEL
     * is a colour the tests expect only on the selected sticker.
     */
    static final int PHOTO = 0xFF90CAF9, PINK = 0xFFFF00FF, DEL = 0xFFF44336;
    Neev_ImageEditActivity a;
    FrameLayout frame;
    /**
     * The frame's centre, set by sticker and shifted by dragScaleDelete as the sticker moves.
     */
    int x, y;

    @Before
    public void start() {
        // Set before the activity is built, because the activity reads it during setup.
        Neev_MyUtilConstant.bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
        Neev_MyUtilConstant.bitmap.eraseColor(PHOTO);
        a = Robolectric.buildActivity(Neev_ImageEditActivity.class).setup().get();
        frame = a.findViewById(R.id.frame_layout);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view into a bitmap of its own size; sticker pixels are read at frame coordinates,
     * so the tests rely on each sticker view spanning the frame from its origin.
     */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static boolean has(View v, int color) {
        Bitmap b = draw(v);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : px) if (p == color) return true;
        return false;
    }

    /**
     * Sums the red, green and blue gaps and ignores alpha, to allow for JPEG loss in the saved
     * image.
     */
    static boolean near(int c, int d) {
        return Math.abs(Color.red(c) - Color.red(d)) + Math.abs(Color.green(c) - Color.green(d))
                + Math.abs(Color.blue(c) - Color.blue(d)) < 40;
    }

    void touch(int action, float tx, float ty) {
        frame.dispatchTouchEvent(obtain(0, 0, action, tx, ty, 0));
        idle();
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    View row(int id, int i) {
        // Child i of the row that holds the given button: position 3 beside imgTextClick opens the
        // sticker strip, and position 1 beside back saves.
        return ((ViewGroup) a.findViewById(id).getParent().getParent()).getChildAt(i);
    }

    View sticker(int i) {
        Neev_ImageEditActivity.recyclerViewSticker.getChildAt(i).performClick();
        idle();
        x = frame.getWidth() / 2;
        y = frame.getHeight() / 2;
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void textDialog() throws Exception {
        click(a.findViewById(R.id.imgTextClick));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getAssets().list("fonts").length,
                ((Spinner) d.findViewById(R.id.font_list)).getAdapter().getCount());
        d.findViewById(R.id.btnColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seekRed)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.seekBlue)).setProgress(255);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        EditText text = d.findViewById(R.id.edtText);
        assertEquals(PINK, text.getCurrentTextColor());
        int n = frame.getChildCount();
        text.setText("Hello");
        d.findViewById(R.id.btnDone).performClick();
        idle();
        // The new view must sit right after the existing children and be drawn in the chosen
        // colour.
        assertTrue(frame.getChildAt(n) instanceof Neev_StickerViews && has(frame.getChildAt(n), PINK));

        click(row(R.id.imgTextClick, 3));
        sticker(0);
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, x + 90, y - 40);
        touch(ACTION_UP, x + 90, y - 40);

        click(a.findViewById(R.id.imgTextClick));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtText)).setText("");
        d.findViewById(R.id.btnDone).performClick();
        assertEquals("Please Wtite Text!", ShadowToast.getTextOfLatestToast());
        assertEquals(n + 2, frame.getChildCount());
    }

    @Test
    public void stickerStrip() throws Exception {
        click(row(R.id.imgTextClick, 3));
        assertEquals(View.VISIBLE, Neev_ImageEditActivity.recyclerViewSticker.getVisibility());
        // The strip has one tile fewer than the stickers folder has files.
        assertEquals(a.getAssets().list("stickers").length - 1,
                Neev_ImageEditActivity.recyclerViewSticker.getChildCount());
        View first = sticker(0);
        assertTrue(has(first, DEL));
        View second = sticker(1);
        assertTrue(has(second, DEL));
        assertFalse(has(first, DEL));
    }

    @Test
    public void dragScaleDelete() {
        click(row(R.id.imgTextClick, 3));
        View s = sticker(0);
        int c = draw(s).getPixel(x, y);
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, x - 60, y);
        touch(ACTION_UP, x - 60, y);
        Bitmap b = draw(s);
        assertEquals(c, b.getPixel(x - 60, y));
        // After a 60 px drag to the left, the old centre is fully transparent and the centre
        // colour has moved with the sticker.
        assertEquals(0, b.getPixel(x, y));
        x -= 60;
        touch(ACTION_DOWN, x + 48, y + 48);
        touch(ACTION_MOVE, x + 72, y + 72);
        touch(ACTION_UP, x + 72, y + 72);
        // A drag from 48 to 72 px down-right of the centre scales the sticker, so its colour now
        // reaches 60 px right of the centre.
        assertEquals(c, draw(s).getPixel(x + 60, y));

        touch(ACTION_DOWN, 5, 5);
        touch(ACTION_UP, 5, 5);
        assertFalse(has(s, DEL));
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
        assertTrue(has(s, DEL));
        touch(ACTION_DOWN, x - 72, y - 72);
        // A touch down 72 px up-left of the scaled sticker's centre removes it from the frame.
        assertEquals(-1, frame.indexOfChild(s));
    }

    @Test
    public void saveDropsHandles() throws Exception {
        click(row(R.id.imgTextClick, 3));
        Bitmap before = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas black = new Canvas(before);
        black.drawColor(Color.BLACK);
        // The frame is drawn over black before any sticker is added, as a reference for points
        // outside the sticker's picture.
        frame.draw(black);
        int c = draw(sticker(0)).getPixel(x, y);
        click(row(R.id.back, 1));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(
                shadowOf(a).getNextStartedActivity().getStringExtra("ImagePath")));
        assertTrue(near(c, saved.getPixel(x, y)));
        assertTrue(near(before.getPixel(x - 48, y - 48), saved.getPixel(x - 48, y - 48)));
        // The saved image keeps the sticker's centre colour but matches the reference 48 px
        // diagonally from the centre, so the selection drawing is left out of the save.
        assertTrue(near(before.getPixel(x + 48, y + 48), saved.getPixel(x + 48, y + 48)));
    }
}
