/*
 * One Runnable does two jobs. On an executor thread it downloads and decodes the cover, stores it
 * in the cache and posts itself to the view. Posted back to the UI thread, it finds the stored
 * bitmap and only shows it. The view then decides whether the url is still the one it wants.
 */
package com.neusoft.innovation.bbtv.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.neusoft.innovation.bbtv.core.ImageCoverCache;
import com.neusoft.innovation.bbtv.log.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches and caches a cover on a worker thread, then runs again on the UI thread to show it.
 */
class CoverFetchTask implements Runnable {

    final CoverImageView view;

    final String url;

    final ImageCoverCache cache;

    private Bitmap bitmap;

    CoverFetchTask(CoverImageView view, String url, ImageCoverCache cache) {
        this.view = view;
        this.url = url;
        this.cache = cache;
    }

    @Override
    public void run() {
        // A non-null bitmap marks the second run on the UI thread; the first run never returns
        // here, because the field starts null.
        if (bitmap != null) {
            view.showCover(url, bitmap);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            Logger.error("cover " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A failed download, or data that does not decode, leaves bitmap null: nothing is cached
        // or posted, and the view keeps its old image.
        if (bitmap != null) {
            cache.put(url, bitmap);
            view.post(this);
        }
    }
}
