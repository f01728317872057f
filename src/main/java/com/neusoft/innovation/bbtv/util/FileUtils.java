/*
 * Static helpers over java.io.File for the app's folders, covers and media urls: making and sizing
 * folders, checking free space on the cover folder, reading and writing PNG bitmaps, and
 * classifying urls as local files or as media by extension. A missing path never throws here; it
 * shows as false, 0, null, a logged error or, for the space check, low storage.
 */
package com.neusoft.innovation.bbtv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    /**
     * Free bytes below which the storage of the covers counts as low (50 MiB).
     */
    private static final long lowStorageThreshold = 50L * 1024L * 1024L;

    private static final String[] mediaExtensions = {".mp4", ".flv", ".3gp", ".mkv", ".ts", ".m3u8",
            ".avi", ".mov", ".wmv", ".rmvb", ".f4v", ".webm"};

    public static boolean createDirectory(String path) {
        // mkdirs returns false when the folder already exists, so false does not mean failure
        // here; ensureDir tells the two cases apart.
        return new File(path).mkdirs();
    }

    /**
     * Makes the folder when it is missing and says whether a writable folder is there.
     */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, because the check below decides; a folder that some
            // other code made meanwhile still counts.
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    public static long getDirSize(String path) {
        long size = 0;
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Recurses into subfolders; a path that cannot be listed adds 0 rather than
                // failing.
                size += file.isDirectory() ? getDirSize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    public static boolean isStorageLow() {
        // getUsableSpace gives 0 for a path that names no partition, so a missing cover folder
        // always counts as low.
        return new File(MyApplication.coverDir).getUsableSpace() < lowStorageThreshold;
    }

    public static Bitmap readBitmap(String path) {
        return exists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    public static void writeBitmap(String path, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the encoder ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            Logger.error(e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void touch(String path) {
        // Only the modification time changes; a missing file is not created.
        new File(path).setLastModified(System.currentTimeMillis());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * True for a path, or a file: url, of a file on this device.
     */
    public static boolean isLocalFile(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A bare path such as /sdcard/a.mp4 has no scheme and is checked as it stands; an http url
        // has a scheme other than file and is never local.
        if (scheme == null) {
            return exists(url);
        }
        return "file".equals(scheme) && uri.getPath() != null && exists(uri.getPath());
    }

    public static boolean isMediaFile(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        for (String extension : mediaExtensions) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
