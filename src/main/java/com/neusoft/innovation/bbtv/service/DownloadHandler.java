/*
 * Receives download events on the handler's thread and turns each one into notification updates,
 * listener callbacks, apk installation, service shutdown or a retry. The message's what code
 * selects the event, and its obj carries the DownloadJob. The same code is passed on to the
 * service's listeners. Only jobs of format type 1 get a status-bar notification and an automatic
 * install.
 */
package com.neusoft.innovation.bbtv.service;

import android.os.Handler;
import android.os.Message;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.log.Logger;
import com.neusoft.innovation.bbtv.util.DataInstaller;

import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {

    /**
     * Weak so that queued messages do not keep a destroyed service alive; once the reference is
     * cleared, handleMessage drops the message.
     */
    WeakReference serviceRef;

    DownloadHandler(DownloadService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(Message msg) {

        DownloadService downloadService = (DownloadService) serviceRef.get();
        if (downloadService == null)
            return;

        DownloadJob job = (DownloadJob) msg.obj;
        Logger.debug("downloadService msg.what: " + msg.what);

        // Format type 1 is an apk download
        switch (msg.what) {

            case 2: // new notification
                if (job.getFormatType() == 1) {
                    downloadService.showNotification(job);
                }
                downloadService.notifyListeners(2, job);
                break;

            case 1: // progress update
                if (job.getFormatType() == 1) {
                    downloadService.updateNotification(job);
                }
                downloadService.notifyListeners(1, job);
                break;

            case 4: // finished

                if (job.getFormatType() == 1) {
                    Logger.info("install new apk!");
                    DataInstaller.installApk(downloadService, job.getSavePath());
                }

                downloadService.notifyListeners(4, job);

                // Stops the service once the store reports every job done, so finishing the last
                // job ends the otherwise sticky service.
                if(MyApplication.getInstance().getStore().allJobsFinished()){
                    downloadService.stopSelf();
                }

                break;

            case 8: // error, retried up to three times
                if (job != null) {
                    // Worked count: the first three failures re-enqueue the job. The fourth raises
                    // the count to 4, which is reported to listeners and not retried.
                    job.setErrors(job.getErrors() + 1);
                    if (job.getErrors() > 3) {
                        Logger.error("Failed to download file:" + job.getUrl());
                        downloadService.notifyListeners(8, job);
                    } else {
                        downloadService.downloadManager.enqueue(job);
                    }
                }
                break;
        }
    }
}
