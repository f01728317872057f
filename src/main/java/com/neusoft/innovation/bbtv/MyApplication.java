/*
 * Keeps the process-wide Application instance and the state that screens share through it: storage
 * paths under external storage, a response cache handed to ResourceManager, a cover image cache, a
 * download queue and the current video list. onCreate stores the instance first and then builds
 * the folders and caches. Until it has run, getInstance, getContext and the cache and queue
 * getters return null. onTerminate releases ResourceManager and clears the instance.
 */
package com.neusoft.innovation.bbtv;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.neusoft.innovation.bbtv.core.DownloadQueue;
import com.neusoft.innovation.bbtv.core.ImageCoverCache;
import com.neusoft.innovation.bbtv.core.LruStringCache;
import com.neusoft.innovation.bbtv.util.FileUtils;
import com.neusoft.innovation.bbtv.util.ResourceManager;
import com.neusoft.innovation.bbtv.log.Logger;

import java.util.ArrayList;

public class MyApplication extends Application {

	private static MyApplication instance;

	// 文件夹路径
	public final static String rootDir = Environment.getExternalStorageDirectory() + "/bbtv/";
	/**
	 * Each path nests inside the one above it and ends with a slash. With external storage at
	 * /sdcard, coverDir is /sdcard/bbtv/download/cover/ and apkFile is
	 * /sdcard/bbtv/download/apk/bbtv.apk.
	 */
	public final static String downloadDir = rootDir + "download/";
	public final static String coverDir = downloadDir + "cover/";
	public final static String apkDir = downloadDir + "apk/";
	public final static String apkFile = apkDir + "bbtv.apk";

	// 交给ResourceManager管理的缓存
	private LruStringCache responseCache;

	// 封面图片缓存
	private ImageCoverCache imageCache;

	// 下载队列管理
	private DownloadQueue store;

	// 视频列表
	private ArrayList items;

	/**
	 * @return Application单例对象
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * @return 上下文
	 */
	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is assigned before initDirectories, so anything called during
		// initialization can already reach the singleton.
		instance = this;
		initDirectories();
		Logger.info("MyApplication create!");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ResourceManager.release();
		instance = null;
		Logger.info("MyApplication terminate!");
	}

	/**
	 * 初始化 文件夹 ，缓存控件，下载队列
	 */
	private void initDirectories() {
		// Parents are created before children, so each call finds its parent folder present even
		// if createDirectory makes only one level.
		FileUtils.createDirectory(rootDir);
		FileUtils.createDirectory(downloadDir);
		FileUtils.createDirectory(coverDir);
		FileUtils.createDirectory(apkDir);
		responseCache = new LruStringCache();
		ResourceManager.init(responseCache);
		// The cover cache is built only after coverDir has been created above.
		imageCache = new ImageCoverCache(coverDir);
		store = new DownloadQueue();
	}

	/**
	 * 根据控件名查找到对应的ID
	 * 
	 * @param viewName
	 *            控件名
	 * @return 对应于该控件名的ID
	 */
	public int getViewId(String viewName) {
		// Returns 0 when no id resource with that name exists in this package.
		return getResources().getIdentifier(viewName, "id", getPackageName());
	}

	/**
	 * 设置视频列表集合
	 * 
	 * @param items
	 *            视频列表集合
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * @return 返回封面图片缓存对象
	 */
	public ImageCoverCache getImageCache() {
		return imageCache;
	}

	/**
	 * @return 返回下载队列管理对象
	 */
	public DownloadQueue getStore() {
		return store;
	}

	/**
	 * @return 返回视频列表集合
	 */
	public ArrayList getItems() {
		return items;
	}

}
