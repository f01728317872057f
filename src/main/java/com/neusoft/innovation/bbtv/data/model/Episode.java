/*
 * A serializable bean for one episode: its video id, URL and episode number, as held in Album's
 * episodes array.
 */
package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

public class Episode implements Serializable{
	private String videoId;
	private String url;
	/**
	 * Stays 0 when never set.
	 */
	private int videoEpisodeNum;
	public String getVideoId() {
		return videoId;
	}
	public void setVideoEpisodeNum(int videoEpisodeNum) {
		this.videoEpisodeNum = videoEpisodeNum;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getVideoEpisodeNum() {
		return videoEpisodeNum;
	}
}
