/*
 * Home screen of the app. It loads an interstitial and a banner ad. The camera and gallery buttons
 * start a capture or a picker, and onActivityResult puts the chosen image into
 * Neev_MyUtilConstant.bitmap and opens the crop screen. When online, a background task fetches
 * promoted apps once per process and drops those already installed. The result goes into the
 * static lists in Neev_Icon_Utils, which the horizontal list's adapter reads directly. Tapping a
 * row, or its install button, opens the store page and sends a click counter request.
 */
package neev.infotech.waterreflectionphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import neev.infotech.photowaterreflection.addicon.Neev_AppStatusBanner;
import neev.infotech.photowaterreflection.addicon.Neev_ConstantsBanner;
import neev.infotech.photowaterreflection.addicon.Neev_Request_clickcounter;
import neev.infotech.photowaterreflection.addicon.Neev_URLsearchBanner;
import neev.infotech.photowaterreflection.utils.Neev_ImageUtil;
import neev.infotech.photowaterreflection.utils.Neev_ImageUtilHelper;
import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.photowaterreflection.utils.Neev_MyUtilMethods;
import neev.infotech.waterreflectionphotoeditor.activity.Neev_HorizontalListView;
import neev.infotech.waterreflectionphotoeditor.activity.Neev_ImageCropActivity;
import neev.infotech.waterreflectionphotoeditor.activity.Neev_WorkActivity;

public class Neev_MainActivity extends ActionBarActivity {

    /**
     * Request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST = 111;
    private static final int GALLERY_REQUEST = 222;
    InterstitialAd entryInterstitialAd;
    Context mContext;
    ImageLoader imgLoader;
    DisplayImageOptions imgoptions;
    Neev_HorizontalListView HoriList;
    SimpleAdapter adapter;

    /**
     * Set by the camera click to the file the photo is written into, and read back in
     * onActivityResult.
     */
    public static File myFile;
    /**
     * Filled in initView and used by Neev_MyUtilConstant.outputPath to name the output folder.
     */
    public static String appName;

    public static Bitmap bmp;
    public String CROPPED_IMAGE_FILEPATH;

    ImageView camera, gallery, save;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_activity_main);

        // Loaded up front so it can be ready when a button is pressed; each button shows it only
        // if isLoaded() is true.
        entryInterstitialAd = new InterstitialAd(this);

        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);


        AdView banAdView = (AdView) findViewById(R.id.adView);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        banAdView.loadAd(bannerAdRequest);

        // Listeners and the adapter use mContext because "this" inside an inner class is not the
        // activity.
        mContext = this;


        // Must run before the listeners below are set, because camera, gallery and save are only
        // assigned here.
        initView();

        HoriList = (Neev_HorizontalListView) findViewById(R.id.HorizontalListView);

        // When offline, no adapter is set, so the list stays empty.
        if (Neev_AppStatusBanner.getInstance(this).isOnline(this)) {
            try {

                initImageLoader(this);
                // load is set before the first fetch starts, so a recreated activity builds the
                // adapter from the static lists already held instead of fetching again.
                if (Neev_Icon_Utils.load) {
                    adapter = new SimpleAdapter();
                    HoriList.setAdapter(adapter);
                } else {
                    Neev_Icon_Utils.load = true;
                    new GetImagebennerIcon().execute();
                }

            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
        }

        HoriList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + Neev_Icon_Utils.packArr.get(position)));
                    new Neev_Request_clickcounter(Neev_Icon_Utils.packArr.get(position), getPackageName(), "icon").execute();
                    startActivity(intent);

                } catch (Exception e) {

                }

            }
        });


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Returns the file the camera app will write to; onActivityResult needs it to find
                // the photo.
                myFile = Neev_ImageUtilHelper.getCaptureImage(mContext, CAMERA_REQUEST);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Neev_ImageUtilHelper.galleryIntent(mContext, GALLERY_REQUEST);

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the saved-work screen with no image handoff.
                startActivity(new Intent(mContext, Neev_WorkActivity.class));

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });

    }

    private void initView() {

        camera = (ImageView) findViewById(R.id.imgCamera);
        gallery = (ImageView) findViewById(R.id.imgGallery);
        save = (ImageView) findViewById(R.id.imgSaved);

        appName = getResources().getString(R.string.app_name);

    }

    @Override
    public void onBackPressed() {
        // Back is handed to ExitApp instead of the default finish.
        Neev_MyUtilMethods.ExitApp(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A camera result counts only with RESULT_OK and a known target file; anything else is
        // ignored.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

            if (myFile != null && myFile.getPath() != null) {

                 // Stored in the shared static field because the crop screen gets no extras and
                 // reads the image from there.
                 Neev_MyUtilConstant.bitmap = Neev_ImageUtil.getInstant().getCompressedBitmap(myFile.getPath());

                openCropImageView();
            }
        } else if (requestCode == GALLERY_REQUEST) {
            // For the gallery, a cancelled pick or an empty Intent leaves the previous shared
            // bitmap in place.
            if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                Uri uri = data.getData();

                Bitmap bmp = Neev_ImageUtilHelper.getBitmap(mContext, uri);
                Neev_MyUtilConstant.bitmap = bmp;
                openCropImageView();

            }
        }
    }


    /**
     * Puts nothing in the Intent, so callers must set Neev_MyUtilConstant.bitmap first.
     */
    public void openCropImageView() {
        Intent intent = new Intent(mContext, Neev_ImageCropActivity.class);
        startActivity(intent);
    }


    /**
     * getPackageInfo throws when the package is absent; any exception counts as not installed.
     */
    private boolean checkPackageExist(String packagename) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Runs on each onCreate while online, before any displayImage. LIFO order loads the most
     * recently requested icons first, which are usually the ones on screen. Disk cache files are
     * named by MD5 of the URL.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }


    /**
     * Reads Neev_Icon_Utils.packArr and namearr directly, so both must be non-null and in the same
     * order before the adapter is set.
     */
    class SimpleAdapter extends BaseAdapter {

        private class ViewHolder {

            public ImageView imageView;
            public TextView tvTitle;
            public Button btndownload;
            public ImageView img;
            public LinearLayout ll_row;

        }

        /**
         * Builds the shared display options used by getView: a transparent placeholder, memory and
         * disk caching, and RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
         */
        private SimpleAdapter() {
            imgoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.transparent)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getCount() {
            return Neev_Icon_Utils.packArr.size();
        }

        @Override
        public Object getItem(int position) {
            return Neev_Icon_Utils.packArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new random frame 0–2 is picked on every bind, so a row's frame can change when it
            // scrolls back; frame 1 resolves to "<package>:drawable/frm1".
            int frame = new Random().nextInt(3);

            final String pack = getPackageName();

            int id = getResources().getIdentifier(pack + ":drawable/" + "frm" + frame, null, null);

            // Decoded again on every bind, with no caching.
            final Bitmap icon = BitmapFactory.decodeResource(getResources(), id);

            final LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // kept in the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.neev_online_applist, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.icon);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.tvTitle = (TextView) view.findViewById(R.id.title);
                holder.btndownload = (Button) view.findViewById(R.id.btn_install);
                holder.ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }

            // URL is the addUrl1icon string plus the package name plus ".png", e.g. base +
            // "com.example.app.png".
            final String iconUrl = new StringBuilder(getResources().getString(R.string.addUrl1icon)).append(Neev_Icon_Utils.packArr.get(position)).append(".png").toString();

            imgLoader.displayImage(iconUrl, holder.imageView, imgoptions);

            // namearr is read at the same position as packArr; the "" prefix makes a null entry
            // show as "null".
            holder.tvTitle.setText("" + Neev_Icon_Utils.namearr.get(position));

            holder.img.setImageBitmap(icon);

            // Same store-and-counter action as a list item tap, bound per row to its position.
            holder.btndownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=" + Neev_Icon_Utils.packArr.get(position)));
                        new Neev_Request_clickcounter(Neev_Icon_Utils.packArr.get(position), getPackageName(), "icon").execute();
                        startActivity(intent);

                    } catch (Exception e) {

                    }

                }
            });


            return view;
        }

    }

    public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {

            // Set on the UI thread before the background fetch, which may rely on it.
            Neev_ConstantsBanner.PACKAGE_NAME = getResources().getString(R.string.packagename);
        }

        @Override
        public Boolean doInBackground(Void... params) {

            Neev_URLsearchBanner urlSearch = new Neev_URLsearchBanner();
            // Two parallel arrays are fetched: package names and app names, matched by index.
            Neev_ConstantsBanner.apppackagenamelistbanner = urlSearch.get_app_packagename_listbanner_icon();
            Neev_ConstantsBanner.appnamelistbanner = urlSearch.get_app_packagename_listbanner();

            // Both lists are replaced on each run, so stale entries from an earlier fetch never
            // mix in.
            Neev_Icon_Utils.namearr = new ArrayList<String>();
            Neev_Icon_Utils.packArr = new ArrayList<String>();

            if (Neev_ConstantsBanner.apppackagenamelistbanner != null && Neev_ConstantsBanner.appnamelistbanner != null) {

                for (int i = 0; i < Neev_ConstantsBanner.apppackagenamelistbanner.length; i++) {

                    // Both loops filter by the package at i, so namearr stays in step with
                    // packArr.
                    if (!checkPackageExist(Neev_ConstantsBanner.apppackagenamelistbanner[i])) {
                        Neev_Icon_Utils.packArr.add(Neev_ConstantsBanner.apppackagenamelistbanner[i]);
                    }
                }

                for (int i = 0; i < Neev_ConstantsBanner.appnamelistbanner.length; i++) {

                    if (!checkPackageExist(Neev_ConstantsBanner.apppackagenamelistbanner[i])) {
                        Neev_Icon_Utils.namearr.add(Neev_ConstantsBanner.appnamelistbanner[i]);
                    }
                }

                // Success means at least one listed app is not installed; a null array from the
                // fetch also gives false.
                if (Neev_Icon_Utils.packArr.size() > 0)
                    return true;
                else
                    return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Records the outcome for other screens; on false the adapter is not created and the
            // list stays empty.
            Neev_Icon_Utils.packageisLoad = result;

            if (result) {

                adapter = new SimpleAdapter();
                HoriList.setAdapter(adapter);
            }

        }

    }


}
