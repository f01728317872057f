/*
 * Keeps the home screen's tab row in step with its five-page pager. Each selected page index from
 * 0 to 4 checks its matching tab, in the same order in which HomePagerAdapter creates the
 * fragments. Any other index changes nothing.
 */
package com.neusoft.innovation.bbtv.activity;

import android.support.v4.view.ViewPager;

class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HomeActivity homeActivity;

    HomePageChangeListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.homeActivity.latestRecommendTab.setChecked(true);
                return;
            case 1:
                this.homeActivity.mediaTypeTab.setChecked(true);
                return;
            case 2:
                this.homeActivity.gameApplicationTab.setChecked(true);
                return;
            case 3:
                this.homeActivity.personalCenterTab.setChecked(true);
                return;
            case 4:
                this.homeActivity.mySettingTab.setChecked(true);
                return;
            default:
                return;
        }
    }
}
