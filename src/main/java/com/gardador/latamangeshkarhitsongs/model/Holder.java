/*
 * Public view references for one cell: a thumbnail, a name, a progress bar and three buttons, with
 * no behaviour of its own.
 */
package com.gardador.latamangeshkarhitsongs.model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Holder {
	public ImageView categoryThumb;
	public TextView categoryName;
	public ProgressBar proBar;
	public Button shareBtn;
	public Button setAsWallpaperBtn;
	public Button downloadBtn;
}
