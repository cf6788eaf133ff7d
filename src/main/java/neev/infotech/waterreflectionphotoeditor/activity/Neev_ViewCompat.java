/*
 * Offers a postOnAnimation call that ignores its list view and never runs the runnable.
 */
package neev.infotech.waterreflectionphotoeditor.activity;

public class Neev_ViewCompat {
    public static void postOnAnimation(Neev_HorizontalListView horizontalListView, Runnable mDelayedLayout) {
    }
}
