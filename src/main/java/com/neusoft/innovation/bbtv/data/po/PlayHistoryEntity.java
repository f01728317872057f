/*
 * An ORMLite entity for table play_history, recording where playback of one video stopped. It
 * stores the title's media id, title and cover, the video's id, URL and episode number, and the
 * playback position and duration. The class is Serializable with a fixed UID, and copy lets an
 * already stored row take over another record's values while keeping its own _id.
 */
package com.neusoft.innovation.bbtv.data.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "play_history")
public class PlayHistoryEntity implements Serializable {

	/**
	 * The UID is pinned, so serialized instances keep deserializing across field changes that stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * _id is public with no accessor. It is the key that DbOperator.update and delete use to find
	 * the row.
	 */
	@DatabaseField(generatedId = true)
	public long _id;

	@DatabaseField
	private String media_id;

	@DatabaseField
	private String media_title;

	@DatabaseField
	private String video_id;

	@DatabaseField
	private String cover_url;

	@DatabaseField
	private int video_episode_num;

	@DatabaseField
	private long video_duration;

	@DatabaseField
	private String video_url;

	@DatabaseField
	private long video_position;

	/**
	 * Takes every persisted field except _id from one. Loading an existing row, copying fresh
	 * playback data into it and then calling update overwrites that row instead of inserting a
	 * second one. A null argument throws NullPointerException.
	 */
	public void copy(PlayHistoryEntity one) {
		this.media_title = one.media_title;
		this.media_id = one.media_id;
		this.cover_url = one.cover_url;
		this.video_id = one.video_id;
		this.video_episode_num = one.video_episode_num;
		this.video_url = one.video_url;
		this.video_position = one.video_position;
		this.video_duration = one.video_duration;
	}

	public String getCoverUrl() {
		return cover_url;
	}

	public String getMediaId() {
		return media_id;
	}

	public String getMediaTitle() {
		return media_title;
	}

	public long getVideoDuration() {
		return video_duration;
	}

	public int getVideoEpisodeNum() {
		return video_episode_num;
	}

	public String getVideoId() {
		return video_id;
	}

	public long getVideoPosition() {
		return video_position;
	}

	public String getVideoUrl() {
		return video_url;
	}

	public void setCoverUrl(String cover_url) {
		this.cover_url = cover_url;
	}

	public void setMediaId(String media_id) {
		this.media_id = media_id;
	}

	public void setMediaTitle(String media_title) {
		this.media_title = media_title;
	}

	public void setVideoDuration(long video_duration) {
		this.video_duration = video_duration;
	}

	public void setVideoEpisodeNum(int video_episode_num) {
		this.video_episode_num = video_episode_num;
	}

	public void setVideoId(String video_id) {
		this.video_id = video_id;
	}

	public void setVideoPosition(long video_position) {
		this.video_position = video_position;
	}

	public void setVideoUrl(String video_url) {
		this.video_url = video_url;
	}

}
