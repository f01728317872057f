/*
 * Reloads the category activity's data on a worker thread through the parser's getMedias call,
 * behind a progress dialog the user cannot cancel. On the UI thread a non-null result replaces
 * mediaRepository and the pager adapter is told to rebuild its pages. If the new data has entries,
 * the pager goes back to page 0 and that page's fragment loads.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

/**
 * Same flow as CategoryLoadTask, but the data comes from getMedias with the first argument.
 */
class CategoryRefreshTask extends AsyncTask<Integer, Void, MediaCategory> {
    final MediaCategoryActivity categoryActivity;
    private ProgressDialog progressDialog;

    CategoryRefreshTask(MediaCategoryActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.categoryActivity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.categoryActivity.getText(R.string.request_getting));
        this.progressDialog.show();
    }

    @Override
    public MediaCategory doInBackground(Integer... cIds) {
        return fetchCategoryPage(cIds);
    }

    public MediaCategory fetchCategoryPage(Integer... cIds) {
        // Only cIds[0] is used, so calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return ParserFactory.create().getMedias(cIds[0]);
    }

    @Override
    public void onPostExecute(MediaCategory result) {
        showCategoryPage(result);
    }

    public void showCategoryPage(MediaCategory result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        // The dialog is dismissed before this check, so it closes either way; a null result leaves
        // the old repository and pages in place.
        if (result != null) {
            this.categoryActivity.mediaRepository = result;
            // notifyDataSetChanged() runs before setCurrentItem(0) and loadFragment(0).
            this.categoryActivity.categoryPagerAdapter.notifyDataSetChanged();
            if (this.categoryActivity.mediaRepository != null && this.categoryActivity.mediaRepository.getMediaList().length > 0) {
                this.categoryActivity.categoryPager.setCurrentItem(0);
                this.categoryActivity.loadFragment(0).loadPage();
            }
        }
    }
}
