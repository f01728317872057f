/*
 * Builds a Stats from id, pId (stored as parentId) and name; all three are required, and a missing
 * or wrongly typed one throws JSONException.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.Stats;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser extends JsonParser {

    public Stats parse(JSONObject json) throws JSONException {
        Stats stats = new Stats();

        stats.setId(json.getInt(keyPrefix + "id"));
        stats.setParentId(json.getInt(keyPrefix + "pId"));
        stats.setName(json.getString(keyPrefix + "name"));

        return stats;
    }

}
