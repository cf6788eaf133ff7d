package neev.infotech.photowaterreflection.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, for the promo strip.
 */
public class Neev_AppStatusBanner {

    private static Neev_AppStatusBanner instance;

    /**
     * The context is not kept or used. One instance serves every caller.
     */
    public static Neev_AppStatusBanner getInstance(Context context) {
        if (instance == null) {
            instance = new Neev_AppStatusBanner();
        }
        return instance;
    }

    /** True when the active network is connected. */
    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
