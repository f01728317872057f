/*
 * Checks how HttpDataSource.resolveVideoUrls turns a video page's address into stream URLs, and
 * the VideoUrlParser steps behind it. @Before sets the JVM's http proxy properties to the test
 * server so requests for the sites' hosts reach it; @After clears them so later tests connect
 * directly. A seed builds a shuffled key table, and a stream key of "*"-separated indexes is read
 * through it into a file id. Each segment's URL carries that id with the segment number written
 * into it. An address that cannot be resolved gives null.
 */
package com.neusoft.innovation.bbtv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** The video-site pages that an episode may name, resolved through util.VideoUrlParser. */
public class VideoUrlTest extends AppTest {

    @Before
    public void proxyToTheStandIn() {
        // HttpURLConnection reads http.proxyHost and http.proxyPort for plain http URLs, so every
        // fetch in these tests goes through the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void youkuPageResolvesToItsSegment() {
        String[] urls = new HttpDataSource().resolveVideoUrls("http://v.youku.com/v_show/id_XM1003E2.html");
        assertEquals(1, urls.length);
        // The single URL carries the sid suffix _00, the mp4 file id and the segment's key after
        // K=. Fetching it returns a 6000-character body.
        assertTrue(urls[0], urls[0].matches("http://f\\.youku\\.com/player/getFlvPath/sid/\\d+_00/st/mp4/fileid/00001003002\\?K=xm1003e2"));
        assertEquals(6000, ResourceManager.fetch(urls[0]).length());
        assertNull(new HttpDataSource().resolveVideoUrls("http://v.youku.com/v_show/id_XM1003E99.html"));
    }

    @Test
    public void letvPageResolvesThroughTheFlvxzLookup() {
        String[] urls = new HttpDataSource().resolveVideoUrls("http://www.letv.com/ptv/vplay/1005_3.html");
        assertArrayEquals(new String[] {server.baseUrl() + "files/media/1005/3.mp4"}, urls);
        // a longer page address, and a page that the lookup finds no video for
        urls = new HttpDataSource().resolveVideoUrls("http://www.letv.com/ptv/vplay/1005_3.html?ref=index_focus_tv");
        assertArrayEquals(new String[] {server.baseUrl() + "files/media/1005/3.mp4"}, urls);
        assertNull(new HttpDataSource().resolveVideoUrls("http://www.letv.com/ptv/vplay/1005_99.html"));
        // A direct file on the server is not a page address the resolver knows, so it also gives
        // null.
        assertNull(new HttpDataSource().resolveVideoUrls(server.baseUrl() + "files/media/1001/1.mp4"));
    }

    @Test
    public void keyTableIsAPermutationThatTheStreamKeyIndexes() {
        // The table must hold exactly the 68 pool characters (52 letters, 6 signs and 10 digits),
        // each once, so every index names one character. "3*0*10" then decodes to the table's
        // characters at 3, 0 and 10, in that order.
        String table = VideoUrlParser.buildKeyTable(4321);
        char[] sorted = table.toCharArray();
        char[] pool = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890".toCharArray();
        Arrays.sort(sorted);
        Arrays.sort(pool);
        assertArrayEquals(pool, sorted);
        assertEquals(table.substring(3, 4) + table.charAt(0) + table.charAt(10), VideoUrlParser.decodeStreamKey("3*0*10", 4321));
    }

    private static String playList(String extra, String streams, String segs) {
        return "{\"data\":[{" + extra + "\"seed\":4321,\"streamfileids\":{" + streams + "},\"segs\":{" + segs + "}}]}";
    }

    /**
     * Inverts decodeStreamKey by writing each character's index in the seed-4321 table, joined
     * with "*". Characters outside the pool would give -1.
     */
    private static String key(String fileId) {
        String table = VideoUrlParser.buildKeyTable(4321);
        StringBuilder key = new StringBuilder();
        for (char c : fileId.toCharArray()) {
            key.append(key.length() > 0 ? "*" : "").append(table.indexOf(c));
        }
        return key.toString();
    }

    @Test
    public void playListPrefersMp4AndNumbersItsSegments() throws JSONException {
        String segs = "\"mp4\":[{\"k\":\"a\"},{\"k\":\"b\"}],\"flv\":[{\"k\":\"f\"}]";
        // With both keys present, mp4 wins, giving one URL per mp4 segment. The second segment is
        // numbered 01 in its sid suffix and in its file id, where positions 8 and 9 of
        // ABCDEFGHIJKL ("IJ") become "01", and its K is that segment's k, "b".
        String[] urls = VideoUrlParser.parseYoukuJson(playList("", "\"flv\":\"" + key("FLVFLVFLVFLV") + "\",\"mp4\":\"" + key("ABCDEFGHIJKL") + "\"", segs));
        assertEquals(2, urls.length);
        assertTrue(urls[1], urls[1].matches(".*_01/st/mp4/fileid/ABCDEFGH01KL\\?K=b"));
        // With only the flv key, FLVFLVFLVFLV becomes FLVFLVFL00LV for segment 0.
        urls = VideoUrlParser.parseYoukuJson(playList("", "\"flv\":\"" + key("FLVFLVFLVFLV") + "\"", segs));
        assertEquals(1, urls.length);
        assertTrue(urls[0], urls[0].matches(".*_00/st/flv/fileid/FLVFLVFL00LV\\?K=f"));
        // No stream key gives null. error_code -6 gives null, while error_code 0 parses normally.
        assertNull(VideoUrlParser.parseYoukuJson(playList("", "", segs)));
        assertNull(VideoUrlParser.parseYoukuJson(playList("\"error_code\":-6,", "\"mp4\":\"" + key("ABCDEFGHIJKL") + "\"", segs)));
        assertEquals(2, VideoUrlParser.parseYoukuJson(playList("\"error_code\":0,", "\"mp4\":\"" + key("ABCDEFGHIJKL") + "\"", segs)).length);
    }
}
