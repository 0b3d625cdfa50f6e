/*
 * Public view fields for one row in two groups: a thumbnail, title, play icon and progress bar for
 * a video, and an image, text and progress bar for a promotion.
 */
package com.gardador.latamangeshkarhitsongs.model;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LVHolder {
	public ImageView videoThumb;
	public TextView videoTitle;
	public ImageView videoPlay;	
	public ProgressBar videoProgress;
	
	public ImageView PromotionalImage;
	public TextView PromotionalText;
	public ProgressBar promotionProgress;	
}
