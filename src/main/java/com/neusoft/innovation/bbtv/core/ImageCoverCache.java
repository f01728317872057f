/*
 * Two-level bitmap cache keyed by the md5 of the url plus ".cover". get checks the in-memory map
 * of soft references first, then the file in cacheDir, and copies a disk hit into memory. put
 * stores in memory, trims the directory if needed, then writes the file. Disk steps run only when
 * the cache directory could be ensured at construction.
 */
package com.neusoft.innovation.bbtv.core;

import android.graphics.Bitmap;

import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.FileUtils;
import com.neusoft.innovation.bbtv.util.TimeFormatter;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCoverCache {

    private ConcurrentHashMap memoryCache = new ConcurrentHashMap();

    private String cacheDir;

    private boolean diskCacheEnabled;

    public ImageCoverCache(String cacheDir) {
        super();
        this.cacheDir = cacheDir;
        // If ensureDir fails, disk reads return null and disk writes are skipped, leaving only the
        // memory level.
        this.diskCacheEnabled = FileUtils.ensureDir(this.cacheDir);
    }

    private void trimDiskCache() {
        // Trimming starts when the directory exceeds 1024 * 1024 * 1024 bytes or storage is
        // reported low.
        if (FileUtils.getDirSize(cacheDir) > 1024L * 1024L * 1024L
                || FileUtils.isStorageLow()) {
            File dir = new File(cacheDir);
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // Deletes 40 percent of the files plus one, truncated: 10 files give 10 * 0.4 + 1
                // = 5, and a single file gives 1.4, so it is deleted.
                int length = (int) (files.length * 0.4 + 1);

                // Ascending modified-time order puts the oldest files first, so those are the ones
                // deleted.
                Arrays.sort(files, new FileModifiedComparator(this));
                Logger.info("Clear some image cover cache files ");
                for (int i = 0; i < length; ++i) {
                    files[i].delete();
                }
            }
        }
    }

    private Bitmap getFromMemory(String url) {
        SoftReference cache = (SoftReference) memoryCache.get(cacheKey(url));
        // The soft reference may have been cleared by the garbage collector, giving null, which
        // get treats as a miss.
        return cache != null ? (Bitmap) cache.get() : null;
    }

    private void putToMemory(String url, Bitmap data) {
        memoryCache.put(cacheKey(url), new SoftReference(data));
    }

    private Bitmap readFromDisk(String url) {
        Bitmap result = null;

        if (diskCacheEnabled) {
            String path = diskPath(url);

            result = FileUtils.readBitmap(path);

            // Runs after every read attempt, including one where readBitmap returned null.
            FileUtils.touch(path);
        }

        return result;
    }

    private void writeToDisk(String url, Bitmap data) {
        if (diskCacheEnabled) {
            FileUtils.writeBitmap(diskPath(url), data);
        }
    }

    /**
     * Gets a complete disk path to cache file.
     *
     * @param url the url
     * @return the path
     */
    private String diskPath(String url) {
        // No separator is added, so cacheDir must already end with one for the file to land inside
        // it.
        return cacheDir + cacheKey(url);
    }

    /**
     * Gets the cache key of a url.
     *
     * @param url the url
     * @return the key
     */
    private String cacheKey(final String url) {
        if (url == null) {
            // get avoids this by checking the url first, but put passes the url straight through,
            // so a null url there throws.
            throw new RuntimeException("Null url passed in");
        } else {
            return TimeFormatter.md5(url) + ".cover";
        }
    }

    /**
     * Gets data from cache.
     *
     * @param url the url
     * @return the data
     */
    public Bitmap get(String url) {
        Bitmap result = null;

        // A url rejected by TimeFormatter.isEmpty returns null with no lookup.
        if (!TimeFormatter.isEmpty(url)) {
            result = getFromMemory(url);
            if (result == null) {
                result = readFromDisk(url);

                if (result != null) {
                    putToMemory(url, result);
                }
            }
        }

        return result;
    }

    /**
     * Caches the data.
     *
     * @param url the url
     * @param data the data
     */
    public void put(String url, Bitmap data) {
        putToMemory(url, data);

        // Trimming before the write means the new file is never counted or deleted in this pass.
        trimDiskCache();

        writeToDisk(url, data);
    }

}
