/*
 * Robolectric tests of MediaDetailActivity, run against the local content server with media ids
 * 1001, 1002 and 4001 and the unknown id 9999. details builds the activity for an id and waits for
 * its detail load. The tests then read views, click buttons, and check the intents that play
 * starts and the rows written through DbOperator.
 */
package com.neusoft.innovation.bbtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;
import com.neusoft.innovation.bbtv.db.DbOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The media details: texts, poster, favourite, episode groups, recommendations and play. */
public class DetailTest extends AppTest {

    private MediaDetailActivity details(String mediaId) {
        Intent intent = new Intent(context, MediaDetailActivity.class).putExtra("mediaId", mediaId);
        MediaDetailActivity activity = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        // Details load asynchronously, so nothing is read until getMediaDetail is non-null.
        await(() -> activity.getMediaDetail() != null);
        return activity;
    }

    @Test
    public void detailsShowTheMediaAndPlayItsFirstEpisode() {
        MediaDetailActivity activity = details("1001");
        assertEquals("小熊过马路", text(activity, R.id.details_title));
        assertEquals("2010", text(activity, R.id.details_year));
        assertEquals("分类：生活常识", text(activity, R.id.details_category));
        assertEquals("小熊过马路：适合小朋友观看的生活节目。", text(activity, R.id.details_description));
        assertEquals("收藏", text(activity, R.id.details_colection));
        // The poster arrives from a background fetch; only after this wait is its reflection also
        // expected to hold a bitmap.
        await(() -> activity.posterView.getDrawable() instanceof BitmapDrawable);
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.details_poster_shadow)).getDrawable() instanceof BitmapDrawable);

        GridView recommended = (GridView) activity.findViewById(R.id.details_recommend);
        assertEquals(6, recommended.getAdapter().getCount());
        float cover = activity.getResources().getDimension(R.dimen.cover_shadow_200_300_width);
        float space = activity.getResources().getDimension(R.dimen.details_recommend_horizontal_space);
        // The expected width is one space plus a cover and a space for each of the 6 items, with
        // each dimension truncated to int first. Example: a cover of 150 and a space of 10 give 10
        // + 160 * 6 = 970.
        assertEquals((int) space + ((int) cover + (int) space) * 6, recommended.getLayoutParams().width);

        activity.findViewById(R.id.details_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Play starts at episode 1, and the whole album of 12 episodes goes along in the intent.
        assertEquals(1, ((PlayHistoryEntity) play.getSerializableExtra("playInfo")).getVideoEpisodeNum());
        assertEquals(12, ((Album) play.getSerializableExtra("mediaInfo")).getEpisodes().length);
    }

    @Test
    public void favouriteToggleAddsAndRemovesOneRow() {
        MediaDetailActivity activity = details("1002");
        DbOperator db = new DbOperator();
        activity.findViewById(R.id.details_colection).performClick();
        // One click writes exactly one favourite row, keyed by the media id.
        assertEquals(1, db.queryAll(FavoriteEntity.class).size());
        assertEquals("1002", ((FavoriteEntity) db.queryAll(FavoriteEntity.class).get(0)).getMediaId());
        assertEquals("取消收藏", text(activity, R.id.details_colection));
        // A new activity for the same id reads the row back and starts with the same label.
        assertEquals("取消收藏", text(details("1002"), R.id.details_colection));
        activity.findViewById(R.id.details_colection).performClick();
        // The second click deletes that row again, leaving the table empty.
        assertEquals(0, db.queryAll(FavoriteEntity.class).size());
        assertEquals("收藏", text(activity, R.id.details_colection));
    }

    @Test
    public void episodesComeInGroupsOfTen() {
        MediaDetailActivity activity = details("1001");
        Button choose = (Button) activity.findViewById(R.id.details_choose);
        choose.performClick();
        // Clicking choose shows the episode panel and changes both the subtitle and the button's
        // own label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_choose_episode).getVisibility());
        assertEquals("剧集列表", text(activity, R.id.details_subtitle));
        assertEquals("推荐", choose.getText().toString());
        LinearLayout groups = (LinearLayout) activity.findViewById(R.id.details_episode_select);
        // Twelve episodes in tens make two groups; the last group's label ends at the real last
        // episode, 12.
        assertEquals(2, groups.getChildCount());
        assertEquals("1-10", ((TextView) groups.getChildAt(0)).getText().toString());
        assertEquals("11-12", ((TextView) groups.getChildAt(1)).getText().toString());

        // Focus alone, without a click, selects the group and moves the pager to page 1.
        groups.getChildAt(1).requestFocus();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.details_episode_pager);
        assertEquals(1, pager.getCurrentItem());
        // One idle round lets the pager build the page fragment.
        await(() -> true);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
        // Slots count from 0: slot i of page p holds episode p * 10 + i + 1, so on page 1 slot 1
        // is episode 12.
        assertEquals("第12集", ((TextView) page.findViewById(R.id.episode_num_1)).getText().toString());
        // Page 1 has only episodes 11 and 12, so slot 2 is hidden but keeps its space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.episode_num_2).getVisibility());
        page.findViewById(R.id.episode_num_1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        PlayHistoryEntity episode = (PlayHistoryEntity) play.getSerializableExtra("playInfo");
        assertEquals(12, episode.getVideoEpisodeNum());
        // An episode id joins the media id and the episode number with an underscore.
        assertEquals("1001_12", episode.getVideoId());
    }

    @Test
    public void recommendedMediaClickReloadsTheDetails() {
        MediaDetailActivity activity = details("1001");
        GridView recommended = (GridView) activity.findViewById(R.id.details_recommend);
        // The click reloads this same activity instead of starting a new one, so the test waits
        // for the new title.
        recommended.performItemClick(null, 0, 0);
        await(() -> "我会洗手".equals(text(activity, R.id.details_title)));
        assertEquals("1002", activity.mediaKey);
        // Both the key and the play history switch to the new media, so play now uses 1002.
        assertEquals("1002", activity.playHistory.getMediaId());
        LinearLayout groups = (LinearLayout) activity.findViewById(R.id.details_episode_select);
        assertEquals(1, groups.getChildCount());
        // Three episodes fit into one group.
        assertEquals("1-3", ((TextView) groups.getChildAt(0)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.details_episode_pager);
        await(() -> true);
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
        // With three episodes, slot 3 on page 0 has no episode and is hidden.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.episode_num_3).getVisibility());
        // Slot 2 on page 0 holds episode 3, following the slot rule above.
        page.findViewById(R.id.episode_num_2).performClick();
        assertEquals("1002_3", ((PlayHistoryEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("playInfo")).getVideoId());
    }

    @Test
    public void nothingPlaysWithoutLoadedDetailsOrEpisodes() {
        Intent intent = new Intent(context, MediaDetailActivity.class).putExtra("mediaId", "9999");
        MediaDetailActivity unknown = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup().get();
        // An unknown id never yields details; once the latest dialog has closed, a click on play
        // starts nothing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        unknown.findViewById(R.id.details_play).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // a recommended media with no episodes yet keeps no play history of the one before it
        MediaDetailActivity activity = details("4001");
        ((GridView) activity.findViewById(R.id.details_recommend)).performItemClick(null, 1, 1);
        // The reload is asynchronous, so playHistory and the play button are checked only after
        // the new title shows.
        await(() -> "小小音乐会".equals(text(activity, R.id.details_title)));
        assertNull(activity.playHistory);
        // The play button is not clickable while there is no play history.
        assertFalse(activity.findViewById(R.id.details_play).isClickable());
    }
}
