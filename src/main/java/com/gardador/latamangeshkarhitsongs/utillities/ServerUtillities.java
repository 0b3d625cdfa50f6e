/*
 * Base URLs for the YouTube Data API, YouTube thumbnails and the Dailymotion API, held in public
 * static fields that are not final.
 */
package com.gardador.latamangeshkarhitsongs.utillities;

public class ServerUtillities {	
	public static String apiUrl= "https://www.googleapis.com/youtube/v3/";	
	public static String videoThumbUrl = "https://i.ytimg.com/vi/";
	public static String dailymotionApiUrl="https://api.dailymotion.com/";
}
