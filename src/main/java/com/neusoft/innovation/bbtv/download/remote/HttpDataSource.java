/*
 * Fetches each DataSource answer over HTTP: a URL is built from baseUrl plus an endpoint template,
 * ResourceManager.fetch returns the body, and the inherited parse method converts it.
 * resolveVideoUrls separately picks a VideoUrlParser method by matching text in a page URL.
 */
package com.neusoft.innovation.bbtv.download.remote;

import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.download.DataSource;
import com.neusoft.innovation.bbtv.util.ResourceManager;
import com.neusoft.innovation.bbtv.util.VideoUrlParser;

public class HttpDataSource extends DataSource {
	
	
	/**
	 * Read once when the class loads, so the bbtv.baseUrl system property takes effect only if set
	 * before first use. All endpoint URLs below are concatenated from it at that same time.
	 */
	private static String baseUrl = System.getProperty("bbtv.baseUrl", "http://203.0.113.10:80/mytree/");
	private static String checkVersionUrl = baseUrl + "checkVersion.do";
	private static String coverUrl = baseUrl
			+ "getCover.do?coverType=%d";

	private static String mediaByCategoryUrl = baseUrl
			+ "getMeidas.do?mediaCat=%s";

	private static String mediaByCategoryIdUrl = baseUrl
			+ "getMeidas.do?mediaCat=%d";

	private static String mediaPagedUrl = baseUrl
			+ "getMeidas.do?mediaCat=%d&startIndex=%d&endIndex=%d";

	private static String mediaDetailUrl = baseUrl
			+ "getMeida.do?mediaId=%s";

	private static String categoryUrl = baseUrl
			+ "getCategory.do";

	private static String rootMediaUrl = baseUrl
			+ "getRootMeidas.do?mediaCat=%d";
	
	private static String rootMediaPagedUrl = baseUrl + "getRootMeidas.do?mediaCat=%d&startIndex=%d&endIndex=%d";

	@Override
	public Item getUpdateInfo() {
		return parseUpdateInfo(ResourceManager.fetch(checkVersionUrl));
	}

	@Override
	public VideoInfo[] getCoverMedias(int idx) {
		// With idx 3, the request goes to baseUrl + "getCover.do?coverType=3".
		return parseCovers(ResourceManager.fetch(String.format(coverUrl, idx)));
	}
	
	@Override
	public Album getMediaDetail(String id) {
		// The id is inserted into the query as given, without URL encoding.
		return parseMediaDetail(ResourceManager.fetch(String.format(mediaDetailUrl, id)));
	}

	@Override
	public MediaCategory getRootMedias(int cat) {
		return parseMediaList(ResourceManager.fetch(String.format(rootMediaUrl, cat)));
	}
	
	
	@Override
	public Stats[] getCategories() {
		return parseCategories(ResourceManager.fetch(categoryUrl));
	}

	@Override
	public MediaCategory getMedias(int idx) {
		return parseMediaList(ResourceManager.fetch(String.format(mediaByCategoryIdUrl, idx)));
	}
	
	public String[] resolveVideoUrls(String url) {
		String[] result = null;
		// Returns null when the URL matches neither substring; a null url throws
		// NullPointerException.
		if(url.indexOf("youku") >= 0) {
			result = VideoUrlParser.parseYoukuUrls(url);
		}
		else if(url.indexOf("letv") >= 0) {
			result = VideoUrlParser.parseFlvxzUrls(url);
		}
		return result;
	}
}
