package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActionBarActivity, which no registry this project reaches
 * serves: a plain Activity, whose platform action bar the app's theme already gives.
 */
public class ActionBarActivity extends Activity {
}
