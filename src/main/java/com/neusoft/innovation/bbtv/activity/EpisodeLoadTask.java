/*
 * Fetches a media's details for the first key passed to execute. On the UI thread it stores them
 * as the details activity's mediaDetail and rebuilds the episode selector. Each group of up to ten
 * episodes gets one inflated radio button, labelled with its first and last episode numbers, sized
 * from dimension resources, and with the activity as its focus listener. The episode pager adapter
 * is then notified, and its page count follows the number of buttons.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Episode;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

class EpisodeLoadTask extends AsyncTask<String, Void, Album> {
    final DetailsBaseActivity detailsActivity;

    EpisodeLoadTask(DetailsBaseActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public Album doInBackground(String... medias) {
        return fetchMediaDetail(medias);
    }

    public Album fetchMediaDetail(String... medias) {
        return ParserFactory.create().getMediaDetail(medias[0]);
    }

    @Override
    public void onPostExecute(Album result) {
        showEpisodes(result);
    }

    public void showEpisodes(Album result) {
        super.onPostExecute(result);
        if (result != null) {
            this.detailsActivity.mediaDetail = result;
            // a reload shows only the groups of the media it loaded
            this.detailsActivity.episodeButtons.removeAllViews();
            Episode[] episodes = this.detailsActivity.mediaDetail.getEpisodes();
            int len = episodes.length;
            if (len != 0) {
                // one button per group of ten episodes
                int pageAmount = ((len - 1) / 10) + 1;
                LayoutInflater inflater = LayoutInflater.from(this.detailsActivity);
                for (int i = 0; i < pageAmount; i++) {
                    RadioButton episodeBtn = (RadioButton) inflater.inflate(R.layout.episode_select_item, null);
                    episodeBtn.setOnFocusChangeListener(this.detailsActivity);
                    // A full group ends at index i*10+9, and the last, shorter group ends at
                    // len-1. With 25 episodes the third button spans indexes 20 to 24.
                    if ((i * 10) + 9 < len) {
                        episodeBtn.setText(episodes[i * 10].getVideoEpisodeNum() + "-" + episodes[(i * 10) + 9].getVideoEpisodeNum());
                    } else {
                        episodeBtn.setText(episodes[i * 10].getVideoEpisodeNum() + "-" + episodes[len - 1].getVideoEpisodeNum());
                    }
                    // The button is added before its layout params are read, because a view
                    // inflated with a null root has none until its parent assigns them.
                    this.detailsActivity.episodeButtons.addView(episodeBtn);
                    Resources res = this.detailsActivity.getResources();
                    ViewGroup.LayoutParams params = episodeBtn.getLayoutParams();
                    params.width = (int) res.getDimension(R.dimen.details_episode_button_width);
                    params.height = (int) res.getDimension(R.dimen.details_episode_button_height);
                    episodeBtn.setLayoutParams(params);
                }
                this.detailsActivity.episodeAdapter.notifyDataSetChanged();
            }
        }
    }
}
