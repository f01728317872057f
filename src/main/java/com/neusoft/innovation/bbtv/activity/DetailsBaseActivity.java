/*
 * Base for detail screens whose episodes are paged. Subclasses call initEpisodePager after their
 * layout is set, which wires the pager, its page-change listener and its adapter to the episode
 * button row. Focusing a button moves the pager to the page with the same index, and the
 * page-change listener checks the matching button, so the row and the pager stay in step.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Album;

public class DetailsBaseActivity extends android.support.v4.app.FragmentActivity implements View.OnFocusChangeListener {
    android.support.v4.app.FragmentPagerAdapter episodeAdapter;
    protected ViewPager episodePager;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    protected Album mediaDetail = null;
    protected String mediaKey = null;
    protected LinearLayout episodeButtons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initEpisodePager() {
        this.episodePager = (ViewPager) findViewById(R.id.details_episode_pager);
        this.episodeButtons = (LinearLayout) findViewById(R.id.details_episode_select);
        this.pageChangeListener = new EpisodePageChangeListener(this);
        this.episodePager.setOnPageChangeListener(this.pageChangeListener);
        this.episodeAdapter = new EpisodePagerAdapter(this, getSupportFragmentManager());
        this.episodePager.setAdapter(this.episodeAdapter);
    }

    public Album getMediaDetail() {
        return this.mediaDetail;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int position;
        // Losing focus is ignored, and so are views outside the episode row, which give -1.
        if (hasFocus && (position = this.episodeButtons.indexOfChild(v)) != -1) {
            this.episodePager.setCurrentItem(position);
        }
    }
}
