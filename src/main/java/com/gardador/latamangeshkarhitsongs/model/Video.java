package com.gardador.latamangeshkarhitsongs.model;

/**
 * One video of a YouTube or Dailymotion result page, with every field kept as a String.
 */
public class Video {
	private String videoId;
	private String videoTitle;
	private String videoDescription;
	/**
	 * Set from Dailymotion's thumbnail_url only; YouTube thumbnails are built from the id.
	 */
	private String videoThumb;

	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}
	public String getVideoThumb() {
		return videoThumb;
	}
	public void setVideoThumb(String videoThumb) {
		this.videoThumb = videoThumb;
	}
}
