package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

/**
 * Serializable with no fixed serialVersionUID, and it pulls in VideoInfo and Episode, so a field
 * change in any of the three breaks older serialized copies.
 */
public class Album implements Serializable{
	private String title;
	private int count;//集数
	private int total;//播放量
	private String area;//地区
	private String intro;
	private String updateTime;
	private String language;
	private boolean vip;
	private String director;
	private String cover;
	/**
	 * Setters store the given arrays and getters return them as they are. An element changed by a
	 * caller is seen by this Album, and both arrays are null until set.
	 */
	private VideoInfo [] videos;
	private Episode [] episodes;
	public String getTitle() {
		return title;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
	public void setVideos(VideoInfo[] videos) {
		this.videos = videos;
	}
	public void setEpisodes(Episode[] episodes) {
		this.episodes = episodes;
	}
	public String getIntro() {
		return intro;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public VideoInfo[] getVideos() {
		return videos;
	}
	public Episode[] getEpisodes() {
		return episodes;
	}
}
