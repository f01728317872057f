/*
 * Builds a VideoInfo from three required strings and up to ten optional fields, each read in its
 * own try.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaParser extends JsonParser {

    public VideoInfo parse(JSONObject json) throws JSONException {
        VideoInfo video = new VideoInfo();

        // A missing mediaId, mediaTitle or coverUrl throws and ends the parse.
        video.setMediaId(json.getString(keyPrefix + "mediaId"));

        video.setMediaTitle(json.getString(keyPrefix + "mediaTitle"));

        video.setCoverUrl(json.getString(keyPrefix + "coverUrl"));

        // Missing or wrongly typed optional fields are skipped one by one, leaving VideoInfo's
        // default for that field; org.json's getInt also accepts a numeric string such as "3".
        try {
            video.setMediaType(json.getInt(keyPrefix + "mediaType"));
        } catch (JSONException e) {}

        try {
            video.setVideoId(json.getString(keyPrefix + "videoId"));
        } catch (JSONException e) {}

        try {
            video.setVideoUrl(json.getString(keyPrefix + "videoUrl"));
        } catch (JSONException e) {}

        try {
            video.setVideoEpisodeNum(json.getInt(keyPrefix + "videoEpisodeNum"));
        } catch (JSONException e) {}

        try {
            video.setMediaCat(json.getInt(keyPrefix + "mediaCat"));
        } catch (JSONException e) {}

        try {
            video.setMediaCatP(json.getInt(keyPrefix + "mediaCatP"));
        } catch (JSONException e) {}

        try {
            video.setMediaCatPStr(json.getString(keyPrefix + "mediaCatPStr"));
        } catch (JSONException e) {}

        try {
            video.setTotalEpisodes(json.getInt(keyPrefix + "totalEpisodes"));
        } catch (JSONException e) {}

        try {
            video.setMediaGrade(json.getString(keyPrefix + "mediaGrade"));
        } catch (JSONException e) {}

        // getBoolean accepts a boolean or the strings "true" and "false"; other values throw, and
        // the field is skipped.
        try {
            video.setFinished(json.getBoolean(keyPrefix + "isFinished"));
        } catch (JSONException e) {}

        return video;
    }

}
