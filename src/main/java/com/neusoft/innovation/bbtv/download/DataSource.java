/*
 * Turns raw JSON text from a concrete source into model objects: subclasses implement the six
 * public getters by obtaining text and handing it to the matching protected parse method. Each
 * parse method returns null for empty input or when parsing fails, so callers must treat null as
 * no data. Object-shaped responses (update info, media detail, media list) go through a
 * JSONObject, and array-shaped ones (covers, categories) through a JSONArray.
 */
package com.neusoft.innovation.bbtv.download;

import com.neusoft.innovation.bbtv.parser.ApkVersionParser;
import com.neusoft.innovation.bbtv.parser.CategoryArrayParser;
import com.neusoft.innovation.bbtv.parser.MediaArrayParser;
import com.neusoft.innovation.bbtv.parser.MediaDetailParser;
import com.neusoft.innovation.bbtv.parser.MediaPageParser;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.TimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataSource {

	/**
	 * Parsing is skipped when TimeFormatter.isEmpty reports the text empty, which leaves the
	 * result null.
	 */
	protected Item parseUpdateInfo(String ret) {
		Item result = null;
		if (!TimeFormatter.isEmpty(ret)) {
			// A malformed body makes the JSONObject constructor throw JSONException. That
			// exception, and any NullPointerException from the parser, is logged and not rethrown,
			// so the method returns null instead of failing the caller.
			try {
				JSONObject json = new JSONObject(ret);
				result = new ApkVersionParser().parse(json);
			} catch (NullPointerException e) {
				Logger.error(e.toString());
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
		return result;
	}

	protected VideoInfo[] parseCovers(String ret) {
		VideoInfo[] result = null;
		if (!TimeFormatter.isEmpty(ret)) {
			try {
				// The covers response must be a top-level JSON array; an object body throws
				// JSONException and yields null.
				JSONArray json = new JSONArray(ret);
				result = MediaArrayParser.parseArray(json);
			} catch (NullPointerException e) {
				Logger.error(e.toString());
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
		return result;
	}

	protected Album parseMediaDetail(String ret) {
		Album result = null;
		if (!TimeFormatter.isEmpty(ret)) {
			try {
				// logs at most the last 100 characters of the response
				Logger.debug("date:" + ret.substring(Math.max(0, ret.length() - 100)));
				JSONObject json = new JSONObject(ret);
				result = new MediaDetailParser().parse(json);
			} catch (NullPointerException e) {
				Logger.error(e.toString());
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
		return result;
	}

	protected MediaCategory parseMediaList(String ret) {
		MediaCategory result = null;
		if (!TimeFormatter.isEmpty(ret)) {
			try {
				JSONObject json = new JSONObject(ret);
				result = new MediaPageParser().parse(json);
			} catch (NullPointerException e) {
				Logger.error(e.toString());
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
		return result;
	}

	protected Stats[] parseCategories(String ret) {
		Stats[] result = null;
		if (!TimeFormatter.isEmpty(ret)) {
			try {
				// Same contract as parseCovers: it takes array input and returns null on empty or
				// unparsable text.
				JSONArray json = new JSONArray(ret);
				result = CategoryArrayParser.parseArray(json);
			} catch (NullPointerException e) {
				Logger.error(e.toString());
			} catch (JSONException e) {
				Logger.error(e.toString());
			}
		}
		return result;
	}

	public abstract Item getUpdateInfo();

	/**
	 * covergroup selects a cover group; each implementation decides whether to use it.
	 */
	public abstract VideoInfo[] getCoverMedias(int covergroup);

	public abstract MediaCategory getRootMedias(int idx);

	public abstract Stats[] getCategories();

	public abstract MediaCategory getMedias(int idx);

	public abstract Album getMediaDetail(String mediaId);

}
