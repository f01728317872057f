/*
 * Parses one page of a media listing: total count, start and end index, category and the
 * mediaInfos array. Every key is required, and a missing one throws JSONException.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPageParser extends JsonParser {

    public MediaCategory parse(JSONObject json) throws JSONException {
        MediaCategory category = new MediaCategory();

        category.setTotalNum(json.getInt(keyPrefix + "totalNum"));

        category.setStartIndex(json.getInt(keyPrefix + "startIndex"));

        category.setEndIndex(json.getInt(keyPrefix + "endIndex"));

        category.setMediaCat(json.getInt(keyPrefix + "mediaCat"));

        // Each array element goes through MediaParser, so its optional fields follow MediaParser's
        // rules.
        VideoInfo[] videos = MediaArrayParser.parseArray(
                json.getJSONArray(keyPrefix + "mediaInfos"));
        category.setMediaInfos(videos);

        return category;
    }

}
