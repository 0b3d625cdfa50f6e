package com.gardador.latamangeshkarhitsongs.themes;

import com.gardador.latamangeshkarhitsongs.R;

/**
 * The ActionBarSherlock themes the activities pass to setTheme.
 */
public class SampleList {
	public static final int THEME_WITH_ACTIONBAR = R.style.Theme_Sherlock_Light;
	public static final int THEME_NO_ACTIONBAR = R.style.Theme_Sherlock_Light_NoActionBar;
}
