/*
 * Builds an Episode from a required video id and url and an optional episode number.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.Episode;

import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeParser extends JsonParser {

    public Episode parse(JSONObject json) throws JSONException {
        Episode episode = new Episode();

        episode.setVideoId(json.getString(keyPrefix + "videoId"));

        episode.setUrl(json.getString(keyPrefix + "videoUrl"));

        // If the episode number is missing or not an int, the setter is skipped and the Episode
        // keeps its default value.
        try {
            episode.setVideoEpisodeNum(json.getInt(keyPrefix + "videoEpisodeNum"));
        } catch (JSONException e) {}

        return episode;
    }

}
