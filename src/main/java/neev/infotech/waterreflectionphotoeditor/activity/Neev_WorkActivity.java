/*
 * Shows the saved images as a grid, reloading their paths off the main thread on every resume. It
 * sorts them, builds the adapter and shows either the grid or a no-data message. Tapping a cell
 * stores its index in the static currPosition and opens the gallery screen. The gallery reads that
 * index and this class's static bitmapPaths, so these statics are state shared between the two
 * screens. An interstitial ad loads in onCreate and is shown on a cell tap or on back, but only
 * once it has loaded.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

import neev.infotech.photowaterreflection.adapter.Neev_WorkAdapter;
import neev.infotech.photowaterreflection.utils.Neev_ImageUtilHelper;
import neev.infotech.waterreflectionphotoeditor.R;

public class Neev_WorkActivity extends Activity {

    ImageButton back;
    private GridView grid;
    private LinearLayout progressBar;
    public static Neev_WorkAdapter adapter;
    /**
     * Static so the gallery screen can look up a path by page index for sharing and deleting; each
     * load replaces it with a new list.
     */
    public static ArrayList<String> bitmapPaths = new ArrayList<String>();
    Context mContext;
    InterstitialAd entryInterstitialAd;
    /**
     * Index of the last tapped cell; the gallery uses it as its starting page.
     */
    public static int currPosition;
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.neev_activity_mywork);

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

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Set before the gallery starts, because the gallery reads it in its own load
                // task.
                currPosition = position;
                startActivity(new Intent(mContext, Neev_WorkGalleryActivity.class));

                // Show the ad (if it's loaded).
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
    }

    private void initViews() {


        back = (ImageButton) findViewById(R.id.back);

        progressBar = (LinearLayout) findViewById(R.id.progressBar);
        grid = (GridView) findViewById(R.id.grid);

        noData = (TextView) findViewById(R.id.noData);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }


   @Override
    public void onBackPressed() {
        // The ad is shown after the normal back handling has begun finishing this screen.
        super.onBackPressed();
        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so returning from the gallery after a delete
        // refreshes the grid.
        new ImageLoadTask().execute();
    }


    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Clears the shared static adapter while loading, before a new one is built on
            // completion.
            adapter = null;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread; the static field is read only in onPostExecute, on the main
            // thread.
            bitmapPaths = Neev_ImageUtilHelper.LoadImagesPath();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            // If the helper returns null, only the progress view is hidden, and the grid and
            // no-data views keep their previous visibility.
            if (bitmapPaths != null) {
                Collections.sort(bitmapPaths);
                if (bitmapPaths.size() > 0) {
                    adapter = new Neev_WorkAdapter(mContext, bitmapPaths);
                    adapter.notifyDataSetChanged();

                    // Sorting ascending and then reversing leaves the list in descending string
                    // order, e.g. [a, c, b] becomes [c, b, a]. The gallery indexes this same
                    // static list by page.
                    Collections.reverse(bitmapPaths);
                    grid.setAdapter(adapter);
                    noData.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                } else {
                    // An empty result swaps the grid out for the no-data message.
                    noData.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                }
            }
        }
    }
}
