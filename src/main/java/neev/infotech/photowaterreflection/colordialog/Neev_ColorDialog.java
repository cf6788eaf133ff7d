package neev.infotech.photowaterreflection.colordialog;

import android.content.Context;

// SKELETON
public class Neev_ColorDialog {
    public Neev_ColorDialog(Context context, int color, OnAmbilWarnaListener listener) { }
    public void show() { }
    public interface OnAmbilWarnaListener {
        void onCancel(Neev_ColorDialog dialog);
        void onOk(Neev_ColorDialog dialog, int color);
    }
}
