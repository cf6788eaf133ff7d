/*
 * Feeds a RecyclerView with one image tile per sticker name in the list it is given: each bind
 * decodes the named asset through Neev_Helper and puts it on the tile, and a tap passes that name
 * to the listener set by setOnItemClickListener. The list is kept as passed in, and the item count
 * is its size.
 */
package neev.infotech.photowaterreflection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import neev.infotech.photowaterreflection.utils.Neev_Helper;
import neev.infotech.waterreflectionphotoeditor.R;

/**
 * The sticker strip: one tile per sticker asset name; a tap hands that name to the listener.
 */
public class Neev_StickerAdapter extends RecyclerView.Adapter<Neev_StickerAdapter.Holder> {

    Context mContext;
    ArrayList<String> stickers;
    Neev_Helper helper;
    OnRecyclerViewItemClickListener listener;

    public Neev_StickerAdapter(Context context, ArrayList<String> stickers) {
        mContext = context;
        this.stickers = stickers;
        helper = new Neev_Helper(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ImageView in onBindViewHolder, so the layout's root must
        // itself be an ImageView; attachToRoot is false because the RecyclerView adds the view
        // itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.neev_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The name is captured final so the click reports the sticker this tile was last bound to;
        // each rebind replaces the tile's click listener with one for the new name.
        final String name = stickers.get(position);
        ((ImageView) holder.itemView).setImageBitmap(helper.getbitmap(name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClick(view, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View v) {
            super(v);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }
}
