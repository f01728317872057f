/*
 * Loads a media category in the background and shows it in the category activity's pager. A
 * progress dialog that the user cannot cancel is shown on the UI thread, and the parser fetches
 * the root medias for the first Integer argument on a worker thread. Back on the UI thread the
 * dialog is dismissed and a non-null result becomes the activity's mediaRepository. The pager
 * adapter is then refreshed, and a non-empty category sends the pager to page 0 and loads that
 * page's fragment.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.MediaCategory;
import com.neusoft.innovation.bbtv.parser.ParserFactory;

class CategoryLoadTask extends AsyncTask<Integer, Void, MediaCategory> {
    final MediaCategoryActivity categoryActivity;
    private ProgressDialog progressDialog;

    CategoryLoadTask(MediaCategoryActivity categoryActivity) {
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
        return fetchCategory(cIds);
    }

    public MediaCategory fetchCategory(Integer... cIds) {
        // Only the first argument is read, so execute must be given at least one id or this throws
        // ArrayIndexOutOfBoundsException.
        int index = cIds[0];
        return ParserFactory.create().getRootMedias(index);
    }

    @Override
    public void onPostExecute(MediaCategory result) {
        showCategory(result);
    }

    public void showCategory(MediaCategory result) {
        super.onPostExecute(result);
        this.progressDialog.dismiss();
        // A null result keeps the previous repository and pages; only the dialog goes away.
        if (result != null) {
            this.categoryActivity.mediaRepository = result;
            // notifyDataSetChanged() runs before the pager is moved to page 0 and before loadFragment(0) is used.
            this.categoryActivity.categoryPagerAdapter.notifyDataSetChanged();
            if (this.categoryActivity.mediaRepository != null && this.categoryActivity.mediaRepository.getMediaList().length > 0) {
                this.categoryActivity.categoryPager.setCurrentItem(0);
                this.categoryActivity.loadFragment(0).loadPage();
            }
        }
    }
}
