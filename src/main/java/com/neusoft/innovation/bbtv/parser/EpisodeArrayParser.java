/*
 * Turns a JSON array of episode objects into an Episode array of the same length with one reused
 * EpisodeParser; any element that fails to parse throws, and no partial array is returned.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.data.model.Episode;

import org.json.JSONArray;
import org.json.JSONException;

public class EpisodeArrayParser {

    public static Episode[] parseArray(JSONArray json)
            throws JSONException {
        int length = json.length();
        Episode[] episodes = new Episode[length];
        EpisodeParser parser = new EpisodeParser();

        for (int i = 0; i < length; ++i) {
            episodes[i] = parser.parse(json.getJSONObject(i));
        }

        return episodes;
    }

}
