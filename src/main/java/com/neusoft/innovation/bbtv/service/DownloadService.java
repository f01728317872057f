/*
 * Runs downloads as a started, unbound service: a start with action download_action_start queues
 * every job from the application store on a DownloadManager. The manager reports back through a
 * DownloadHandler, which calls into this service to draw or refresh a progress notification and to
 * forward each event to the listeners. The notification built for a job is stored on the job and
 * posted under the job id, so later progress updates change that same entry.
 */
package com.neusoft.innovation.bbtv.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.R;
import com.neusoft.innovation.bbtv.activity.EmptyPlaceholder;
import com.neusoft.innovation.bbtv.core.OnJobChangedListener;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.download.DownloadManager;
import com.neusoft.innovation.bbtv.log.Logger;

import java.util.ArrayList;

public class DownloadService extends Service {

    /**
     * Package-private so that DownloadHandler can re-enqueue failed jobs.
     */
    DownloadManager downloadManager;

    private Handler handler;

    private NotificationManager notificationManager;

    private ArrayList<OnJobChangedListener> listeners;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("DownloadService.onCreate");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The handler must exist before the manager, which is built around it to deliver its
        // events.
        handler = new DownloadHandler(this);
        downloadManager = new DownloadManager(handler);
        listeners = new ArrayList<OnJobChangedListener>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("DownloadService.onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A sticky service may be restarted with a null intent
        String action = intent != null ? intent.getAction() : null;
        Logger.info("DownloadService.onStartCommand - " + action);
        if ("download_action_start".equals(action)) {
            ArrayList<DownloadJob> jobs = MyApplication.getInstance().getStore().getJobs();
            for (DownloadJob job : jobs)
                downloadManager.enqueue(job);
        }
        // Returned on every start so the system may recreate the service after killing it. Only
        // the start action enqueues jobs; any other start does nothing more.
        return START_STICKY;
    }

    final void showNotification(DownloadJob job) {
        Intent intent = new Intent(this, EmptyPlaceholder.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.file_download_notification);
        // Percent done on a 0 to 100 bar: 2500 downloaded of 10000 gives 100*2500/10000 = 25.
        int progress = (int) (100 * job.getDownloadedSize() / job.getTotalSize());
        remoteViews.setProgressBar(R.id.pd_download, 100, progress, false);

        Notification notification = new Notification.Builder(this)
                .setContentTitle(job.getJobName())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(pendingIntent)
                .setContent(remoteViews)
                .build();

        // Kept on the job so that updateNotification can change this same RemoteViews later.
        job.setNotification(notification);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The job id, cast to int, is the notification id, so updates for the job replace this
        // entry instead of adding another.
        notificationManager.notify((int) job.getId(), notification);
    }

    final void updateNotification(DownloadJob job) {
        Notification notification = job.getNotification();
        // A job whose notification was never shown gets no update.
        if (notification != null) {
            int progress = (int) (100 * job.getDownloadedSize() / job.getTotalSize());
            notification.contentView.setProgressBar(R.id.pd_download, 100, progress, false);
            notification.contentView.setTextViewText(R.id.file_download_info,
                    getString(R.string.notification_prompt_value, progress));
            notificationManager.notify((int) job.getId(), notification);
        }
    }

    /**
     * Synchronized on the service. Each listener receives the same what code the handler received.
     */
    public synchronized void notifyListeners(int what, DownloadJob job) {
        for (OnJobChangedListener r : listeners)
            r.onJobChanged(what, job);
    }
}
