/*
 * Handles the Yes button of the update prompt. It queues a download job for the new version's url,
 * saved to the app's shared apk path with format type 1, and starts DownloadService with the start
 * action. It then opens the home activity and finishes the loading screen.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.service.DownloadService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final Item versionInfo;
    final UpdateCheckTask updateCheckTask;

    UpdateConfirmListener(UpdateCheckTask updateCheckTask, Item item) {
        this.updateCheckTask = updateCheckTask;
        this.versionInfo = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadJob job = new DownloadJob();
        job.setUrl(this.versionInfo.getUrl());
        // UpdateCheckTask checks this same path on the next start, so a finished download can skip
        // the prompt.
        job.setSavePath(MyApplication.apkFile);
        job.setFormatType(1);
        MyApplication.getInstance().getStore().addJob(job);
        Intent intent = new Intent(this.updateCheckTask.loadingActivity, DownloadService.class);
        intent.setAction("download_action_start");
        this.updateCheckTask.loadingActivity.startService(intent);
        this.updateCheckTask.loadingActivity.startActivity(new Intent(this.updateCheckTask.loadingActivity, HomeActivity.class));
        this.updateCheckTask.loadingActivity.finish();
    }
}
