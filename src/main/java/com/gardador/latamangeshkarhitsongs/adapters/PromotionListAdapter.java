/*
 * Supplies list rows for promotional apps, each with an app name and an image loaded from a remote
 * folder. The constructor only takes the ImageLoader singleton and never calls init, so the loader
 * must already be initialized before the first row is drawn. getView inflates a row or reuses one
 * through an LVHolder tag, sets the name, builds the image URL and starts the load. The listener
 * shows and hides the row's progress bar. The Context must be an Activity, because getView casts
 * it to get an inflater.
 */
package com.gardador.latamangeshkarhitsongs.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardador.latamangeshkarhitsongs.Global;
import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.model.LVHolder;
import com.gardador.latamangeshkarhitsongs.model.PromotionApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class PromotionListAdapter extends BaseAdapter {

	/**
	 * The empty initial list is replaced by the constructor argument.
	 */
	private ArrayList<PromotionApp> promotionalAppList = new ArrayList<PromotionApp>();
	/**
	 * promotionAppObj, viewHolder and imgPath are fields rewritten on each getView call, so they
	 * hold only the last bound row's values.
	 */
	private PromotionApp promotionAppObj;
	private Context mContext;
	LVHolder viewHolder;
	private ImageLoader imageLoader;
	private String imgPath;
	private DisplayImageOptions options;

	public PromotionListAdapter(Context context,
			ArrayList<PromotionApp> promotionalAppList) {
		super();
		this.mContext = context;
		this.promotionalAppList = promotionalAppList;
		this.imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(800)).build();

	}

	public int getCount() {
		return promotionalAppList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// Throws ClassCastException if the context is not an Activity. Inflating against the
			// parent without attaching applies the row's layout params.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.promotional_row, parent, false);
			viewHolder = new LVHolder();

			viewHolder.PromotionalImage = (ImageView) convertView
					.findViewById(R.id.promotionImage);
			viewHolder.PromotionalText = (TextView) convertView
					.findViewById(R.id.promotionalAppName);
			viewHolder.promotionProgress = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (LVHolder) convertView.getTag();
		}

		// Copied to a final local because the viewHolder field changes on the next getView call;
		// the listener must keep pointing at this row's bar.
		final ProgressBar promotionProgressBar = viewHolder.promotionProgress;
		promotionAppObj = promotionalAppList.get(position);
		viewHolder.PromotionalText.setText(promotionAppObj.getPromotionName());
		// Uses Global.CategoryImageFolder, not the ImageFolder that GridAdapter uses. The pieces
		// are joined with no separator.
		imgPath = mContext.getString(R.string.AdminPanelLink)
				+ Global.CategoryImageFolder + promotionAppObj.getPromotionImage();

		imageLoader.displayImage(imgPath, viewHolder.PromotionalImage, options,
				new SimpleImageLoadingListener() {

					// A cancelled load leaves the progress bar in whatever state it was in.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						promotionProgressBar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						promotionProgressBar.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						promotionProgressBar.setVisibility(View.GONE);

					}

				});

		return convertView;
	}
}
