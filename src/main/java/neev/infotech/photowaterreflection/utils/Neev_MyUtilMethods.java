/*
 * Shows a Yes/No exit confirmation over the given screen; Yes dismisses it and finishes that
 * activity, while No only closes the dialog.
 */
package neev.infotech.photowaterreflection.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Neev_MyUtilMethods {

    /** Asks to confirm leaving the app and, on yes, closes the calling screen. */
    public static void ExitApp(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context has to be an Activity because Yes casts it in order to
                        // finish it; finish closes only that one activity.
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
