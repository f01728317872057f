/*
 * A serializable bean for one video entry, used on its own or inside Album's recommendedMedias
 * array. It combines title-level data (media id, title, cover, category, parent category, grade,
 * finished flag, episode total) with one specific video (video id, URL, episode number, media
 * type). Only eight fields have getters. The fields finished, mediaCatPStr, mediaGrade, mediaCatP
 * and totalEpisodes can only be written here. Every field is independent, and no setter validates
 * or derives another field.
 */
package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

/**
 * 作品详细信息
 */
public class VideoInfo implements Serializable{
    /**
     * Implements Serializable without a serialVersionUID. Adding, removing or retyping a field
     * therefore changes the default UID, and copies serialized earlier will fail to deserialize.
     * Ints default to 0 and strings to null, so an unset mediaType or videoEpisodeNum cannot be told
     * apart from a real zero.
     */
    private boolean finished;
    private String mediaCatPStr;
    private String mediaId;
    private int mediaCat;
    private String mediaGrade;
    private String mediaTitle;
    private String coverUrl;
    /**
     * mediaCatP is stored beside mediaCat and mediaCatPStr, and each is set on its own, so nothing
     * here keeps the numeric and text forms consistent.
     */
    private int mediaCatP;
    private String videoId;
    private int mediaType;
    private String videoUrl;
    /**
     * No range check ties videoEpisodeNum to totalEpisodes, so either may hold any int.
     */
    private int videoEpisodeNum;
    private int totalEpisodes;
    public String getMediaId() {
        return mediaId;
    }
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
    public String getMediaTitle() {
        return mediaTitle;
    }
    public void setMediaCat(int mediaCat) {
        this.mediaCat = mediaCat;
    }
    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public void setMediaCatP(int mediaCatP) {
        this.mediaCatP = mediaCatP;
    }
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public String getVideoId() {
        return videoId;
    }
    public void setTotalEpisodes(int totalEpisodes) {
        this.totalEpisodes = totalEpisodes;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoEpisodeNum(int videoEpisodeNum) {
        this.videoEpisodeNum = videoEpisodeNum;
    }
    public void setMediaCatPStr(String mediaCatPStr) {
        this.mediaCatPStr = mediaCatPStr;
    }
    public int getMediaType() {
        return mediaType;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public int getMediaCat() {
        return mediaCat;
    }
    public void setMediaGrade(String mediaGrade) {
        this.mediaGrade = mediaGrade;
    }
    public int getVideoEpisodeNum() {
        return videoEpisodeNum;
    }
    
}
