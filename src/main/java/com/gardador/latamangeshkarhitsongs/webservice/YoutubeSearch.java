/*
 * Fetches a YouTube Data API JSON reply over HTTP and turns it into one page of videos with a
 * title, description and id. callWebService first reads the whole body and notes network or other
 * failures in the public Error field. It then parses only while Error is null. setParsingMethod
 * must be called before a reply with items is parsed, because each item reads parsingMethod to
 * decide where its id lies.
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

public class YoutubeSearch {
	/**
	 * One client per instance, reused by every call on it.
	 */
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
	 * Always returns a list with exactly one VideoList; a JSON error leaves the videos parsed so
	 * far and sets Error.
	 */
	public ArrayList<VideoList> callWebService(String url) {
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
				reader.close();
			} catch (Exception e) {
			}
		}
		VideoList videoComObj=new VideoList();
		ArrayList<Video> vidItemsList=new ArrayList<Video>();
		if (Error == null) {
			try {
				JSONObject jsonObj = new JSONObject(Content);
				// optString gives "" when the reply has no nextPageToken, so a missing token reads
				// as empty, not null.
				videoComObj.setNextPageToken(jsonObj.optString("nextPageToken"));
				// Unlike the other keys, pageInfo is required: a reply without it throws
				// JSONException here, and no items are read.
				JSONObject totalResultObj = jsonObj.getJSONObject("pageInfo");
				// totalResults is a count of results, stored in the totalPages field.
				videoComObj.setTotalPages(totalResultObj.optString("totalResults"));
				JSONArray itemsMainNode = jsonObj.optJSONArray("items");
				int lengthJsonArr = itemsMainNode.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject itemsChildNode = itemsMainNode
							.getJSONObject(i);
					Video videoObj=new Video();
					JSONObject snippetNode = itemsChildNode.getJSONObject("snippet");
					videoObj.setVideoTitle(snippetNode.optString("title"));
					videoObj.setVideoDescription(snippetNode.optString("description"));
					// The match ignores case, so "Search" or "SEARCH" also take this branch.
					// Search items hold their id under id.videoId, and other items under
					// snippet.resourceId.videoId. A null parsingMethod throws NullPointerException
					// here, which this method does not catch.
					if (parsingMethod.equalsIgnoreCase("search")) {
						JSONObject idObj = itemsChildNode.getJSONObject("id");
						videoObj.setVideoId(idObj.optString("videoId"));
					} else {
						JSONObject idObj = snippetNode.getJSONObject("resourceId");
						videoObj.setVideoId(idObj.optString("videoId"));
					}
					
					// Items whose videoId is missing give "" and are skipped.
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
