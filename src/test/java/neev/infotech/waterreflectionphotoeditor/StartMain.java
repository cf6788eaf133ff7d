/*
 * Draws the main screen into a PNG once a PromoServer has served three promo apps and their icons
 * have loaded. It asserts nothing; its only output is the picture.
 */
package neev.infotech.waterreflectionphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.PromoServer;

/**
 * The start: the main screen with the promo stand-in serving three apps, drawn into
 * target/main-screen.png. Run: mvn -B test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

    @Test
    public void start() throws Exception {
        PromoServer server = PromoServer.start(Arrays.asList("com.example.sunset", "com.example.lake", "com.example.snow"),
                Arrays.asList("Sunset", "Lake", "Snow"));
        server.useAsProxy();
        Neev_MainActivity main = Robolectric.buildActivity(Neev_MainActivity.class).setup().visible().get();
        ViewGroup strip = main.findViewById(R.id.HorizontalListView);
        // Polls up to 100 times with an idle and a 100 ms sleep each, so about ten seconds; if the
        // icons never load, the screen is drawn anyway.
        for (int i = 0; i < 100 && !iconsShown(strip); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = main.getWindow().getDecorView();
        // Sized from the decor view after setup and visible, so the picture covers the whole
        // window as laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * True only when exactly three rows exist and each row's icon holds a BitmapDrawable; a null
     * drawable or any other drawable type counts as not loaded.
     */
    static boolean iconsShown(ViewGroup strip) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (!(((ImageView) strip.getChildAt(i).findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return strip.getChildCount() == 3;
    }
}
