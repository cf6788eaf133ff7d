/*
 * Builds a colour-picking AlertDialog from an inflated layout with a preview and three sliders,
 * one per RGB channel, all set from the starting colour. Any slider change rebuilds the colour
 * from all three sliders, stores it in the color field and repaints the preview; OK passes that
 * field to onOk and Cancel calls onCancel. The constructor only builds the dialog; show displays
 * it.
 */
package neev.infotech.photowaterreflection.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import neev.infotech.waterreflectionphotoeditor.R;

/**
 * A small colour picker: red, green and blue sliders under a preview, starting on the given
 * colour. OK hands the picked colour to the listener, Cancel reports the cancel.
 */
public class Neev_ColorDialog {

    AlertDialog dialog;
    /**
     * Holds the starting colour until a slider moves, then a fully opaque colour, since Color.rgb
     * sets alpha to 255.
     */
    int color;

    public Neev_ColorDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        this.color = color;

        // Inflated with no parent, because the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.neev_color_dialog, null);
        final View preview = view.findViewById(R.id.colorPreview);
        final SeekBar red = (SeekBar) view.findViewById(R.id.seekRed);
        final SeekBar green = (SeekBar) view.findViewById(R.id.seekGreen);
        final SeekBar blue = (SeekBar) view.findViewById(R.id.seekBlue);

        preview.setBackgroundColor(color);
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));

        // Listeners go on after the sliders are set, so an untouched dialog keeps the given colour.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three sliders are read, not only the one that moved; e.g. red 255, green
                // 128, blue 0 gives 0xFFFF8000, and any alpha in the starting colour is dropped
                // from here on.
                Neev_ColorDialog.this.color = Color.rgb(red.getProgress(), green.getProgress(),
                        blue.getProgress());
                preview.setBackgroundColor(Neev_ColorDialog.this.color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(change);
        green.setOnSeekBarChangeListener(change);
        blue.setOnSeekBarChangeListener(change);

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The field is read at the moment OK is pressed, so it reports the last
                        // slider state, or the untouched starting colour.
                        listener.onOk(Neev_ColorDialog.this, Neev_ColorDialog.this.color);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(Neev_ColorDialog.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnAmbilWarnaListener {
        void onCancel(Neev_ColorDialog dialog);

        void onOk(Neev_ColorDialog dialog, int color);
    }
}
