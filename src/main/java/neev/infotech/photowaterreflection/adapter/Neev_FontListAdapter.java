/*
 * Supplies a list view with one row per font file name. Each row shows the same fixed label in
 * that font, loaded from the app's assets under fonts/, and rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package neev.infotech.photowaterreflection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import neev.infotech.waterreflectionphotoeditor.R;

public class Neev_FontListAdapter extends BaseAdapter{

	LayoutInflater inflater;
	Context mContext;
	String[] font_arr;
	
	public Neev_FontListAdapter(Context mContext,String[] fontname) {
		
		this.font_arr=fontname;
		this.mContext=mContext;
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
	}
	@Override
	public int getCount() {
		// Row count follows the array passed in; a null array throws here.
		return font_arr.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi=convertView;
		ViewHolder viewHolder;
		if(convertView==null)
		{
			
			vi = inflater.inflate(R.layout.neev_textraw_item, null);
		viewHolder = new ViewHolder(vi);
		vi.setTag(viewHolder);
		}
		else
		{
		viewHolder = (ViewHolder) vi.getTag(); 
			
		}
		
		
				
		// A new Typeface is created from assets on every bind, including recycled rows, and a name
		// with no matching asset file fails here.
		Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/"+font_arr[position]);
		viewHolder.text.setTypeface(face);
		viewHolder.text.setText("Select font");
		viewHolder.text.setTextColor(Color.BLACK);
		
		
		return vi;
	}
	public static class ViewHolder
	{
		public TextView text;

		public ViewHolder(View baseview)
		{
			text=(TextView) baseview.findViewById(R.id.txtFont);
		}

	}
}
