package neev.infotech.photowaterreflection.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide, for the cells of the My work grid.
 */
public class Neev_SquareImageView extends ImageView {

    public Neev_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the measured width, whatever height the grid offers, so every cell
        // stays square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
