/*
 * Pages through the saved images full-screen, starting at the cell tapped in Neev_WorkActivity.
 * The pager adapter is built from Neev_WorkActivity.bitmapPaths, and share and delete also look up
 * paths there by the current page index. Delete opens a confirmation dialog first; on Yes it
 * removes the file and the page, moves to a valid neighbouring page, and opens the main activity
 * once no pages remain. An interstitial ad loads in onCreate and is shown after share, after the
 * delete button and on back, but only when it has loaded.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import neev.infotech.photowaterreflection.adapter.Neev_GalleryAdapter;
import neev.infotech.photowaterreflection.utils.Neev_ImageUtilHelper;
import neev.infotech.waterreflectionphotoeditor.Neev_MainActivity;
import neev.infotech.waterreflectionphotoeditor.R;

public class Neev_WorkGalleryActivity extends Activity {

    ViewPager imagePager;
    Neev_GalleryAdapter adapter;
    Context mContext;
    ImageButton back;
    ImageView share;
    ImageView undo;
    ImageView delete;
    /**
     * Filled by this screen's load task, but the adapter and the share and delete lookups all read
     * Neev_WorkActivity.bitmapPaths instead.
     */
    public static ArrayList<String> bitmapPaths = new ArrayList<String>();
    /**
     * The page index captured when share or delete is tapped; the delete dialog's Yes handler
     * reads it later.
     */
    int position;
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.neev_activity_image_gallery);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        entryInterstitialAd.loadAd(adRequest);

        // Initiate a generic request to load it with an ad
        AdView banAdView = (AdView) findViewById(R.id.adView);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        banAdView.loadAd(bannerAdRequest);

        mContext = this;

        initViews();

        // Started once here rather than in onResume, so the pager is not rebuilt when the screen
        // returns to the foreground.
        new ImageLoadTask().execute();

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                position = imagePager.getCurrentItem();
                // The pager's page index must match an index in Neev_WorkActivity's list, because
                // the path is taken from there.
                Neev_ImageUtilHelper.shareBitmapImage(mContext, Neev_WorkActivity.bitmapPaths.get(position));
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Captured before the dialog opens, so the Yes handler deletes the page that was
                // current when the button was tapped.
                position = imagePager.getCurrentItem();
                deletePicture();
                // This runs right after the dialog is shown, before the user has chosen Yes or No.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

    private void initViews() {

        imagePager = (ViewPager) findViewById(R.id.imagePager);
        share = (ImageView) findViewById(R.id.imgShare);
        // Undo is only looked up here; this screen gives it no listener.
        undo = (ImageView) findViewById(R.id.imgUndo);
        delete = (ImageView) findViewById(R.id.imgDelete);
        back = (ImageButton) findViewById(R.id.back);
    }

    /**
     * Loads the saved image paths in the background and fills the pager.
     */
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            adapter = null;
        }

        @Override
        protected Void doInBackground(Void... params) {

            bitmapPaths = Neev_ImageUtilHelper.LoadImagesPath();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Built over the list that Neev_WorkActivity sorted and reversed, so page n shows the
            // same path as grid cell n.
            adapter = new Neev_GalleryAdapter(mContext, Neev_WorkActivity.bitmapPaths);
            adapter.notifyDataSetChanged();
            imagePager.setAdapter(adapter);
            // Opens on the tapped grid cell, read from the static shared with Neev_WorkActivity.
            imagePager.setCurrentItem(Neev_WorkActivity.currPosition);
        }
    }

    public void deletePicture() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure want to delete this picture permenantly?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // Uses the field captured at tap time, not the pager's current item at the moment
                // of confirming.
                deleteImage(position);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void deleteImage(int position) {

        Neev_ImageUtilHelper.deleteImage(mContext, Neev_WorkActivity.bitmapPaths.get(position));
        // If the index returned equals the new count, it is past the end, so it steps back one;
        // e.g. with 3 pages, deleting index 2 might return 2, leaving a count of 2, so the cursor
        // becomes 1.
        int cursorpos = adapter.removeView(imagePager, position);
        if (cursorpos == adapter.getCount()) {
            cursorpos = cursorpos - 1;
        }
        imagePager.setCurrentItem(cursorpos);
        // Once the last page is gone, CLEAR_TOP returns to the main activity and removes the
        // activities above it in the task.
        if (adapter.getCount() < 1) {
            Intent i = new Intent(mContext, Neev_MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // As in the grid screen, the ad is shown after back handling has begun finishing this
        // screen.
        super.onBackPressed();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }
}
