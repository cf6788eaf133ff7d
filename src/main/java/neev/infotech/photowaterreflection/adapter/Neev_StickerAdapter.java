package neev.infotech.photowaterreflection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// SKELETON
public class Neev_StickerAdapter extends RecyclerView.Adapter<Neev_StickerAdapter.Holder> {
    public Neev_StickerAdapter(Context context, ArrayList<String> stickers) { }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) { }
    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindViewHolder(Holder holder, int position) { }
    @Override public int getItemCount() { return 0; }
    public static class Holder extends RecyclerView.ViewHolder { public Holder(View v) { super(v); } }
    public interface OnRecyclerViewItemClickListener { void onItemClick(View view, String data); }
}
