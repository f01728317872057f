/*
 * Turns a JSON array of media objects into a VideoInfo array of the same length with one reused
 * MediaParser; a failing element throws and no partial array is returned.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class MediaArrayParser {

    public static VideoInfo[] parseArray(JSONArray json)
            throws JSONException {
        int length = json.length();
        VideoInfo[] videos = new VideoInfo[length];
        MediaParser parser = new MediaParser();

        for (int i = 0; i < length; ++i) {
            videos[i] = parser.parse(json.getJSONObject(i));
        }

        return videos;
    }

}
