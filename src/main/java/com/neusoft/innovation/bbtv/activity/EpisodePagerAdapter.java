/*
 * Supplies one EpisodeFragment per episode button in the details activity and passes the page
 * index as the "position" argument. The page count is read from the button row each time it is
 * asked for, so it matches the buttons that EpisodeLoadTask builds before it notifies this
 * adapter.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.neusoft.innovation.bbtv.activity.browse.EpisodeFragment;

class EpisodePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final DetailsBaseActivity detailsActivity;

    EpisodePagerAdapter(DetailsBaseActivity detailsActivity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.detailsActivity = detailsActivity;
    }

    @Override
    public int getCount() {
        return this.detailsActivity.episodeButtons.getChildCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a reload every page is built again from the new media.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        EpisodeFragment episodeFragment = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        episodeFragment.setArguments(bundle);
        return episodeFragment;
    }
}
