/*
 * Builds the five fixed home pages in index order: latest recommendations, media types, apps,
 * personal center and settings. FragmentPagerAdapter calls getItem only when no fragment exists
 * yet for a position, so each page is normally created once and then reused.
 */
package com.neusoft.innovation.bbtv.activity;

import android.support.v4.app.Fragment;

import com.neusoft.innovation.bbtv.activity.browse.AppLayoutFragment;
import com.neusoft.innovation.bbtv.activity.browse.LatestRecommendFragment;
import com.neusoft.innovation.bbtv.activity.browse.MediaTypeFragment;
import com.neusoft.innovation.bbtv.activity.browse.PersonalCenterFragment;
import com.neusoft.innovation.bbtv.activity.browse.SettingFragment;

class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final HomeActivity homeActivity;

    HomePagerAdapter(HomeActivity homeActivity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.homeActivity = homeActivity;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem(int) and in HomePageChangeListener.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LatestRecommendFragment();
            case 1:
                return new MediaTypeFragment();
            case 2:
                return new AppLayoutFragment();
            case 3:
                return new PersonalCenterFragment();
            case 4:
                return new SettingFragment();
            // An out-of-range position falls back to the first page's fragment instead of
            // returning null.
            default:
                return new LatestRecommendFragment();
        }
    }
}
