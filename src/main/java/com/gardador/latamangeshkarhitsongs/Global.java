/*
 * App-wide constants and mutable static settings shared across activities, such as server paths,
 * preference keys and ad switches.
 */
package com.gardador.latamangeshkarhitsongs;

public class Global {
	public static final String PREFS_NAME = "AvixSol";
	public static final String RatingKey = "RatingKey";
	public static final String RatingAttempt = "RatingAttempt";
	public static final String AdmobActiveKey = "AdmobActiveKey";
	public static String ImageFolder = "/Images/AppImages/";
	public static String CategoryImageFolder = "/Images/AppImages/";
	public static String BaseService = "/Services/VideoApps.asmx";

	public static String AdmobActive = "true";
	public static String MainShortDesc = "";
	/**
	 * Starting equal to AdmobLimit makes the first tap in
	 * DailymotionMainActivity.displayInterstitial show an ad.
	 */
	public static int AdmobCount = 3;
	public static int AdmobLimit = 3;
	public static final String NotificationService = "/Registeration.asmx/AddRegisteration";
	public static String PlayStoreUrl = "https://play.google.com/store/apps/details?id=";
}
