/*
 * One page of search results: the videos plus paging fields held as strings. DailymotionSearch
 * stores the reply's "has_more" value in nextPageToken and "page" in currentPage. YoutubeSearch
 * stores "nextPageToken" in nextPageToken and "totalResults" in totalPages.
 */
package com.gardador.latamangeshkarhitsongs.model;

import java.util.ArrayList;

public class VideoList {
	private String nextPageToken;
	private String currentPage;
	private String totalPages;
	private ArrayList<Video> videoList;
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getNextPageToken() {
		return nextPageToken;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
	public ArrayList<Video> getVideoList() {
		return videoList;
	}
	public void setVideoList(ArrayList<Video> videoList) {
		this.videoList = videoList;
	}
}
