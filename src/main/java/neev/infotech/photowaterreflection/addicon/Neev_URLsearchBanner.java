/*
 * Offers accessors for the icon and description lists that return each task's doInBackground
 * result directly instead of going through execute.
 */
package neev.infotech.photowaterreflection.addicon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Neev_URLsearchBanner {
	public Neev_URLsearchBanner() {

	}

	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	// runs the request synchronously on the calling thread
	public String[] get_app_packagename_listbanner_icon() {

		return new getAppPackagename_listbanner_icon()
				.doInBackground();

	}

	/**
	 * Returns null on any request failure.
	 */
	public String[] get_app_packagename_listbanner() {

		return new getAppPackagename_listbanner_name()
				.doInBackground();

	}
}
