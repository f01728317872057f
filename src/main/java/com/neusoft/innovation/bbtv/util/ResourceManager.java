/*
 * Static GET client with an optional in-memory cache. fetch returns the cached body when there is
 * one; otherwise it downloads the url and stores a successful body under it. Caching needs init to
 * run first; after release, or without init, every fetch goes to the network.
 */
package com.neusoft.innovation.bbtv.util;

import com.neusoft.innovation.bbtv.core.LruStringCache;
import com.neusoft.innovation.bbtv.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches text resources over http and keeps them in the response cache that MyApplication hands in.
 */
public class ResourceManager {

    private static LruStringCache cache;

    public static void init(LruStringCache responseCache) {
        cache = responseCache;
    }

    public static void release() {
        cache = null;
    }

    /**
     * @return the body of an http GET as UTF-8 text, or null when the request fails
     */
    public static String fetch(String url) {
        // Read once into a local, so a release on another thread during the download cannot null
        // the cache between the lookup and the store.
        LruStringCache responses = cache;
        String result = responses != null ? responses.get(url) : null;
        if (result != null) {
            return result;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 is logged and gives null, and nothing is cached, so the
            // next call tries the network again.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error("fetch " + url + ": " + connection.getResponseCode());
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int length;
            while ((length = is.read(buff)) != -1) {
                bos.write(buff, 0, length);
            }
            is.close();
            // The bytes are always decoded as UTF-8, whatever charset the response declares.
            result = bos.toString("UTF-8");
        } catch (IOException e) {
            Logger.error(e.toString());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (responses != null) {
            responses.put(url, result);
        }
        return result;
    }
}
