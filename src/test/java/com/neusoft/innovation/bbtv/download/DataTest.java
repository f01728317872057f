/*
 * Exercises the DataSource interface through two sources, AssetDataSource and HttpDataSource
 * against the test server. It also calls the parse methods declared on DataSource directly with
 * hand-written JSON. A required key missing from any object makes the whole parse return null. A
 * missing or mistyped optional key leaves the model's default in place.
 */
package com.neusoft.innovation.bbtv.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.download.remote.AssetDataSource;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;

import org.junit.Test;

/** The offline data and the parsers that every data source answers through. */
public class DataTest extends AppTest {

    @Test
    public void assetSourceGivesItsFiveAnswers() {
        DataSource source = new AssetDataSource();
        // The offline source answers version code 1 and the server answers 2, so the code shows
        // which source answered.
        assertEquals(1, source.getUpdateInfo().getCode());
        VideoInfo[] covers = source.getCoverMedias(1);
        assertEquals(3, covers.length);
        assertEquals(2, covers[2].getMediaType());
        Stats[] categories = source.getCategories();
        assertEquals("音乐", categories[3].getName());
        assertEquals(2, categories[3].getParentId());
        assertEquals(2, source.getRootMedias(1).getMediaList().length);
        assertEquals("我会洗手", source.getMedias(8).getMediaList()[1].getMediaTitle());
        Album album = source.getMediaDetail("1001");
        assertEquals("小熊过马路", album.getMediaTitle());
        assertEquals(3, album.getEpisodes()[2].getVideoEpisodeNum());
    }

    @Test
    public void fullAnswersFromTheServerParse() {
        DataSource source = new HttpDataSource();
        assertEquals(2, source.getUpdateInfo().getCode());
        Album album = source.getMediaDetail("1001");
        assertEquals("1001", album.getMediaId());
        assertEquals("小熊过马路", album.getMediaTitle());
        assertEquals("生活常识", album.getMediaCatStr());
        assertEquals(12, album.getEpisodes().length);
        assertEquals("1001_12", album.getEpisodes()[11].getVideoId());
        // The album's first recommendation must be a different media, not the album itself.
        assertFalse(album.getRecommendedMedias()[0].getMediaId().equals("1001"));
        MediaCategory page = source.getMedias(8);
        for (VideoInfo media : page.getMediaList()) {
            // getMedias(8) returns only media whose mediaCat has bit 8 set, so its argument is
            // matched as a bit against mediaCat.
            assertTrue((media.getMediaCat() & 8) != 0);
        }
        assertEquals(14, source.getRootMedias(1).getMediaList().length);
    }

    @Test
    public void missingRequiredKeyOrErrorStatusGivesNull() {
        DataSource source = new HttpDataSource();
        // An id the server does not know gives null rather than an empty album.
        assertNull(source.getMediaDetail("9999"));
        assertNull(source.parseUpdateInfo("{\"apkVersionCode\":2,\"apkVersionName\":\"1.1\",\"apkUrl\":\"u\"}"));
        // The second cover lacks coverUrl, so the whole array gives null, not a one-element array.
        assertNull(source.parseCovers("[{\"mediaId\":\"1\",\"mediaTitle\":\"t\",\"coverUrl\":\"c\"},{\"mediaId\":\"2\",\"mediaTitle\":\"t\"}]"));
        assertNull(source.parseMediaList("{\"totalNum\":1,\"startIndex\":0,\"endIndex\":0,\"mediaInfos\":[]}"));
        assertNull(source.parseCategories("[{\"id\":1,\"name\":\"生活\"}]"));
        // This album is the one at 395 without episodeVideos, which shows that key is required.
        assertNull(source.parseMediaDetail("{\"mediaId\":\"1\",\"mediaTitle\":\"t\",\"mediaYear\":\"y\",\"coverUrl\":\"c\","
                + "\"mediaDescription\":\"d\",\"recommendedMedias\":[]}"));
        // Empty input gives null instead of throwing.
        assertNull(source.parseCovers(""));
    }

    @Test
    public void missingOptionalKeyKeepsTheDefault() {
        DataSource source = new HttpDataSource();
        // mediaType "x" is not a number, yet the parse succeeds with the default 0, and the absent
        // videoId stays null.
        VideoInfo media = source.parseCovers("[{\"mediaId\":\"1\",\"mediaTitle\":\"t\",\"coverUrl\":\"c\",\"mediaType\":\"x\"}]")[0];
        assertEquals(0, media.getMediaType());
        assertNull(media.getVideoId());
        Album album = source.parseMediaDetail("{\"mediaId\":\"1\",\"mediaTitle\":\"t\",\"mediaYear\":\"y\",\"coverUrl\":\"c\","
                + "\"mediaDescription\":\"d\",\"recommendedMedias\":[],\"episodeVideos\":[{\"videoId\":\"v\",\"videoUrl\":\"u\"}]}");
        assertNull(album.getMediaCatStr());
        // An episode without a number gets 0. An empty recommendedMedias gives an empty array, not
        // null.
        assertEquals(0, album.getEpisodes()[0].getVideoEpisodeNum());
        assertArrayEquals(new VideoInfo[0], album.getRecommendedMedias());
    }
}
