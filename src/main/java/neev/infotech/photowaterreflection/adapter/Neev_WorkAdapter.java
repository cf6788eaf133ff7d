package neev.infotech.photowaterreflection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import neev.infotech.photowaterreflection.customviews.Neev_SquareImageView;
import neev.infotech.waterreflectionphotoeditor.R;

/**
 * Grid of saved images, each cell decoded from a file path in the background.
 */
public class Neev_WorkAdapter extends BaseAdapter{

	private Context mContext;
	ArrayList<String> imagePaths;
	
	public Neev_WorkAdapter(Context context, ArrayList<String> paths)
	{
		
		this.mContext=context;
		this.imagePaths=paths;
		
	}
	
	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public String getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item gets the same id, the list's hash code, so ids do not tell items apart.
		return imagePaths.hashCode();
	}
	
	@Override
    public int getViewTypeCount() {
      // One view type per position hands a recycled cell back to the position it was built for;
      // with an empty list it falls back to the default count.
      return getCount()>0 ? getCount() : super.getViewTypeCount();
    }
	
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
		public void removeItem(int position)
	    {
	        imagePaths.remove(position);
	        notifyDataSetChanged();
	    }
	
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A cell is built when nothing is recycled. Each cell is tagged with the path it shows and
		// loads only when that path differs: always for a new cell, and for a recycled one only
		// when removeItem has shifted another path under it.
		if (convertView == null) {

			grid = inflater.inflate(R.layout.neev_list_img, null);
			
			
			 TextView textView = (TextView) grid.findViewById(R.id.grid_text);
			} 
		else 
		{
			
			grid = convertView;
		}
		String path=imagePaths.get(position);
		if (!path.equals(grid.getTag())) {
			Neev_SquareImageView imageView = (Neev_SquareImageView)grid.findViewById(R.id.grid_image);
			// decode the image file off the UI thread
			new LoadImage(imageView,path).execute();
			grid.setTag(path);
		}


		return grid;
	}
	
	 // loads an image file into the given view in the background
	 class LoadImage extends AsyncTask<Object, Void, Bitmap> {
	  private ImageView imv;
	  private String path;
	  
	  public LoadImage(ImageView image,String filePath) {
	   this.imv = image;
	   this.path=filePath;
	  }

	  @Override
	  protected Bitmap doInBackground(Object... params) {

		  File file = new File(path);
		  BitmapFactory.Options options = new BitmapFactory.Options();
		  // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory for a
		  // 1000x1000 image from about 4 MB to about 2 MB.
		  options.inPreferredConfig = Bitmap.Config.RGB_565;
		  Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		  
		   return myBitmap;
	  }
	  
	  
	  
	  @Override
	  protected void onPostExecute(Bitmap result) {
	   if (result != null && imv != null) {
	    imv.setVisibility(View.VISIBLE);
	    imv.setImageBitmap(result);
	   } else {
	    // A failed decode hides the image view rather than showing an empty square.
	    imv.setVisibility(View.GONE);
	   }
	  }
	 }
	
	 
	
}
