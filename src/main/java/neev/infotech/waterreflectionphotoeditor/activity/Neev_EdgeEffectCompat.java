/*
 * Provides an edge-effect object whose methods all do nothing: it never reports finished, ignores
 * pulls, releases, absorbs and sizing, and draw always returns false.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

import android.content.Context;
import android.graphics.Canvas;

public class Neev_EdgeEffectCompat {
    public Neev_EdgeEffectCompat(Context context) {
    }

    public boolean isFinished() {
        return false;
    }

    public void onRelease() {
    }

    public void onPull(float deltaDistance) {
    }

    public void onAbsorb(int determineFlingAbsorbVelocity) {
    }

    public void setSize(int renderHeight, int renderWidth) {
    }

    public boolean draw(Canvas canvas) {
        return false;
    }
}
