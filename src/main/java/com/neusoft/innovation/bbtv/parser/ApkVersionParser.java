/*
 * Reads an app version record into a generic Item: version code to code, name to title, size text
 * to subtitle and url to url; any missing key throws JSONException.
 */
package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.core.JsonParser;
import com.neusoft.innovation.bbtv.data.model.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkVersionParser extends JsonParser {

    public Item parse(JSONObject json) throws JSONException {
        Item item = new Item();

        item.setCode(json.getInt(keyPrefix + "apkVersionCode"));
        item.setTitle(json.getString(keyPrefix + "apkVersionName"));
        item.setSubtitle(json.getString(keyPrefix + "apkSize"));
        item.setUrl(json.getString(keyPrefix + "apkUrl"));

        return item;
    }

}
