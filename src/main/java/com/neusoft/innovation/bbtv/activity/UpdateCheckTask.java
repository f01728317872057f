/*
 * Runs on the loading screen to decide where startup goes. The server's update info is fetched on
 * a worker thread, and its version code is compared with the installed package's. With no newer
 * version, or a null result, startup goes straight to the home activity. A newer version whose apk
 * is already downloaded opens home with the installFlg extra. Otherwise a prompt offers the
 * update, and both of its buttons also end on the home activity.
 */
package com.neusoft.innovation.bbtv.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.parser.ParserFactory;
import com.neusoft.innovation.bbtv.util.DataInstaller;
import com.neusoft.innovation.bbtv.util.FileUtils;

class UpdateCheckTask extends AsyncTask<Void, Void, Item> {
    final LoadingActivity loadingActivity;

    UpdateCheckTask(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public Item doInBackground(Void... params) {
        return fetchVersionInfo(params);
    }

    public Item fetchVersionInfo(Void... params) {
        return ParserFactory.create().getUpdateInfo();
    }

    @Override
    public void onPostExecute(Item result) {
        handleVersionInfo(result);
    }

    public void handleVersionInfo(Item result) {
        super.onPostExecute(result);
        int packageVersionCode = DataInstaller.getInstalledVersionCode(this.loadingActivity, this.loadingActivity.getPackageName());
        // Example: an installed code of 5 and a server code of 6 take this branch; a server code
        // of 5 or a null result skips to the home screen below.
        if (result != null && result.getCode() > packageVersionCode) {
            // an already downloaded apk of the new version is installed from the home screen
            int currentVersionCode = 0;
            // Without a downloaded file the code stays 0, so the comparison below normally fails
            // and the prompt is shown.
            if (FileUtils.exists(MyApplication.apkFile)) {
                currentVersionCode = DataInstaller.getApkVersionCode(this.loadingActivity, MyApplication.apkFile);
            }
            if (currentVersionCode == result.getCode()) {
                Intent intent = new Intent(this.loadingActivity, HomeActivity.class);
                intent.putExtra("installFlg", true);
                this.loadingActivity.startActivity(intent);
                this.loadingActivity.finish();
                return;
            }
            // Back does not close the dialog: the user answers yes or no, and either leaves this screen.
            new AlertDialog.Builder(this.loadingActivity).setTitle(R.string.app_update_prompt).setMessage(this.loadingActivity.getString(R.string.app_update_description, result.getTitle())).setPositiveButton(R.string.yes, new UpdateConfirmListener(this, result)).setNegativeButton(R.string.no, new UpdateCancelListener(this)).setCancelable(false).show();
            return;
        }
        this.loadingActivity.startActivity(new Intent(this.loadingActivity, HomeActivity.class));
        this.loadingActivity.finish();
    }
}
