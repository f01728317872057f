/*
 * Turns the data list activity's history or favorite list into pages of FavoriteHistoryFragment.
 * Each fragment gets its page index and the activity's current dataType as arguments, read at the
 * moment getItem runs. The load tasks replace a list and then call notifyDataSetChanged, so the
 * count is read again.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.neusoft.innovation.bbtv.activity.browse.FavoriteHistoryFragment;

/**
 * Pages for history (dataType 0) or favorites (dataType 1), twelve entries per page.
 */
class MediaDataPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MediaDataListActivity dataListActivity;

    MediaDataPagerAdapter(MediaDataListActivity dataListActivity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.dataListActivity = dataListActivity;
    }

    @Override
    public int getCount() {
        // Example: 30 entries give (30 + 11) / 12 = 3 pages, 12 give 1. An empty or null list, or
        // any other dataType, gives 0.
        if (this.dataListActivity.dataType == 0 && this.dataListActivity.historyList != null && this.dataListActivity.historyList.size() > 0) {
            return (this.dataListActivity.historyList.size() + 11) / 12;
        }
        // This branch is reached only when the history test failed; with dataType 1 only the
        // favorite list is counted.
        if (this.dataListActivity.dataType == 1 && this.dataListActivity.favoriteList != null && this.dataListActivity.favoriteList.size() > 0) {
            return (this.dataListActivity.favoriteList.size() + 11) / 12;
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        FavoriteHistoryFragment fragment = new FavoriteHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("dataType", this.dataListActivity.dataType);
        fragment.setArguments(args);
        return fragment;
    }
}
