/*
 * Reads every stored favorite entity from the local database on a worker thread, behind a progress
 * dialog the user cannot cancel. On the UI thread a non-null list replaces the data activity's
 * favoriteList, and the data pager adapter rebuilds its pages. The pager returns to page 0 and
 * loads that page only when the list for the current dataType is non-empty. With dataType 0 that
 * list is the history list, which this task leaves unchanged.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.db.DbOperator;
import com.neusoft.innovation.bbtv.data.po.FavoriteEntity;

import java.util.List;

class FavoritesLoadTask extends AsyncTask<Integer, Void, List> {
    final MediaDataListActivity dataListActivity;
    private ProgressDialog progressDialog;

    FavoritesLoadTask(MediaDataListActivity dataListActivity) {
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
    public List doInBackground(Integer... params) {
        return loadFavorites(params);
    }

    /**
     * The params are ignored, so any number of arguments, including none, works.
     */
    public List loadFavorites(Integer... params) {
        DbOperator operator = new DbOperator();
        return operator.queryAll(FavoriteEntity.class);
    }

    @Override
    public void onPostExecute(List result) {
        showFavorites(result);
    }

    public void showFavorites(List result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        if (result != null) {
            this.dataListActivity.favoriteList = result;
            // notifyDataSetChanged() runs before the pager is moved to page 0.
            this.dataListActivity.dataPagerAdapter.notifyDataSetChanged();
            if ((this.dataListActivity.dataType == 0 && this.dataListActivity.historyList != null && this.dataListActivity.historyList.size() > 0) || (this.dataListActivity.dataType == 1 && this.dataListActivity.favoriteList != null && this.dataListActivity.favoriteList.size() > 0)) {
                this.dataListActivity.dataPager.setCurrentItem(0);
                this.dataListActivity.loadFragment(0).loadPage();
            }
        }
    }
}
