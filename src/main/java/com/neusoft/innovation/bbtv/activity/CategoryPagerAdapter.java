package com.neusoft.innovation.bbtv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.neusoft.innovation.bbtv.activity.browse.MediaCategoryGridFragment;

/**
 * One MediaCategoryGridFragment per page, built from the page index only.
 */
class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MediaCategoryActivity categoryActivity;

    CategoryPagerAdapter(MediaCategoryActivity categoryActivity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.categoryActivity = categoryActivity;
    }

    /**
     * The count is the entry count divided by 12, rounded up. Example: 25 entries give 3 pages,
     * 24 give 2. Before a category loads, or for an empty one, the count is 0.
     */
    @Override
    public int getCount() {
        // twelve entries per page
        return this.categoryActivity.mediaRepository != null ? (this.categoryActivity.mediaRepository.getMediaList().length + 11) / 12 : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // After a category or sub-category loads every page is built again from its medias.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        MediaCategoryGridFragment fragment = new MediaCategoryGridFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
