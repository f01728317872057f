/*
 * Checks that CoverImageView loads a cover through ImageCoverCache. The first load goes to the
 * server, fills the view and its reflection, and writes a file named by the URL's md5 plus
 * ".cover" into coverDir. Later views get the same bitmap object from memory, and a fresh cache
 * finds the disk file, so the server still sees only one request. A second test fills a folder
 * past 1 GiB and checks that a put removes the oldest files first.
 */
package com.neusoft.innovation.bbtv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.util.TimeFormatter;
import com.neusoft.innovation.bbtv.widget.CoverImageView;
import com.neusoft.innovation.bbtv.widget.ReflectImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

/** The cover images: fetched once, then from memory or disk. */
public class CoverTest extends AppTest {

    @Test
    public void coverIsFetchedOnceAndThenComesFromTheCache() {
        String url = server.baseUrl() + "files/cover/covertest.png";
        // Deleting the cached file first forces the first load to the server, whatever earlier
        // runs left on disk.
        new File(MyApplication.coverDir + TimeFormatter.md5(url) + ".cover").delete();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CoverImageView cover = new CoverImageView(screen);
        ReflectImageView reflection = new ReflectImageView(screen);
        screen.setContentView(cover);
        cover.setReflectImageView(reflection);
        cover.setImageUrl(url);
        await(() -> cover.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());
        assertTrue(reflection.getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(MyApplication.coverDir + TimeFormatter.md5(url) + ".cover").exists());
        assertEquals(1, server.requests.size());

        CoverImageView again = new CoverImageView(context);
        again.setImageUrl(url);
        // assertSame means the second view gets the same Bitmap instance, filled straight away
        // from memory without a new request.
        assertSame(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());
        again.setImageUrl("");
        // An empty URL leaves the current bitmap in place instead of clearing it.
        assertSame(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());

        // a new cache finds the file on disk
        assertNotNull(new ImageCoverCache(MyApplication.coverDir).get(url));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void fullDiskCacheDeletesItsOldestFiles() throws Exception {
        String dir = MyApplication.downloadDir + "trim/";
        ImageCoverCache cache = new ImageCoverCache(dir);
        long now = System.currentTimeMillis();
        File[] files = new File[5];
        for (int i = 0; i < 5; i++) {
            files[i] = new File(dir, "old" + i + ".cover");
            // setLength grows a file without writing its bytes, so the oversized first file costs
            // no real disk space.
            try (RandomAccessFile file = new RandomAccessFile(files[i], "rw")) {
                // the oldest file takes the folder over 1 GiB without using the disk
                file.setLength(i == 0 ? 1024L * 1024L * 1024L + 1 : 10);
            }
            // The files are stamped 10, 9, 8, 7 and 6 minutes ago, so index 0 is the oldest.
            files[i].setLastModified(now - (10 - i) * 60000L);
        }
        cache.put("http://host/new.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Files 0 to 2 go and 3 and 4 stay. Removing file 0 alone would drop the folder to 40
        // bytes, so the trim deletes more than the minimum needed to get under 1 GiB.
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertFalse(files[2].exists());
        assertTrue(files[3].exists());
        assertTrue(files[4].exists());
        assertTrue(new File(dir + TimeFormatter.md5("http://host/new.png") + ".cover").exists());
    }
}
