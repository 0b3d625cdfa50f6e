/*
 * Fetches a Dailymotion JSON reply over HTTP and turns it into one page of videos. callWebService
 * reads the whole body into Content and records any failure in the public Error field. It parses
 * only while Error is still null, keeping title, id and thumbnail_url for each item. The
 * HttpClient is shared by every call on one instance.
 */
package com.gardador.latamangeshkarhitsongs.webservice;

import android.util.Log;

import com.gardador.latamangeshkarhitsongs.model.Video;
import com.gardador.latamangeshkarhitsongs.model.VideoList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailymotionSearch {

	private final HttpClient httpClient = new DefaultHttpClient();	
	/**
	 * Set when the last call failed; each call clears it first.
	 */
	public String Error = null;
	private String Content;
	private ArrayList<VideoList> videosResultList;
	private String parsingMethod;

	public String getParsingMethod() {
		return parsingMethod;
	}

	public void setParsingMethod(String parsingMethod) {
		this.parsingMethod = parsingMethod;
	}

	/**
	 * Always returns a list with exactly one VideoList; on a network or JSON error its video list
	 * may be empty or partial, and Error tells of it.
	 */
	public ArrayList<VideoList> callWebService(String url) {
		// A fresh list each call, so a list returned earlier is not changed by later calls.
		videosResultList=new ArrayList<VideoList>();		
		Error = null;
		BufferedReader reader = null;
		try {			
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpClient.execute(get);
			HttpEntity getResponseEntity = response.getEntity();			
			if (getResponseEntity != null) {
				InputStream inputStream = getResponseEntity.getContent();			
				reader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder sb = new StringBuilder();
				String line = reader.readLine();
				while (line != null) {
					// readLine strips line ends, so " \n" is appended to each line; the extra
					// whitespace does not affect the JSON parser.
					sb.append(line + " \n");
					line = reader.readLine();
				}
				Content = sb.toString();
			}
		} catch (IOException e) {
			Error = "Error: Internet connection problem.";
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
			Error = "Error occured, please try again later.";
		} finally {
			try {
				// When no body was read, reader is still null; the empty catch absorbs anything
				// close throws, so a result is still built.
				reader.close();
			} catch (Exception e) {
			}
		}
		VideoList videoComObj=new VideoList();
		ArrayList<Video> vidItemsList=new ArrayList<Video>();
		if (Error == null) {
			try {
				JSONObject jsonObj = new JSONObject(Content);
				// optString yields "" for a missing key, so a reply without has_more or page
				// leaves these fields empty rather than null.
				videoComObj.setNextPageToken(jsonObj.optString("has_more"));					
				videoComObj.setCurrentPage(jsonObj.optString("page"));
				// An error reply has no "list", which throws JSONException.
				JSONArray itemsMainNode = jsonObj.getJSONArray("list");
				int lengthJsonArr = itemsMainNode.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject itemsChildNode = itemsMainNode
							.getJSONObject(i);
					Video videoObj=new Video();
					videoObj.setVideoTitle(itemsChildNode.optString("title"));			
					videoObj.setVideoId(itemsChildNode.optString("id"));					
					videoObj.setVideoThumb(itemsChildNode.optString("thumbnail_url"));
					// optString gives "" for a missing id, so such items are dropped: three items
					// where one lacks "id" yield two videos.
					if(!videoObj.getVideoId().isEmpty()){
						vidItemsList.add(videoObj);
					}					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Error = "Error occured, please try again later.";
			}
		}
		videoComObj.setVideoList(vidItemsList);
		videosResultList.add(videoComObj);		
		return videosResultList;
	}
}
