package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaParser extends JsonParser {

    public VideoInfo parse(JSONObject json) throws JSONException {
        VideoInfo video = new VideoInfo();

        // mediaId, mediaTitle and coverUrl are required and throw if missing.
        video.setName(json.getString(keyPrefix + "mediaId"));

        video.setDescription(json.getString(keyPrefix + "mediaTitle"));

        video.setDirector(json.getString(keyPrefix + "coverUrl"));

        // Each remaining key is optional. A missing or mistyped value leaves that field at the
        // VideoInfo default and parsing continues.
        try {
            video.setScore(json.getInt(keyPrefix + "mediaType"));
        } catch (JSONException e) {}

        try {
            video.setActors(json.getString(keyPrefix + "videoId"));
        } catch (JSONException e) {}

        try {
            video.setRegion(json.getString(keyPrefix + "videoUrl"));
        } catch (JSONException e) {}

        try {
            video.setYear(json.getInt(keyPrefix + "videoEpisodeNum"));
        } catch (JSONException e) {}

        try {
            video.setRating(json.getInt(keyPrefix + "mediaCat"));
        } catch (JSONException e) {}

        try {
            video.setDuration(json.getInt(keyPrefix + "mediaCatP"));
        } catch (JSONException e) {}

        try {
            video.setCover(json.getString(keyPrefix + "mediaCatPStr"));
        } catch (JSONException e) {}

        try {
            video.setEpisodeCount(json.getInt(keyPrefix + "totalEpisodes"));
        } catch (JSONException e) {}

        try {
            video.setTag(json.getString(keyPrefix + "mediaGrade"));
        } catch (JSONException e) {}

        try {
            video.setFree(json.getBoolean(keyPrefix + "isFinished"));
        } catch (JSONException e) {}

        return video;
    }

}
