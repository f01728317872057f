/*
 * Reads every stored play history entity from the local database on a worker thread, behind a
 * progress dialog the user cannot cancel. On the UI thread a non-null list replaces the data
 * activity's historyList, and the data pager adapter rebuilds its pages. The pager returns to page
 * 0 and loads that page only when the list for the current dataType is non-empty. With dataType 1
 * that list is the favorite list, which this task leaves unchanged.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.data.po.PlayHistoryEntity;

import java.util.List;

class PlayHistoryLoadTask extends AsyncTask<Void, Void, List> {
    final MediaDataListActivity dataListActivity;
    private ProgressDialog progressDialog;

    PlayHistoryLoadTask(MediaDataListActivity dataListActivity) {
        this.dataListActivity = dataListActivity;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.dataListActivity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.dataListActivity.getText(R.string.request_getting));
        this.progressDialog.show();
    }

    @Override
    public List doInBackground(Void... params) {
        return loadPlayHistory(params);
    }

    public List loadPlayHistory(Void... params) {
        DbOperator operator = new DbOperator();
        return operator.queryAll(PlayHistoryEntity.class);
    }

    @Override
    public void onPostExecute(List result) {
        showPlayHistory(result);
    }

    /**
     * A null list keeps the old historyList and only dismisses the dialog.
     */
    public void showPlayHistory(List result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        if (result != null) {
            this.dataListActivity.historyList = result;
            // notifyDataSetChanged() runs before setCurrentItem(0) and loadFragment(0).
            this.dataListActivity.dataPagerAdapter.notifyDataSetChanged();
            if ((this.dataListActivity.dataType == 0 && this.dataListActivity.historyList != null && this.dataListActivity.historyList.size() > 0) || (this.dataListActivity.dataType == 1 && this.dataListActivity.favoriteList != null && this.dataListActivity.favoriteList.size() > 0)) {
                this.dataListActivity.dataPager.setCurrentItem(0);
                this.dataListActivity.loadFragment(0).loadPage();
            }
        }
    }
}
