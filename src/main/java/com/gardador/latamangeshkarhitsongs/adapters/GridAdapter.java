/*
 * Supplies grid cells for a list of categories, each showing the category name and a thumbnail
 * fetched from a remote folder. The constructor initializes the shared Universal Image Loader
 * singleton and builds one set of display options used for every cell. getView reuses cells
 * through a Holder kept in the view tag, fills or hides the name, clears the old thumbnail and
 * starts the image load. The loader's callbacks show and hide that cell's progress bar. getItem
 * and getItemId return the position itself, not the Category.
 */
package com.gardador.latamangeshkarhitsongs.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardador.latamangeshkarhitsongs.Global;
import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.model.Category;
import com.gardador.latamangeshkarhitsongs.model.Holder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	
	private ArrayList<Category> categoriesList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Activity mActivity;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it only holds the URL of the most recently bound cell.
	 */
	private String imgPath;

	public GridAdapter(ArrayList<Category> categoriesList, Activity context) {
		super();
		this.categoriesList = categoriesList;
		this.mActivity = context;
		this.imageLoader = ImageLoader.getInstance();
		// displayImage needs an initialized loader, so building this adapter initializes it with
		// the default configuration for this context.
		this.imageLoader.init(ImageLoaderConfiguration
				.createDefault(context));
		// Disk caching, exact scaling to the view size, RGB_565 bitmaps at 2 bytes per pixel
		// instead of 4, EXIF orientation honoured, and an 800 ms fade-in.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(800)).build();
		this.inflater = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return categoriesList.size();
	}

	/**
	 * Returns the boxed position, so callers get an Integer, not a Category.
	 */
	public Object getItem(int postion) {
		return postion;
	}

	public long getItemId(int postion) {
		return postion;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Only fresh cells are inflated and get a new Holder; recycled cells already carry theirs
		// in the tag.
		if (rowView == null) {
				rowView = inflater.inflate(R.layout.grid_item, null);
				final Holder vH;
				vH = new Holder();
				vH.categoryThumb = (ImageView) rowView
						.findViewById(R.id.categoryThumb);
				vH.proBar = (ProgressBar) rowView
						.findViewById(R.id.progressBar1);
				vH.categoryName = (TextView) rowView.findViewById(R.id.categoryName);
				rowView.setTag(vH);
		}
		
		// Both fresh and recycled cells reach this point, so the tag is always a Holder here.
		final Holder holder = (Holder) rowView.getTag();
        // A null or empty name hides the label with GONE so it takes no space; any other name,
        // such as "Classics", is shown.
        if (categoriesList.get(position).getName()!=null && !categoriesList.get(position).getName().isEmpty()) {
        		holder.categoryName.setText(categoriesList
						.get(position).getName());
            	holder.categoryName.setVisibility(View.VISIBLE);
        } else {
        	 	holder.categoryName.setVisibility(View.GONE);
        }
				
				// Clears the thumbnail a recycled cell showed for an earlier position, so it is
				// not visible while the new image loads.
				holder.categoryThumb.setImageResource(R.drawable.transparent);
				
				// Plain concatenation with no separators added: link L, folder F and image "a.jpg"
				// give "LFa.jpg", so each piece must carry its own slashes.
				imgPath = mActivity.getString(R.string.AdminPanelLink)+Global.ImageFolder + categoriesList
						.get(position).getImage();
			
				imageLoader
						.displayImage(
								imgPath,
								holder.categoryThumb,
								options,
								new ImageLoadingListener() {

									// The captured holder belongs to this cell, so every callback
									// toggles only this cell's progress bar.
									@Override
									public void onLoadingStarted(String imageUri, View view) {
										holder.proBar.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
										holder.proBar.setVisibility(View.GONE);
										
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										holder.proBar.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
										holder.proBar.setVisibility(View.GONE);
									}

								}, new ImageLoadingProgressListener() {

									// Byte progress is ignored; the bar only switches between
									// visible and gone.
									@Override
									public void onProgressUpdate(String imageUri, View view,
											int current, int total) {
									}
								});
		return rowView;
	}
}
