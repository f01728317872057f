/*
 * Loads an album's details in the background, then starts playback in the pre-player activity.
 * doInBackground hands off to fetchDetail, which reads only the first id. onPostExecute hands off
 * to onDetailLoaded, which stores the episodes only when an album came back and calls playVideo in
 * either case. After a failed fetch, playback uses whatever episodes the activity already held.
 */
package com.neusoft.innovation.bbtv.activity;

import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.data.model.Album;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

class MediaDetailFetchTask extends AsyncTask<String, Void, Album> {
    final PreVideoPlayerActivity activity;

    MediaDetailFetchTask(PreVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Calling this with no arguments throws ArrayIndexOutOfBoundsException.
     */
    public Album fetchDetail(String... mediaId) {
        return ParserFactory.create().getMediaDetail(mediaId[0]);
    }

    public void onDetailLoaded(Album result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.episodes = result.getEpisodes();
        }
        activity.playVideo();
    }

    @Override
    public Album doInBackground(String... params) {
        return fetchDetail(params);
    }

    @Override
    public void onPostExecute(Album result) {
        onDetailLoaded(result);
    }
}
