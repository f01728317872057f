/*
 * Builds an Album from a detail object: five required strings, five optional fields, and two
 * required arrays parsed by MediaArrayParser and EpisodeArrayParser.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.Album;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDetailParser extends JsonParser {

    public Album parse(JSONObject json) throws JSONException {
        Album album = new Album();

        album.setMediaId(json.getString(keyPrefix + "mediaId"));
        album.setMediaTitle(json.getString(keyPrefix + "mediaTitle"));
        album.setMediaYear(json.getString(keyPrefix + "mediaYear"));
        album.setCoverUrl(json.getString(keyPrefix + "coverUrl"));
        album.setMediaDescription(json.getString(keyPrefix + "mediaDescription"));

        // Each optional field has its own try, so a missing or wrongly typed one is skipped
        // without affecting the others.
        try {
            album.setMediaCat(json.getInt(keyPrefix + "mediaCat"));
        } catch (JSONException e) {}

        try {
            album.setMediaCatStr(json.getString(keyPrefix + "mediaCatStr"));
        } catch (JSONException e) {}

        try {
            album.setTotalEpisodes(json.getInt(keyPrefix + "totalEpisodes"));
        } catch (JSONException e) { }

        try {
            album.setMediaGrade(json.getString(keyPrefix + "mediaGrade"));
        } catch (JSONException e) {}

        try {
            album.setFinished(json.getBoolean(keyPrefix + "isFinished"));
        } catch (JSONException e) {}

        // Both arrays are required; if either is missing, the JSONException discards the whole
        // album, including the fields already set.
        album.setRecommendedMedias(MediaArrayParser.parseArray(
                json.getJSONArray(keyPrefix + "recommendedMedias")));

        album.setEpisodes(EpisodeArrayParser.parseArray(
                json.getJSONArray(keyPrefix + "episodeVideos")));

        return album;
    }

}
