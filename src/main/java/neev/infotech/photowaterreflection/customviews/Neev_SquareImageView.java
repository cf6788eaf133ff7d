package neev.infotech.photowaterreflection.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON
public class Neev_SquareImageView extends ImageView {
    public Neev_SquareImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
