/*
 * Supplies list rows for videos, each with a title and a thumbnail. The constructor initializes
 * the Universal Image Loader singleton with the default configuration and sets options that only
 * enable disk caching. getView reuses rows through an LVHolder tag and sets the title. It then
 * picks the thumbnail URL by the YoutubeData flag: a URL built from the video id, or the video's
 * own thumbnail URL. The load callbacks toggle the row's progress bar. On failure or cancellation
 * they put a video_icon placeholder in the image.
 */
package com.gardador.latamangeshkarhitsongs.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.model.LVHolder;
import com.gardador.latamangeshkarhitsongs.model.Video;
import com.gardador.latamangeshkarhitsongs.utillities.ServerUtillities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

public class VideoListingAdapter extends BaseAdapter {

	private ArrayList<Video> videoItem;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Fixed at construction, so every row uses the same thumbnail source.
	 */
	private boolean YoutubeData;

	public int getCount() {
		return videoItem.size();
	}

	public VideoListingAdapter(Context cxt, ArrayList<Video> featuredItemsList, boolean YoutubeData) {
		super();
		this.videoItem = featuredItemsList;
		this.YoutubeData = YoutubeData;
		this.inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(cxt));
		// Only disk caching is set, with no scale type, bitmap config or fade-in, unlike the other
		// adapters.
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every row reports as enabled, so each can be selected.
	 */
	public boolean isEnabled(int position) {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Only fresh rows are inflated and get a holder; recycled rows reuse the one stored in
		// their tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.video_item_row, null);
			final LVHolder viewHolder = new LVHolder();

			viewHolder.videoTitle = (TextView) rowView
					.findViewById(R.id.videoTitle);
			viewHolder.videoThumb = (ImageView) rowView
					.findViewById(R.id.videoThumb);
			viewHolder.videoProgress = (ProgressBar) rowView
					.findViewById(R.id.videoProgress);
			rowView.setTag(viewHolder);
		}
		final LVHolder vh = (LVHolder) rowView.getTag();
		vh.videoTitle.setText(videoItem.get(position).getVideoTitle());
		String imgPath;
		// When the flag is set, video id "abc" gives videoThumbUrl + "abc/hqdefault.jpg", so
		// videoThumbUrl must end where the id begins.
		if(YoutubeData){
			imgPath = ServerUtillities.videoThumbUrl + videoItem
					.get(position).getVideoId() +"/hqdefault.jpg";
		}else {
			// Otherwise the stored thumbnail URL is used as is.
			imgPath = videoItem.get(position).getVideoThumb();
		}
		
		  
		// vh is final and belongs to this row, so the callbacks change only this row's bar and
		// image.
		imageLoader.displayImage(imgPath,
				vh.videoThumb, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						vh.videoProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						vh.videoProgress.setVisibility(View.GONE);
						// FIT_XY stretches the image to fill the view. The setting stays on the
						// recycled ImageView, so a placeholder shown later in that row is
						// stretched too.
						vh.videoThumb.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						vh.videoProgress.setVisibility(View.GONE);
						// Cancelled and failed loads both fall back to the same placeholder icon,
						// so the row never stays blank.
						vh.videoThumb.setImageResource(R.drawable.video_icon);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						vh.videoProgress.setVisibility(View.GONE);
						vh.videoThumb.setImageResource(R.drawable.video_icon);
					}

				}, new ImageLoadingProgressListener() {

					// Progress updates are ignored; the bar only switches between visible and
					// gone.
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
		return rowView;
	}
}
