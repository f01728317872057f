/*
 * Turns a JSON array of category objects into a Stats array of the same length with one reused
 * CategoryParser; a bad element throws and no partial array is returned.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.data.model.Stats;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryArrayParser {

    public static Stats[] parseArray(JSONArray json)
            throws JSONException {
        int length = json.length();
        Stats[] stats = new Stats[length];
        CategoryParser parser = new CategoryParser();

        for (int i = 0; i < length; ++i) {
            stats[i] = parser.parse(json.getJSONObject(i));
        }

        return stats;
    }

}
