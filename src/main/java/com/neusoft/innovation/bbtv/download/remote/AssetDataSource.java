/*
 * Serves every DataSource call from a bundled JSON asset instead of the network: readAsset loads
 * the whole file as text, and the inherited parse methods turn it into models. Request arguments
 * (cover group, media id, category) are not used, so each call returns the same content for its
 * asset. getRootMedias and getMedias both read the media type file.
 */
package com.neusoft.innovation.bbtv.download.remote;

import android.content.res.AssetManager;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.download.DataSource;
import com.neusoft.innovation.bbtv.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetDataSource extends DataSource{

	private static String updateInfoFile = "AppUpdateInfo.json";

	private static String coverFile = "CoverMediaInfos.json";

	private static String mediaTypeFile = "MediaTypeInfos.json";

	private static String mediaDetailFile = "MediaDetailInfos.json";

	private static String categoryFile = "CategoryInfos.json";

	/**
	 * Returns null when the asset cannot be opened or read, which the parse methods treat as empty
	 * input.
	 */
	private String readAsset(String fileName) {
		AssetManager assetManager = MyApplication.getContext().getAssets();
		BufferedReader bf = null;
		String result = null;
		InputStream is = null;
		try {
			is = assetManager.open(fileName);
			bf = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuffer sb = new StringBuffer();
			 // readLine drops line terminators, so the result is the file's lines joined without
			 // breaks; for example, the lines "{" and "}" become "{}".
			 while ((line = bf.readLine()) != null) {
	              sb.append(line);
	            }            
			 result = sb.toString();
			
		} catch (IOException e) {
			Logger.error(e.toString());
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (Exception e) {
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	@Override
	public Item getUpdateInfo() {
		return parseUpdateInfo(readAsset(updateInfoFile));
	}

	@Override
	public VideoInfo[] getCoverMedias(int idx) {
		return parseCovers(readAsset(coverFile));
	}

	@Override
	public Album getMediaDetail(String id) {
		return parseMediaDetail(readAsset(mediaDetailFile));
	}

	@Override
	public MediaCategory getRootMedias(int cat) {
		return parseMediaList(readAsset(mediaTypeFile));
	}

	@Override
	public Stats[] getCategories() {
		return parseCategories(readAsset(categoryFile));
	}

	@Override
	public MediaCategory getMedias(int idx) {
		return parseMediaList(readAsset(mediaTypeFile));
	}
}
