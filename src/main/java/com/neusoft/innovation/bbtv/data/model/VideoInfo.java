package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

/**
 * 作品详细信息
 */
public class VideoInfo implements Serializable{
    /**
     * Implements Serializable without a serialVersionUID. Adding, removing or retyping a field
     * therefore changes the default UID, and copies serialized earlier will fail to deserialize.
     * Ints default to 0 and strings to null, so an unset score or year cannot be told apart from a
     * real zero.
     */
    private boolean free;
    private String cover;
    private String name;
    private int rating;//观影
    private String tag;
    private String description;
    private String director;
    private int duration;
    private String actors;
    private int score;
    private String region;
    private int year;
    private int episodeCount;
    public String getName() {
        return name;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setFree(boolean free) {
        this.free = free;
    }
    public String getDescription() {
        return description;
    }
    public void setRating(int rating) {
        this.rating = rating;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getDirector() {
        return director;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setDirector(String director) {
        this.director = director;
    }
    public String getActors() {
        return actors;
    }
    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }
    public void setActors(String actors) {
        this.actors = actors;
    }
    public String getRegion() {
        return region;
    }
    public void setYear(int year) {
        this.year = year;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public int getScore() {
        return score;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public int getRating() {
        return rating;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public int getYear() {
        return year;
    }
    
}
