/*
 * Builds HomeActivity for a chosen stored age and checks the pages its pager holds: page 0 with
 * nine recommendation tiles from the server for that age, and page 1 with media types grouped by
 * parent. home() stores the age before building, so the activity finds it when it is created. It
 * also calls decoderReady() first, since DecoderTest shows that home without the decoder finishes
 * and hands over to the set-up screen. The tests then check focus-driven titles, category badges,
 * and where each kind of tile click leads.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.HomeActivity;
import com.neusoft.innovation.bbtv.activity.MediaCategoryActivity;
import com.neusoft.innovation.bbtv.activity.MediaDetailActivity;
import com.neusoft.innovation.bbtv.activity.PreVideoPlayerActivity;
import com.neusoft.innovation.bbtv.data.model.Stats;
import com.neusoft.innovation.bbtv.data.model.VideoInfo;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.download.SelectedAgeStore;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The recommendations by age and the media types, as the home pager shows them. */
public class HomeTabsTest extends AppTest {

    private HomeActivity home;

    /**
     * FragmentPagerAdapter tags each fragment "android:switcher:<pager view id>:<position>", so
     * this finds the fragment at a position. The result is null for a page the adapter has not
     * created yet. The unchecked cast fails only at the caller's assignment if the type is wrong.
     */
    private <T> T page(int position) {
        int pager = home.findViewById(R.id.main_layout_pager).getId();
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    private HomeActivity home(int age) {
        decoderReady();
        new SelectedAgeStore().setSelectedAge(age);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return home;
    }

    @Test
    public void recommendationsForTheStoredAgeFillNineTiles() {
        home(2);
        LatestRecommendFragment fragment = page(0);
        // recommends is filled only after loading, so every read of the tiles waits for it first.
        await(() -> fragment.recommends != null);
        // Asking the data source directly for age 2 gives the expected order. Tile i must show the
        // title of entry i.
        VideoInfo[] expected = new HttpDataSource().getCoverMedias(2);
        assertEquals(9, expected.length);
        for (int i = 0; i < 9; i++) {
            CategoryViewHolder tile = (CategoryViewHolder) fragment.items.get(i);
            assertEquals(expected[i].getMediaTitle(), tile.title.getText().toString());
        }
        // the tile shows its title while it has the focus
        CategoryViewHolder first = (CategoryViewHolder) fragment.items.get(0);
        CategoryViewHolder second = (CategoryViewHolder) fragment.items.get(1);
        // Titles stay hidden until a tile gets focus. Moving focus to the second tile shows its
        // title and background, while the first tile's title stays hidden.
        assertEquals(View.GONE, second.title.getVisibility());
        second.container.requestFocus();
        assertEquals(View.VISIBLE, second.title.getVisibility());
        assertEquals(View.VISIBLE, second.background.getVisibility());
        assertEquals(View.GONE, first.title.getVisibility());
        await(() -> second.cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void badgeComesFromTheFirstCategoryBitSet() {
        home(2);
        LatestRecommendFragment fragment = page(0);
        await(() -> fragment.recommends != null);
        for (int i = 0; i < 9; i++) {
            CategoryViewHolder tile = (CategoryViewHolder) fragment.items.get(i);
            int mediaCat = fragment.recommends[i].getMediaCat();
            // Only two cases are checked. A mediaCat with bits 4 and 8 set (12) must show
            // cat_live_etiquette, and 0 must hide the badge; other values pass unchecked.
            if (mediaCat == (4 | 8)) {
                assertEquals(R.drawable.cat_live_etiquette, shadowOf(tile.badge.getDrawable()).getCreatedFromResId());
                assertEquals(View.VISIBLE, tile.badge.getVisibility());
            } else if (mediaCat == 0) {
                assertEquals(View.GONE, tile.badge.getVisibility());
            }
        }
        // The last tile's mediaCat of 0 makes sure the hidden-badge branch actually runs for age
        // 2.
        assertEquals(0, fragment.recommends[8].getMediaCat());
    }

    @Test
    public void tileClickPlaysOpensDetailsOrOpensItsCategory() {
        home(2);
        LatestRecommendFragment fragment = page(0);
        await(() -> fragment.recommends != null);
        // seen counts clicked tiles by media type 0, 1 and 2. The final check needs at least one
        // tile of types 0 and 1 and exactly one of type 2, so all three branches run. A type above
        // 2 would throw ArrayIndexOutOfBoundsException here.
        int[] seen = new int[3];
        for (int i = 0; i < 9; i++) {
            VideoInfo tile = fragment.recommends[i];
            ((CategoryViewHolder) fragment.items.get(i)).container.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            seen[tile.getMediaType()]++;
            switch (tile.getMediaType()) {
                case 0:
                    assertEquals(PreVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
                    // A type 0 tile plays at once: the PlayHistoryEntity carries the tile's id and
                    // URL and starts at episode 1.
                    PlayHistoryEntity play = (PlayHistoryEntity) intent.getSerializableExtra("playInfo");
                    assertEquals(tile.getMediaId(), play.getMediaId());
                    assertEquals(tile.getVideoUrl(), play.getVideoUrl());
                    assertEquals(1, play.getVideoEpisodeNum());
                    break;
                case 1:
                    assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
                    assertEquals(tile.getMediaId(), intent.getStringExtra("mediaId"));
                    break;
                case 2:
                    assertEquals(MediaCategoryActivity.class.getName(), intent.getComponent().getClassName());
                    // For a type 2 tile, mediaId holds a category number. It must arrive as an int
                    // extra, along with the category's name.
                    assertEquals(Integer.parseInt(tile.getMediaId()), intent.getIntExtra("mediaType", 0));
                    assertEquals("语言", intent.getStringExtra("mediaName"));
                    break;
            }
        }
        assertTrue(seen[0] > 0 && seen[1] > 0 && seen[2] == 1);
    }

    @Test
    public void mediaTypesAreGroupedByParentAndATileOpensItsCategory() {
        home(1);
        MediaTypeFragment fragment = page(1);
        await(() -> fragment.categories != null);
        ArrayList groups = fragment.categories;
        // assertSame shows the page holds the very list the application keeps, not a copy. Eight
        // groups follow: group 0 with seven entries, and every entry in group n (n ≥ 1) with
        // parentId n.
        assertSame(groups, MyApplication.getInstance().getItems());
        assertEquals(8, groups.size());
        assertEquals(7, ((ArrayList) groups.get(0)).size());
        for (int group = 1; group < groups.size(); group++) {
            for (Object sub : (ArrayList) groups.get(group)) {
                assertEquals(group, ((Stats) sub).getParentId());
            }
        }
        assertEquals("成语", ((Stats) ((ArrayList) groups.get(7)).get(1)).getName());

        ((ViewPager) home.findViewById(R.id.main_layout_pager)).setCurrentItem(1);
        // Page 1 is made current before the click, as a user would reach it. The media_type_fl_2
        // tile must open category 3 with its name.
        home.findViewById(R.id.media_type_fl_2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("mediaType", 0));
        assertEquals("认知", intent.getStringExtra("mediaName"));
    }
}
