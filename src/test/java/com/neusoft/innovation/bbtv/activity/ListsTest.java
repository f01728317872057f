/*
 * Checks the paged lists: MediaCategoryActivity, reached from a media type tile on the home
 * screen, and MediaDataListActivity, reached from the personal center's history or favourites
 * tile. Each list is split into pages of at most twelve items, one fragment with a GridView per
 * page behind a pager adapter, so 14 items give pages of 12 and 2, exactly 12 give one page and
 * none give no page at all. Loading is asynchronous, so tests fetch pages with loadFragment and
 * poll with await until a page's grid and adapter exist. Clicks on grid items are checked through
 * the Intent they record.
 */
package com.neusoft.innovation.bbtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.db.DbOperator;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The category lists and history and favourites, in pages of twelve. */
public class ListsTest extends AppTest {

    /**
     * Returns null both when the page does not exist and when its view is not yet created, so
     * await conditions can poll it without a null check of their own.
     */
    private static GridView grid(Fragment page) {
        return page == null || page.getView() == null ? null : (GridView) page.getView().findViewById(R.id.media_grid_list);
    }

    private static void click(GridView grid, int position) {
        // Fires the grid's item click listener for that position with a null view and id 0, so the
        // handler has only the position to go on.
        grid.performItemClick(null, position, 0);
    }

    /** The category that a media type tile opens. */
    private MediaCategoryActivity category(int tile) {
        decoderReady();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.media_type).requestFocus();
        // Waits until the application holds its category items before clicking the tile.
        await(() -> MyApplication.getInstance().getItems() != null);
        home.findViewById(tile).performClick();
        return follow(home, MediaCategoryActivity.class);
    }

    @Test
    public void categoryShowsItsSubCategoryTabsAndPagesOfTwelve() {
        MediaCategoryActivity activity = category(R.id.media_type_fl_0);
        assertEquals("生活>", text(activity, R.id.type_title));
        assertEquals("安全", text(activity, R.id.type_title_4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.type_title_6).getVisibility());
        await(() -> grid(activity.loadFragment(1)) != null && grid(activity.loadFragment(1)).getAdapter() != null);
        // Worked example: 14 medias at twelve a page give ceil(14 / 12) = 2 pages, holding 12 and
        // 14 - 12 = 2 items.
        assertEquals(14, activity.getMediaItems().length);
        assertEquals(2, activity.categoryPagerAdapter.getCount());
        assertEquals(12, grid(activity.loadFragment(0)).getAdapter().getCount());
        assertEquals(2, grid(activity.loadFragment(1)).getAdapter().getCount());

        // Position 3 on the first page maps to media index 3, because page 0 starts at offset 0;
        // the detail Intent carries that media's id as mediaId.
        click(grid(activity.loadFragment(0)), 3);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(activity.getMediaItems()[3].getMediaId(), details.getStringExtra("mediaId"));
    }

    @Test
    public void subCategoryTabLoadsItsMedias() {
        MediaCategoryActivity activity = category(R.id.media_type_fl_0);
        await(() -> grid(activity.loadFragment(0)) != null && grid(activity.loadFragment(0)).getAdapter() != null);
        // Sub-category tab 4 reloads a shorter list in which every media has bit 8 set in its
        // category mask, all on one page; the last await lets page 0's adapter catch up with the
        // new list.
        activity.findViewById(R.id.type_title_4).performClick();
        await(() -> activity.getMediaItems().length < 14);
        for (VideoInfo media : activity.getMediaItems()) {
            assertEquals(8, media.getMediaCat() & 8);
        }
        assertEquals(1, activity.categoryPagerAdapter.getCount());
        await(() -> grid(activity.loadFragment(0)).getAdapter().getCount() == activity.getMediaItems().length);
    }

    @Test
    public void anEmptySubCategoryShowsAnEmptyGrid() {
        MediaCategoryActivity activity = category(R.id.media_type_fl_6);
        await(() -> grid(activity.loadFragment(0)) != null && grid(activity.loadFragment(0)).getAdapter() != null);
        // Tile fl_6 opens a category of 2 medias. Its tab 2 has none, which leaves zero pages, so
        // loadFragment(0) and grid() return null, and tab 1 then brings the 2 medias back on one
        // page.
        assertEquals(2, grid(activity.loadFragment(0)).getAdapter().getCount());
        activity.findViewById(R.id.type_title_2).performClick();
        await(() -> activity.getMediaItems().length == 0);
        assertEquals(0, activity.categoryPagerAdapter.getCount());
        assertNull(grid(activity.loadFragment(0)));

        activity.findViewById(R.id.type_title_1).performClick();
        await(() -> activity.getMediaItems().length == 2);
        assertEquals(2, grid(activity.loadFragment(0)).getAdapter().getCount());
    }

    @Test
    public void otherMediasRebuildEveryPage() {
        MediaCategoryActivity activity = category(R.id.media_type_fl_0);
        await(() -> grid(activity.loadFragment(1)) != null && grid(activity.loadFragment(1)).getAdapter() != null);
        VideoInfo[] medias = activity.getMediaItems();
        // Reversing keeps the count, and so the 2 pages, but moves every item, so a second page
        // still showing the earlier order would fail the check.
        VideoInfo[] reversed = new VideoInfo[medias.length];
        for (int i = 0; i < medias.length; i++) {
            reversed[i] = medias[medias.length - 1 - i];
        }
        MediaCategory other = new MediaCategory();
        other.setMediaInfos(reversed);
        // another tab answers as many pages, in another order: page 2 must show its own medias
        new CategoryRefreshTask(activity) {
            @Override
            public MediaCategory fetchCategoryPage(Integer... cIds) {
                return other;
            }
        }.execute(1);
        // Identity comparison: the activity must hold the very array the task returned.
        await(() -> activity.getMediaItems() == reversed);
        await(() -> grid(activity.loadFragment(1)) != null && grid(activity.loadFragment(1)).getAdapter() != null);
        // Page index 1 starts at offset 12, so its first item must be reversed[12], the 13th media
        // in the new order.
        assertSame(reversed[12], grid(activity.loadFragment(1)).getAdapter().getItem(0));
    }

    private MediaDataListActivity dataList(int tile) {
        decoderReady();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.personal_center).requestFocus();
        await(() -> home.findViewById(R.id.personal_layout_fl_1) != null);
        // Tile 0 opens the play history; any other value opens the favourites.
        home.findViewById(tile == 0 ? R.id.personal_layout_fl_0 : R.id.personal_layout_fl_1).performClick();
        return follow(home, MediaDataListActivity.class);
    }

    @Test
    public void historyListsWhatWasPlayedAndAClickResumesIt() {
        DbOperator db = new DbOperator();
        // Thirteen history rows, row i with media id "10" + i, title "history i" and position 1000
        // * i ms, run one past a full page.
        for (int i = 0; i < 13; i++) {
            PlayHistoryEntity history = new PlayHistoryEntity();
            history.setMediaId("10" + i);
            history.setMediaTitle("history " + i);
            history.setVideoPosition(1000 * i);
            db.create(history);
        }
        MediaDataListActivity activity = dataList(0);
        assertEquals("播放历史", text(activity, R.id.type_title));
        // The history list shows no sub-category tabs, so the first tab title is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.type_title_0).getVisibility());
        await(() -> grid(activity.loadFragment(1)) != null && grid(activity.loadFragment(1)).getAdapter() != null);
        // 13 rows give pages of 12 and 1. The second page's only item is the 13th row, so clicking
        // it must start PreVideoPlayerActivity with "history 12" as playInfo and its saved
        // position of 12 * 1000 = 12000 ms.
        assertEquals(2, activity.dataPagerAdapter.getCount());
        assertEquals(12, grid(activity.loadFragment(0)).getAdapter().getCount());
        assertEquals(1, grid(activity.loadFragment(1)).getAdapter().getCount());

        click(grid(activity.loadFragment(1)), 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayHistoryEntity resumed = (PlayHistoryEntity) play.getSerializableExtra("playInfo");
        assertEquals("history 12", resumed.getMediaTitle());
        assertEquals(12000, resumed.getVideoPosition());
    }

    @Test
    public void favouritesListWhatWasStarredAndAClickOpensDetails() {
        for (int i = 0; i < 12; i++) {
            FavoriteEntity favorite = new FavoriteEntity();
            favorite.setMediaId("400" + i);
            favorite.setMediaTitle("favourite " + i);
            new DbOperator().create(favorite);
        }
        MediaDataListActivity activity = dataList(1);
        assertEquals("我的收藏", text(activity, R.id.type_title));
        await(() -> grid(activity.loadFragment(0)) != null && grid(activity.loadFragment(0)).getAdapter() != null);
        // exactly twelve fill one page, with no empty page after it
        assertEquals(1, activity.dataPagerAdapter.getCount());
        assertEquals(12, grid(activity.loadFragment(0)).getAdapter().getCount());
        click(grid(activity.loadFragment(0)), 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), details.getComponent().getClassName());
        // "400" + 0 gives 4000 as the first row's media id; a favourite opens its details rather
        // than resuming playback.
        assertEquals("4000", details.getStringExtra("mediaId"));
    }

    @Test
    public void anEmptyListHasNoPages() {
        MediaDataListActivity activity = dataList(1);
        // favoriteList turning non-null marks the empty query as done, so the page count is not
        // read before loading finishes.
        await(() -> activity.favoriteList != null);
        assertEquals(0, activity.dataPagerAdapter.getCount());
        assertNull(activity.loadFragment(0));
    }
}
