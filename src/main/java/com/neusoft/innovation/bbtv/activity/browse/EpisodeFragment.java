/*
 * Shows one page of up to ten episode buttons for the album held by the hosting details activity,
 * and opens the player for the clicked one. The page number comes from the "position" argument, so
 * page p covers episodes p×10 to p×10+9. setupEpisodes labels the slots that have an episode and
 * hides the rest. onClick maps the button id back to its slot, builds a play history from the
 * album and that episode, and starts PreVideoPlayerActivity with both.
 */
package com.neusoft.innovation.bbtv.activity.browse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.DetailsBaseActivity;
import com.neusoft.innovation.bbtv.activity.PreVideoPlayerActivity;
import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.data.model.Episode;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

import java.util.ArrayList;

public class EpisodeFragment extends Fragment implements View.OnClickListener {
    /**
     * The page index must be read before setupEpisodes runs; onCreateView does this in that order.
     */
    private int position;

    private Album album;
    private ArrayList episodeViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.episode_fragment, container, false);
        position = getArguments().getInt("position");
        setupEpisodes(view);
        return view;
    }

    public void setupEpisodes(View view) {
        // The host must be a DetailsBaseActivity whose album is already available; a null album or
        // null episode array throws here.
        DetailsBaseActivity activity = (DetailsBaseActivity) getActivity();
        episodeViews = new ArrayList();
        album = activity.getMediaDetail();
        MyApplication myApp = MyApplication.getInstance();
        Episode[] episodes = album.getEpisodes();
        int episodesCount = episodes.length;
        for (int i = 0; i < 10; i++) {
            TextView text = (TextView) view.findViewById(myApp.getViewId("episode_num_" + i));
            // compute the real index according to the
            // position of the fragment.
            int index = position * 10 + i;
            // For example, page 2, slot 3 maps to episode 23. With 25 episodes, page 2 shows slots
            // 0 to 4 and hides slots 5 to 9.
            if (index < episodesCount) {
                text.setOnClickListener(this);
                // The episode number is inserted into the episode_num format string.
                text.setText(activity.getString(R.string.episode_num, episodes[index].getVideoEpisodeNum()));
                episodeViews.add(text);
            } else {
                // no episode for this slot
                text.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int index;
        switch (view.getId()) {
            case R.id.episode_num_0:
                index = 0;
                break;
            case R.id.episode_num_1:
                index = 1;
                break;
            case R.id.episode_num_2:
                index = 2;
                break;
            case R.id.episode_num_3:
                index = 3;
                break;
            case R.id.episode_num_4:
                index = 4;
                break;
            case R.id.episode_num_5:
                index = 5;
                break;
            case R.id.episode_num_6:
                index = 6;
                break;
            case R.id.episode_num_7:
                index = 7;
                break;
            case R.id.episode_num_8:
                index = 8;
                break;
            case R.id.episode_num_9:
                index = 9;
                break;
            default:
                index = -1;
        }

        // play the clicked episode
        Episode episode = album.getEpisodes()[index + position * 10];
        Intent intent = new Intent(getActivity(), PreVideoPlayerActivity.class);
        PlayHistoryEntity playHistory = new PlayHistoryEntity();
        playHistory.setCoverUrl(album.getCoverUrl());
        playHistory.setMediaId(album.getMediaId());
        playHistory.setMediaTitle(album.getMediaTitle());
        playHistory.setVideoEpisodeNum(episode.getVideoEpisodeNum());
        playHistory.setVideoId(episode.getVideoId());
        playHistory.setVideoUrl(episode.getUrl());
        // The receiving activity must read the play history and album under the same keys,
        // "playInfo" and "mediaInfo".
        intent.putExtra("playInfo", playHistory);
        intent.putExtra("mediaInfo", album);
        startActivity(intent);
    }
}
