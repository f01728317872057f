/*
 * Checks the radio button whose index in the details activity's episode row matches the newly
 * selected pager page, so the row follows swipes.
 */
package com.neusoft.innovation.bbtv.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class EpisodePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DetailsBaseActivity detailsActivity;

    EpisodePageChangeListener(DetailsBaseActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) this.detailsActivity.episodeButtons.getChildAt(position)).setChecked(true);
    }
}
