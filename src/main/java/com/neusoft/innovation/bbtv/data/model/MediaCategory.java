/*
 * A plain bean whose total, index bounds and category are filled in through setters. getMediaList
 * returns the stored array itself, so changes made by a caller show in this page too.
 */
package com.neusoft.innovation.bbtv.data.model;

/**
 * 分类媒体列表的一页
 */
public class MediaCategory {
	private int totalNum;
	private int startIndex;
	private int endIndex;
	private int mediaCat;
	private VideoInfo[] mediaInfos;
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	public void setMediaCat(int mediaCat) {
		this.mediaCat = mediaCat;
	}
	public void setMediaInfos(VideoInfo[] mediaInfos) {
		this.mediaInfos = mediaInfos;
	}
	public VideoInfo[] getMediaList() {
		return mediaInfos;
	}
}
