/*
 * Resolves a video id to its playable URLs in the background behind a modal progress dialog, then
 * hands them to the pre-player activity. onPreExecute shows the dialog, and doInBackground asks
 * HttpDataSource using only the first argument. onPostExecute closes the dialog, stores the array
 * in activity.pathArray and calls startVideoPlayer.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;

class PlayUrlFetchTask extends AsyncTask<String, Void, String[]> {
    final PreVideoPlayerActivity activity;
    private ProgressDialog progressDialog;

    PlayUrlFetchTask(PreVideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    public String[] fetchUrls(String... videoId) {
        return new HttpDataSource().resolveVideoUrls(videoId[0]);
    }

    public void onUrlsLoaded(String[] result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // The array is stored as returned, null included. startVideoPlayer runs either way.
        activity.pathArray = result;
        activity.startVideoPlayer();
    }

    @Override
    public String[] doInBackground(String... params) {
        return fetchUrls(params);
    }

    @Override
    public void onPostExecute(String[] result) {
        onUrlsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(activity
                .getText(R.string.request_getting));
        this.progressDialog.show();
    }
}
