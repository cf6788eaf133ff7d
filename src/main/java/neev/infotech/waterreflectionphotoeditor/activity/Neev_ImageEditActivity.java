/*
 * Runs the editing screen for one photo. It shows the picture held in Neev_MyUtilConstant.bitmap,
 * a vertically flipped copy below it that fades out like a water reflection, and optional effect
 * and filter overlays taken from image files in the app's assets. onCreate wires everything. The
 * effect panel, filter panel, sticker strip and text dialog close one another, and each choice
 * ends up as an ImageView bitmap or a sticker view inside frame_layout. Saving takes a snapshot of
 * frame_layout, writes it as a JPEG into an app-named folder on external storage and opens the
 * share screen with its path. Several views and the current text, color and font sit in static
 * fields, so static code such as colorpicker depends on onCreate and openDialog having run first.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import neev.infotech.photowaterreflection.adapter.Neev_FontListAdapter;
import neev.infotech.photowaterreflection.adapter.Neev_StickerAdapter;
import neev.infotech.photowaterreflection.colordialog.Neev_ColorDialog;
import neev.infotech.photowaterreflection.stickerview.Neev_StickerImageView;
import neev.infotech.photowaterreflection.stickerview.Neev_StickerTextView;
import neev.infotech.photowaterreflection.stickerview.Neev_StickerView;
import neev.infotech.photowaterreflection.utils.Neev_Helper;
import neev.infotech.photowaterreflection.utils.Neev_MyUtilConstant;
import neev.infotech.waterreflectionphotoeditor.Neev_MainActivity;
import neev.infotech.waterreflectionphotoeditor.R;

public class Neev_ImageEditActivity extends Activity {

    LinearLayout effect_lay, filter_lay;
    Neev_HorizontalListView effectListView, filterListView;
    /**
     * Effect thumbnails in asset order, filled once in onCreate with one entry per file under
     * assets/effects. A list index is both the adapter position and the click position used to
     * reload the full image.
     */
    ArrayList<Neev_FrameCrown> effectList = new ArrayList<>();
    /**
     * Filter thumbnails in asset order. Position 0 is treated as "no filter" by the click handler,
     * so the first file in assets/filters is never applied as an overlay.
     */
    ArrayList<Neev_FrameCrown> filterList = new ArrayList<>();

    ImageButton back;
    TextView txt_demo;
    /**
     * Static so that static and listener code can reach the container whose drawing cache becomes
     * the saved image and which hosts every sticker view.
     */
    static FrameLayout frame_layout;

    public static ImageView imgFlip;
    static EditText editAddText;
    public static ImageView imgOrigional, imgFilter, imgEffects;

    ImageView imgEffectsClick, imgFilterClick, imgTextClick;


    Toolbar toolbar;
    Typeface tf;

    static RelativeLayout relative_layout;
    Bitmap bmp;
    Bitmap bit;


    /**
     * Text color shared by the text dialog, the color picker and the rendered text sticker. It
     * persists across dialog openings and across instances, being static.
     */
    static int default_color = Color.BLACK;
    static String[] font;

    static int count;
    /**
     * Spinner index of the last chosen font, restored each time openDialog runs.
     */
    static int finalPosition = 0;
    static int view_id;
    /**
     * Last text entered in the dialog, shown again the next time the dialog opens.
     */
    static String writeText;
    public static RecyclerView recyclerView, recyclerViewSticker;
    /**
     * Z-order bookkeeping for stickers made by addStickerTime. Delete removes an entry, and onTop
     * moves an entry to the end.
     */
    private ArrayList<View> mViews;

    Uri mImageUri;
    private String[] stickerNames;


    private ImageLoader imageLoader;
    DisplayImageOptions optsThumb, optsFull;


    public static boolean isEffects = true;
    static Context mContext;

    String savedImagePath;
    String[] names;
    int[] mResIds;
    Neev_Helper helper;

    private String[] effect_data;


    /**
     * Ids of the sticker views built by AddText and addStickerItem. removeBorder looks each id up
     * in frame_layout to hide its controls.
     */
    static ArrayList<Integer> stickerviewId = new ArrayList<Integer>();


    String applicationName;
    private static String FOLDER_NAME = "";
    private File mGalleryFolder;
    String[] filterFiles;
    String[] effectFiles;
    boolean isImageEffectable = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_activity_image_edit);

        // The interstitial is requested at creation so it can be shown later from saveImg or
        // onBackPressed, and it is shown there only if isLoaded reports true.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        mContext = this;
        helper = new Neev_Helper(mContext);
        mViews = new ArrayList<View>();

        applicationName = getResources().getString(R.string.app_name);
        FOLDER_NAME = "" + applicationName;

        // createFolders names the folder after applicationName, so this call must follow the
        // assignment above.
        mGalleryFolder = createFolders();

        // Every listener set below dereferences fields filled by initViews, so it must run first.
        initViews();



        try {
            // getStickers reads stickerNames, so the asset listing has to come before that call.
            stickerNames = getApplicationContext().getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }

        getStickers();


        // The ImageLoader singleton must be initialised before getInstance is used by the
        // thumbnail adapters.
        initImageLoader();

        imageLoader = ImageLoader.getInstance();


        Bitmap bmp = Neev_MyUtilConstant.bitmap;
        imgOrigional.setImageBitmap(bmp);
        // The reflection is computed once from the incoming bitmap. Later overlays and stickers
        // are separate views drawn over it and do not change it.
        imgFlip.setImageBitmap(getWaterReflection(bmp));

        imgEffectsClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the effect panel first hides the filter panel and sticker strip, so at
                // most one of them shows. A second tap on the effect button hides it again.
                filter_lay.setVisibility(View.GONE);
                recyclerViewSticker.setVisibility(View.GONE);
                if (effect_lay.getVisibility() == View.GONE) {
                    effect_lay.setVisibility(View.VISIBLE);
                } else {
                    effect_lay.setVisibility(View.GONE);
                }
            }
        });


        imgFilterClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as for effects, with the filter panel as the target.
                effect_lay.setVisibility(View.GONE);
                recyclerViewSticker.setVisibility(View.GONE);
                if (filter_lay.getVisibility() == View.GONE) {
                    filter_lay.setVisibility(View.VISIBLE);
                } else {
                    filter_lay.setVisibility(View.GONE);
                }
            }
        });
        imgTextClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strips are hidden before the text dialog opens.
                recyclerViewSticker.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                openDialog();
            }
        });


        // Tapping the bare frame ends sticker editing and closes the effect and filter panels.
        frame_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });

        try {
            effectFiles = getAssets().list("effects");
        } catch (IOException e) {
        }
        effectList.clear();


        names = getNames("effects");

        for (String name : names) {
            effectList.add(new Neev_FrameCrown("assets://" + name, true));
        }


        File effectsRoot = new File(getFilesDir() + "effects");
        if (!effectsRoot.exists()) {
            effectsRoot.mkdirs();
        }


        try {
            filterFiles = getAssets().list("filters");
        } catch (IOException e) {
        }
        filterList.clear();
        names = getNames("filters");

        for (String name : names) {
            filterList.add(new Neev_FrameCrown("assets://" + name, true));
        }

        File filtersRoot = new File(getFilesDir() + "filters");
        if (!filtersRoot.exists()) {
            filtersRoot.mkdirs();
        }

        effect_adapter = new FlowerCrownAdapter(this);
        effectListView.setAdapter(effect_adapter);

        filter_adapter = new FlowerCrownAdapter2(this);
        filterListView.setAdapter(filter_adapter);

        effectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {



                Neev_FrameCrown item = effectList.get(position);

                File f = new File(item.FramePath);
                String fileName = f.getName();
                try {
                    bit = getBitmapFromAsset("effects", fileName);
                } catch (Exception e) {
                }
                imgEffects.setImageBitmap(bit);
            }


        });
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // the first entry clears the filter overlay
                if (position == 0) {
                    imgFilter.setImageBitmap(null);
                } else {
                    // Positions 1 and up map straight onto filterList, and the image is decoded
                    // from assets/filters the same way as effects.
                    Neev_FrameCrown item = filterList.get(position);

                    File f = new File(item.FramePath);
                    String fileName = f.getName();
                    try {
                        bit = getBitmapFromAsset("filters", fileName);
                    } catch (Exception e) {
                    }
                    imgFilter.setImageBitmap(bit);


                }


            }
        });
    }




    /**
     * Returns a folder named after the app under external storage, creating it if needed. If it
     * cannot be created, it returns the external storage root instead, so saved files still get a
     * directory.
     */
    private File createFolders() {
        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }

        if (baseDir == null) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            File appFolder = new File(baseDir, applicationName);

            if (appFolder != null) {
                if (!appFolder.exists()) {
                    if (!appFolder.mkdirs()) {
                        baseDir = Environment.getExternalStorageDirectory();
                    } else {
                        baseDir = appFolder;
                    }
                } else
                    baseDir = appFolder;
            }
        }

        return baseDir;
    }


    /**
     * Writes the frame snapshot as a JPEG at quality 70 and registers it with the media scanner so
     * galleries list it. It returns true on success. Any exception, including one raised because
     * no file could be chosen, is caught and turns into false.
     */
    private boolean saveImage() {

        boolean result = true;

        File file = null;
        // A target file is chosen only when the gallery folder exists. The name is "cameff_" plus
        // the current millisecond count, so repeated saves do not overwrite one another.
        if (mGalleryFolder != null) {
            if (mGalleryFolder.exists())
                file = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }

        try {
            Bitmap selectedImage = getFrameBitmap();

            // savedImagePath keeps the saved path so saveImg can hand it to the share screen.
            mImageUri = Uri.parse("file://" + file.getPath());
            savedImagePath = file.getPath();
            isImageEffectable = false;

            // The finally block closes the stream even when compress or flush throws, and the
            // outer catch still turns that into a false result.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            final String[] allFiles = new String[]{file.getAbsolutePath()};
            // Passing the MIME type lets the scanner index the new JPEG immediately. A null
            // callback means completion is not observed.
            MediaScannerConnection.scanFile(this, allFiles,
                    new String[]{"image/jpeg"},
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }



    /**
     * Renders frame_layout (photo, reflection, overlays and stickers) through its drawing cache.
     * The bitmap is created from the cache before destroyDrawingCache releases it, and that order
     * is required.
     */
    public Bitmap getFrameBitmap() {
        frame_layout.postInvalidate();
        frame_layout.setDrawingCacheEnabled(true);
        frame_layout.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(frame_layout.getDrawingCache());
        frame_layout.destroyDrawingCache();
        return bm;
    }







    /**
     * Supplies the effect thumbnails to the horizontal list, reading effectList directly, so the
     * list must be filled before the adapter is set.
     */
    private class FlowerCrownAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public Activity activity;
        int width, height;


        public FlowerCrownAdapter(Activity a) {
            activity = a;
            inflater = LayoutInflater.from(activity);
            inflater = activity.getLayoutInflater();
            DisplayMetrics displayMetrics = activity.getResources()
                    .getDisplayMetrics();
            int screen_width = displayMetrics.widthPixels;
            // Each tile is a square one fifth of the screen width, for example 216 by 216 pixels
            // on a screen 1080 pixels wide.
            width = screen_width / 5;
            height = width;
        }

        @Override
        public int getCount() {
            return effectList.size();
        }

        @Override
        public Object getItem(int position) {
            return effectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list offers no view to reuse. Otherwise the
            // cached holder avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.neev_sub_lay, null);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(
                        width, height));
                holder.ll_border = (LinearLayout) convertView
                        .findViewById(R.id.ll_border);
                holder.iv = (ImageView) convertView
                        .findViewById(R.id.ivpip_tiny);

                holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();



            Neev_FrameCrown item = effectList.get(position);

            // Every entry is created with IsAvailable true in onCreate, so optsFull (no scaling)
            // is what these tiles use.
            if (item.IsAvailable) {
                imageLoader.displayImage(item.FramePath, holder.iv, optsFull);
            } else {
                imageLoader.displayImage(item.FramePath, holder.iv, optsThumb);
            }


            return convertView;
        }


        public class ViewHolder {
            ImageView iv;
            LinearLayout ll_border;
        }
    }

    /**
     * The same tile adapter as FlowerCrownAdapter, reading filterList instead of effectList.
     */
    private class FlowerCrownAdapter2 extends BaseAdapter {
        private LayoutInflater inflater = null;
        public Activity activity;
        int width, height;


        public FlowerCrownAdapter2(Activity a) {
            activity = a;
            inflater = LayoutInflater.from(activity);
            inflater = activity.getLayoutInflater();
            DisplayMetrics displayMetrics = activity.getResources()
                    .getDisplayMetrics();
            int screen_width = displayMetrics.widthPixels;
            width = screen_width / 5;
            height = width;
        }

        @Override
        public int getCount() {
            return filterList.size();
        }

        @Override
        public Object getItem(int position) {
            return filterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.neev_sub_lay, null);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(
                        width, height));
                holder.ll_border = (LinearLayout) convertView
                        .findViewById(R.id.ll_border);
                holder.iv = (ImageView) convertView
                        .findViewById(R.id.ivpip_tiny);

                holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            Neev_FrameCrown item = filterList.get(position);

            if (item.IsAvailable) {
                imageLoader.displayImage(item.FramePath, holder.iv, optsFull);
            } else {
                imageLoader.displayImage(item.FramePath, holder.iv, optsThumb);
            }



            return convertView;
        }


        public class ViewHolder {
            ImageView iv;
            LinearLayout ll_border;
        }
    }


    /**
     * Lists an asset folder and prefixes each name with the folder. For example, "filters"
     * containing b.png gives "filters/b.png". The returned array is the listing array itself,
     * changed in place.
     */
    private String[] getNames(String folder) {
        String[] names = null;
        try {
            names = this.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i=0; i<names.length;i++){
            names[i] = folder+"/"+names[i];
        }
        return names;
    }






    /**
     * Opens the asset at folder/fileName and decodes it. The stream is closed after decoding, and
     * an IOException from open propagates to the caller.
     */
    private Bitmap getBitmapFromAsset(String folder, String fileName) throws IOException
    {
        AssetManager assetManager = getAssets();

        InputStream istr = assetManager.open(folder + "/" + fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }


    /**
     * Builds a new list of sticker asset names on each call, so AddSticker gets a fresh copy every
     * time it opens the strip.
     */
    public ArrayList<String> getStickers() {
        ArrayList<String> stickers = new ArrayList<String>();
        {
            // The loop starts at index 1, so the first name returned by the "stickers" asset
            // listing is never offered as a sticker. If the listing failed, stickerNames is still
            // null here.
            for (int i = 1; i < stickerNames.length; i++) {

                stickers.add(stickerNames[i]);

            }
        }
        return stickers;

    }



    /**
     * Binds the layout views into fields and lists assets/fonts. Spinner positions index into that
     * same font array, so the array order must not change between openDialog and AddText.
     */
    private void initViews() {
        effect_lay = (LinearLayout) findViewById(R.id.effect_lay);

        effectListView = (Neev_HorizontalListView) findViewById(R.id.HorizontalListView1);

        filter_lay = (LinearLayout) findViewById(R.id.filter_lay);

        filterListView = (Neev_HorizontalListView) findViewById(R.id.HorizontalListView2);

        back = (ImageButton) findViewById(R.id.back);
        txt_demo = (TextView) findViewById(R.id.txt_demo);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        imgFlip = (ImageView) findViewById(R.id.imgFlip);
        imgOrigional = (ImageView) findViewById(R.id.imgOrigional);
        imgFilter = (ImageView) findViewById(R.id.imgFilters);
        imgEffects = (ImageView) findViewById(R.id.imgEffects);

        imgEffectsClick = (ImageView) findViewById(R.id.imgEffectsClick);
        imgFilterClick = (ImageView) findViewById(R.id.imgFilterClick);
        imgTextClick = (ImageView) findViewById(R.id.imgTextClick);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewSticker = (RecyclerView) findViewById(R.id.recyclerViewSticker);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.LayoutManager stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSticker.setLayoutManager(stickerLayoutManager);

        AssetManager assets = getAssets();

        try {
            font = assets.list("fonts");

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The back button goes through onBackPressed, so it also returns to the main screen and
        // may show the interstitial.
        back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }



    /**
     * Returns a new bitmap the same size as the input, flipped top to bottom. Its alpha fades from
     * partly opaque at the top row, which mirrors the photo's bottom edge, to fully transparent at
     * the bottom.
     */
    public Bitmap getWaterReflection(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();

        // vertical flip
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);


        Bitmap reflectionImage = Bitmap.createBitmap(image, 0,
                0, width, height, matrix, false);

        Canvas canvas = new Canvas(reflectionImage);
        canvas.drawBitmap(reflectionImage, 0, 0, null);
        Paint paint = new Paint();
        // The gradient runs down the full height, from a partly opaque white to a fully
        // transparent white. CLAMP keeps the end colors beyond that range.
        LinearGradient shader = new LinearGradient(0,
                0, 0, height, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // With DST_IN the rectangle keeps the reflection's own pixels and multiplies their alpha
        // by the gradient's alpha, which produces the fade without tinting the colors.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height, paint);

        return reflectionImage;
    }

    /**
     * Shows the text entry dialog. On Done it turns the styled text into a bitmap sticker through
     * txt_demo and addStickerTime. The dialog also sets the static editAddText that colorpicker
     * later recolors.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.neev_text_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Spinner fontList = (Spinner) dialog.findViewById(R.id.font_list);
        editAddText = (EditText) dialog.findViewById(R.id.edtText);


        // Reopening the dialog restores the previous text, font position and color from the static
        // fields.
        if (!TextUtils.isEmpty(writeText)) {
            editAddText.setText(writeText);
        }

        final ImageView close = (ImageView) dialog.findViewById(R.id.btnClose);

        final ImageButton color = (ImageButton) dialog
                .findViewById(R.id.btnColor);
        ImageButton done = (ImageButton) dialog.findViewById(R.id.btnDone);
        Neev_FontListAdapter adapter = new Neev_FontListAdapter(mContext, font);
        fontList.setAdapter(adapter);
        fontList.setSelection(finalPosition);
        editAddText.setTextColor(default_color);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The text is stored before the empty check, so the next opening shows whatever
                // was typed last, even an empty string.
                writeText = editAddText.getText().toString();

                // Empty text only produces a toast. In both branches the dialog is then dismissed.
                if (editAddText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(Neev_ImageEditActivity.this, "Please Wtite Text!", 2000).show();
                } else {
                    txt_demo.setText(editAddText.getText().toString());
                    txt_demo.setTextColor(default_color);
                    txt_demo.setTypeface(tf);

                    // render the styled text into a bitmap sticker
                    txt_demo.setDrawingCacheEnabled(true);
                    txt_demo.buildDrawingCache();

                    // The drawing cache of txt_demo is copied into bmp and handed to
                    // addStickerTime as a movable sticker.
                    bmp = Bitmap.createBitmap(txt_demo.getDrawingCache());
                    addStickerTime(bmp);
                }

                dialog.cancel();
            }
        });
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                colorpicker();
            }
        });

        fontList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The font file comes from the chosen spinner index. For example, position 2 loads
                // "fonts/" plus font[2]. The index is kept so the next opening selects it again.
                tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/"
                        + font[position]);
                finalPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Builds a text sticker with the font at index pos2 and the current color, gives it a random
     * non-negative id recorded in stickerviewId, and adds it to frame_layout.
     */
    private void AddText(String text, int pos2) {

        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/"
                + font[pos2]);

        final Neev_StickerTextView textSticker = new Neev_StickerTextView(mContext, onTouchSticker);

        textSticker.setText(text);
        textSticker.setTypeface(tf);
        textSticker.setColor(default_color);

        // A negative random id is turned positive. For example, -7 becomes -7 - (-14) = 7.
        int tempviewId = new Random().nextInt();
        if (tempviewId < 0) {
            tempviewId = tempviewId - (2 * tempviewId);
        }
        textSticker.setId(tempviewId);
        stickerviewId.add(tempviewId);

        // Tapping the sticker shows its control items again. removeBorder hides them.
        textSticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textSticker.setControlItemsHidden(false);
            }
        });

        frame_layout.addView(textSticker);

    }

    /**
     * Opens the color dialog starting from default_color. On OK the new color is applied to the
     * dialog's text field at once and stored for the sticker rendered on Done. Cancel changes
     * nothing.
     */
    public static void colorpicker() {
        new Neev_ColorDialog(mContext, default_color,
                new Neev_ColorDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(Neev_ColorDialog dialog) {
                    }

                    @Override
                    public void onOk(Neev_ColorDialog dialog, int color) {
                        editAddText.setTextColor(color);
                        default_color = color;
                    }
                }).show();
    }


    /**
     * Toggles the sticker strip and closes the effect and filter panels and the other strip. Each
     * time the strip opens, a new adapter is built from getStickers, and tapping an item adds that
     * image as a sticker through addStickerTime.
     */
    public void AddSticker(View v) {
        effect_lay.setVisibility(View.GONE);
        filter_lay.setVisibility(View.GONE);

        if (recyclerViewSticker.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.GONE);
            recyclerViewSticker.setVisibility(View.VISIBLE);
            stickerAdapter = new Neev_StickerAdapter(mContext, getStickers());
            stickerAdapter.setOnItemClickListener(new Neev_StickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String data) {
                    addStickerTime(helper.getbitmap(data));

                }
            });
            recyclerViewSticker.setAdapter(stickerAdapter);
        } else {
            recyclerViewSticker.setVisibility(View.GONE);
        }


    }

    Neev_StickerAdapter stickerAdapter;



    /**
     * A static, shared touch callback that does nothing. It is passed to every
     * Neev_StickerTextView and Neev_StickerImageView built here.
     */
    private static Neev_StickerView.OnTouchSticker onTouchSticker = new Neev_StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {

        }
    };

    /**
     * Adds a drawable resource as an image sticker, using the same random positive id scheme as
     * AddText, and closes the sticker strip first.
     */
    private void addStickerItem(int resId) {
        recyclerViewSticker.setVisibility(View.GONE);
        final Neev_StickerImageView sticker = new Neev_StickerImageView(this,
                onTouchSticker);

        sticker.setImageResource(resId);

        int tempviewId = new Random().nextInt();
        if (tempviewId < 0) {
            tempviewId = tempviewId - (2 * tempviewId);
        }
        sticker.setId(tempviewId);
        stickerviewId.add(tempviewId);

        sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sticker.setControlItemsHidden(false);
            }
        });

        frame_layout.addView(sticker);
    }

    /**
     * Ends all sticker editing: it clears the edit state of the current Neev_StickerViews and
     * hides the controls of every sticker whose id is in stickerviewId. Ids that no longer resolve
     * give null, which fails both instanceof checks and is skipped.
     */
    private void removeBorder() {
        filter_lay.setVisibility(View.GONE);
        effect_lay.setVisibility(View.GONE);

        if (currentView != null)
            currentView.setInEdit(false);

        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = frame_layout.findViewById(stickerviewId.get(i));

            if (view instanceof Neev_StickerImageView)
                ((Neev_StickerImageView) view).setControlItemsHidden(true);

            if (view instanceof Neev_StickerTextView)
                ((Neev_StickerTextView) view).setControlItemsHidden(true);

        }
    }

    FlowerCrownAdapter effect_adapter;
    FlowerCrownAdapter2 filter_adapter;

    /**
     * Clears every editing state and closes all panels and strips before saving, so the snapshot
     * is taken with no sticker in edit mode.
     */
    public void saveImg(View v) {

        removeBorder();
        filter_lay.setVisibility(View.GONE);
        effect_lay.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerViewSticker.setVisibility(View.GONE);
        // The share screen opens only after a successful save, because it needs the path stored in
        // savedImagePath.
        if (saveImage()) {
            Toast.makeText(getApplicationContext(),
                    "Image Saved in "
                            + applicationName, Toast.LENGTH_SHORT).show();

            Intent shareIntent = new Intent(Neev_ImageEditActivity.this, Neev_share_Activity.class);
            shareIntent.putExtra("ImagePath", "" + savedImagePath);
            startActivity(shareIntent);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Error in Image Saved ", Toast.LENGTH_SHORT).show();
        }
        // The interstitial is tried after the share screen has been started, whether or not the
        // save succeeded.
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    /**
     * Back does not finish through the default handler. It opens the main activity with CLEAR_TOP
     * and NEW_TASK, then shows the interstitial if one has loaded.
     */
    @Override
    public void onBackPressed() {
        filter_lay.setVisibility(View.GONE);
        effect_lay.setVisibility(View.GONE);
        Intent i = new Intent(mContext, Neev_MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }



    /**
     * Wraps a bitmap in a full-size Neev_StickerViews on top of frame_layout, adds it to mViews
     * and makes it the one in edit mode.
     */
    private void addStickerTime(Bitmap b) {

        final Neev_StickerViews stickerViewT = new Neev_StickerViews(this);
        stickerViewT.setImageBitmap(b);
        stickerViewT.setOperationListener(new Neev_StickerViews.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the z-order list and the layout so the
                // two stay in step.
                mViews.remove(stickerViewT);
                frame_layout.removeView(stickerViewT);
            }

            @Override
            public void onEdit(Neev_StickerViews stickerView) {
                // Moves edit mode to the touched sticker. currentView was set when the first
                // sticker was added through setCurrentEdit, so it is non-null here.
                currentView.setInEdit(false);
                currentView = stickerView;
                currentView.setInEdit(true);
            }

            @Override
            public void onTop(Neev_StickerViews stickerView) {
                // Moves the sticker to the end of mViews. For example, [A, B, C] with onTop(A)
                // becomes [B, C, A], and onTop(C) returns early because C is already last. Only
                // the list order changes here.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                Neev_StickerViews stickerTemp = (Neev_StickerViews) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame_layout.addView(stickerViewT, lp);
        mViews.add(stickerViewT);
        setCurrentEdit(stickerViewT);
    }

    private Neev_StickerViews currentView;


    /**
     * Keeps at most one sticker in edit mode by switching the previous one off before marking the
     * new one. A null currentView, as happens before the first sticker, is skipped.
     */
    private void setCurrentEdit(Neev_StickerViews stickerView) {
        if (currentView != null) {
            currentView.setInEdit(false);
        }
        currentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Two display profiles are defined, both cached on disk and decoded as ARGB_4444. optsFull
     * keeps the original size, and optsThumb scales to the target view and is also the default. A
     * weak memory cache lets the garbage collector reclaim thumbnails.
     */
    private void initImageLoader() {
        optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
        optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                this)
                .defaultDisplayImageOptions(optsThumb).memoryCache(
                        new WeakMemoryCache());

        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Loaded in onCreate and shown only from saveImg and onBackPressed.
     */
    InterstitialAd entryInterstitialAd;

}
