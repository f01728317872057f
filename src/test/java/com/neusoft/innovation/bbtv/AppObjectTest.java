/*
 * Checks that the application object has made its folders, starts with an empty store and resolves
 * view ids by name. It also checks that ResourceManager answers a repeated url from the cache
 * until onTerminate drops the cache.
 */
package com.neusoft.innovation.bbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.innovation.bbtv.util.ResourceManager;

import org.junit.Test;

import java.io.File;

/** The application object: its folders, caches and download queue. */
public class AppObjectTest extends AppTest {

    @Test
    public void applicationMakesItsFoldersAndHoldsTheResponseCacheUntilItEnds() {
        MyApplication app = MyApplication.getInstance();
        for (String dir : new String[] {MyApplication.rootDir, MyApplication.downloadDir, MyApplication.coverDir, MyApplication.apkDir}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(app.getStore().isEmpty());
        assertEquals(R.id.latest_recommend_fl_3, app.getViewId("latest_recommend_fl_3"));
        // A name that matches no view id gives 0.
        assertEquals(0, app.getViewId("cover_reflected_img_0"));

        String url = server.baseUrl() + "getCategory.do";
        String first = ResourceManager.fetch(url);
        assertEquals(first, ResourceManager.fetch(url));
        // A single request on the server proves the second fetch came from the cache.
        assertEquals(1, server.requests.size());
        app.onTerminate();
        assertEquals(first, ResourceManager.fetch(url));
        // After onTerminate the same url reaches the server again and gives the same body.
        assertEquals(2, server.requests.size());
        // fetch gives null for a request that fails or has a status other than 200.
        assertEquals(null, ResourceManager.fetch(server.baseUrl() + "getMeida.do?mediaId=0"));
    }
}
