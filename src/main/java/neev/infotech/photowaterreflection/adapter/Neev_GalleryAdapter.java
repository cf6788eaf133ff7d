/*
 * Feeds a ViewPager one page per image path, inflating a page and decoding that path's file into
 * its ImageView when the pager asks for it. removeView drops a path from the shared list and
 * rebuilds every page.
 */
package neev.infotech.photowaterreflection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import neev.infotech.waterreflectionphotoeditor.R;

public class Neev_GalleryAdapter extends PagerAdapter {

	ArrayList<String> imagePaths;
	
	Context mContext;
	LayoutInflater mLayoutInflater;
	
	public Neev_GalleryAdapter(Context context, ArrayList<String> paths) {
		
		this.imagePaths=paths;
		
	    mContext = context;		
	    mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The casts here and in destroyItem require the page layout's root to be a LinearLayout.
		return view == ((LinearLayout) object);
	}
	
	public int getItemPosition(Object object) {
	    int index = imagePaths.indexOf(object);
	    
	    if (index == -1)
	         return POSITION_NONE;
	    else
	         return index;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View itemView = null;
		
		    itemView = mLayoutInflater.inflate(R.layout.neev_pager_image, container, false);
		    
		    ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
		    
			File path = new File(imagePaths.get(position));
			// Decodes the whole file on the calling thread with no sampling; an unreadable file
			// gives null and an empty image.
			Bitmap myBitmap = BitmapFactory.decodeFile(path.getAbsolutePath());
			
			imageView.setImageBitmap(myBitmap);
		    
			container.addView(itemView);
		
		return itemView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

	public int removeView(ViewPager pager, int position) {
        // Detaching first drops all pages, so reattaching rebuilds them from the shortened list:
        // with paths a, b, c, position 1 leaves a, c and the returned 1 now indexes c.
        pager.setAdapter(null);
        
        imagePaths.remove(position);
        
        pager.setAdapter(this);
        return position;
    }
	
}
