/*
 * Robolectric tests of the main screen: the promo strip filled from a PromoServer with its market
 * intents and click reports, the offline toast, the camera and gallery paths into the crop screen,
 * and the exit dialog. Each test builds the activity through start or strip, drives it with
 * clicks, touches and activity results, then reads started intents from the ShadowActivity, idling
 * the main looper wherever work is posted.
 */
package neev.infotech.waterreflectionphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.activity.Neev_HorizontalListView;
import neev.infotech.waterreflectionphotoeditor.activity.Neev_ImageCropActivity;
import standin.PromoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_MainActivityTest {
    /**
     * The app's own package, served among the others so that startShowsButtonsAndStrip can check
     * it is left out of the strip.
     */
    static final String ME = "neev.infotech.waterreflectionphotoeditor";
    PromoServer server;
    Neev_MainActivity main;
    ShadowActivity shadow;

    /**
     * Clears the statics that Neev_Icon_Utils and Neev_MyUtilConstant keep across tests in the
     * same JVM, so one test's loaded list or bitmap cannot satisfy the next test's checks.
     */
    @Before
    public void setUp() {
        Neev_Icon_Utils.load = false;
        Neev_Icon_Utils.packArr = Neev_Icon_Utils.namearr = null;
        Neev_MyUtilConstant.bitmap = null;
    }

    @After
    public void tearDown() {
        // Only strip starts a server, so every other test leaves this null.
        if (server != null) server.stop();
    }

    void start(boolean online) {
        if (!online) {
            // A null active network is how offline is simulated, and it must be set before the
            // activity is built, because offlineToastsAndLeavesStripEmpty reads the toast straight
            // after setup.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        main = Robolectric.buildActivity(Neev_MainActivity.class).setup().visible().get();
        shadow = shadowOf(main);
    }

    /** The strip, online with the stand-in serving two apps and this one. */
    Neev_HorizontalListView strip() throws Exception {
        // Three apps are served, one of them this app, so the strip should show two rows.
        server = PromoServer.start(Arrays.asList("com.a.one", ME, "com.b.two"), Arrays.asList("One", "Me", "Two"));
        server.useAsProxy();
        start(true);
        Neev_HorizontalListView list = main.findViewById(R.id.HorizontalListView);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 100 ms between checks, so it
     * waits about ten seconds at most; on timeout it returns quietly and the caller's asserts
     * report the failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * A down and an up at the same point, 10 ms apart, then an idle so that any click the list
     * posts runs before the caller checks started intents.
     */
    static void tap(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A 40x30 JPEG; assertCropOpened checks for width 40 to prove that this image reached the crop
     * screen.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    void assertCropOpened() {
        assertEquals(Neev_ImageCropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, Neev_MyUtilConstant.bitmap.getWidth());
    }

    @Test
    public void startShowsButtonsAndStrip() throws Exception {
        Neev_HorizontalListView list = strip();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "One" : "Two", ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        for (int id : new int[]{R.id.imgCamera, R.id.imgGallery, R.id.imgSaved}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void tapAndInstallOpenMarket() throws Exception {
        Neev_HorizontalListView list = strip();
        View row = list.getChildAt(1), install = row.findViewById(R.id.btn_install);
        // Both taps hit the second row, com.b.two: first the row body, then a point inside the
        // install button, found by adding the button's left and top offsets.
        tap(list, row.getLeft() + 5, 5);
        tap(list, row.getLeft() + install.getLeft() + 5, install.getTop() + 5);
        // Each tap must start exactly one market view for com.b.two, and the null check below
        // proves no third one was started.
        for (int i = 0; i < 2; i++) {
            Intent market = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.b.two", market.getDataString());
        }
        assertNull(shadow.getNextStartedActivity());
        // The click reports can arrive after the intents have started, so the test waits until
        // both are recorded before checking their fields.
        waitFor(() -> server.getClicks().size() == 2);
        for (Map<String, String> click : server.getClicks()) {
            assertEquals(Map.of("packagefrom", ME, "packageto", "com.b.two", "type", "icon"), click);
        }
    }

    @Test
    public void offlineToastsAndLeavesStripEmpty() {
        start(false);
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((Neev_HorizontalListView) main.findViewById(R.id.HorizontalListView)).getAdapter());
    }

    /** Under targetSdk 22 a capture's file Uri goes through the media provider's scan_file: keep it. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Answers every call with an EXTRA_STREAM that holds a file Uri built from arg; the other
         * methods return empty values.
         */
        public Bundle call(String m, String arg, Bundle e) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    @Test
    public void cameraPhotoOpensCrop() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        start(false);
        main.findViewById(R.id.imgCamera).performClick();
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture must not open the crop screen.
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // The activity chose the output file in EXTRA_OUTPUT, and the JPEG is written there only
        // after the cancel, so the later OK result finds a real image.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write(jpeg());
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertCropOpened();
    }

    @Test
    public void galleryPickOpensCrop() {
        start(false);
        main.findViewById(R.id.imgGallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        // An OK result with no data Uri must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivity());
        Uri uri = Uri.parse("content://picker/1");
        // Robolectric's content resolver serves the JPEG bytes for this Uri when the activity
        // opens it.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertCropOpened();
    }

    @Test
    public void backAsksAndYesFinishes() {
        start(false);
        main.onBackPressed();
        // The looper is idled after the positive click so that a posted finish runs before
        // isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
