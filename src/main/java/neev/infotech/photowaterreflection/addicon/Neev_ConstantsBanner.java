/*
 * Holds process-wide static state for the banner code: intent extra keys, a developer-mode switch,
 * a context, flags, string arrays and a shared ImageLoader. Fields are public and mutable, so
 * callers share values by writing and reading them directly.
 */
package neev.infotech.photowaterreflection.addicon;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Neev_ConstantsBanner {
	// INTENT extra
	public static class Extra {

		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";

		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

		public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
	}

	public static class Config {

		public static final boolean DEVELOPER_MODE = false;

	}

	

	

	public static Context mContext = null;
	public static boolean flg_bottom_img = false;
	public static boolean isloadcomplete = false;
	public static String PACKAGE_NAME;
	public static String[] MENU_ITEMS;

	public static int next = 0;

	public static String[] IMAGES;
	public static String[] appnamelistbanner;
	public static String[] appdesclistbanner;
	public static String[] apppackagenamelistbanner;
	public static String[] imageListbanner;
	public static DisplayImageOptions options;
	/**
	 * The ImageLoader singleton is fetched when the class first loads.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The private constructor keeps the holder from being instantiated.
	 */
	private Neev_ConstantsBanner() {
	}

	public static class variables {
		/**
		 * Starts empty until setappname is called.
		 */
		public static String APP_NAME = "";

		public static void setappname(String _appname) {
			APP_NAME = _appname;
		}

		public static String getappname() {
			return APP_NAME;
		}
	}

}
