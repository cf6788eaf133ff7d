package neev.infotech.waterreflectionphotoeditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON
public class Neev_StickerViews extends View {
    public Neev_StickerViews(Context context) { super(context); }
    public void setImageBitmap(Bitmap bitmap) { }
    public void setOperationListener(OperationListener listener) { }
    public void setInEdit(boolean inEdit) { }
    public interface OperationListener {
        void onDeleteClick();
        void onEdit(Neev_StickerViews stickerView);
        void onTop(Neev_StickerViews stickerView);
    }
}
