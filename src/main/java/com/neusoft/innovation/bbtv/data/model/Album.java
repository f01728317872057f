/*
 * Holds the detail of one title as a plain serializable bean. It has scalar metadata, an array of
 * Episode entries and an array of VideoInfo recommendations. The fields mediaCat, totalEpisodes,
 * finished and mediaGrade have setters but no getters in this class.
 */
package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the JVM derives the stream UID from the class shape, and
 * changing the fields breaks reading instances serialized before.
 */
public class Album implements Serializable{
	private String mediaId;
	private int totalEpisodes;//集数
	private int mediaCat;
	private String mediaYear;
	private String mediaTitle;
	private String coverUrl;
	private String mediaCatStr;
	private boolean finished;
	private String mediaDescription;
	private String mediaGrade;
	/**
	 * Both array setters store the caller's reference and both getters return it. A change made to
	 * either array through one side shows through the other.
	 */
	private VideoInfo [] recommendedMedias;
	private Episode [] episodes;
	public String getMediaId() {
		return mediaId;
	}
	public void setMediaCat(int mediaCat) {
		this.mediaCat = mediaCat;
	}
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	public void setRecommendedMedias(VideoInfo[] recommendedMedias) {
		this.recommendedMedias = recommendedMedias;
	}
	public void setEpisodes(Episode[] episodes) {
		this.episodes = episodes;
	}
	public String getMediaTitle() {
		return mediaTitle;
	}
	public void setTotalEpisodes(int totalEpisodes) {
		this.totalEpisodes = totalEpisodes;
	}
	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}
	public String getMediaYear() {
		return mediaYear;
	}
	public void setMediaYear(String mediaYear) {
		this.mediaYear = mediaYear;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getMediaCatStr() {
		return mediaCatStr;
	}
	public void setMediaCatStr(String mediaCatStr) {
		this.mediaCatStr = mediaCatStr;
	}
	public String getMediaDescription() {
		return mediaDescription;
	}
	public void setMediaDescription(String mediaDescription) {
		this.mediaDescription = mediaDescription;
	}
	public void setMediaGrade(String mediaGrade) {
		this.mediaGrade = mediaGrade;
	}
	public VideoInfo[] getRecommendedMedias() {
		return recommendedMedias;
	}
	public Episode[] getEpisodes() {
		return episodes;
	}
}
