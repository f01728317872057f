/*
 * Runs DownloadService on a queued DownloadJob. startService() adds a job saving to
 * MyApplication.apkFile and starts the service with the start action, as the update dialog's "yes"
 * does. A complete download is checked by the saved package's version code, the installer intent
 * and one notification. A server that promises 1000 bytes but sends 10 makes every try fail: the
 * job counts four errors, the file is gone and the service keeps running. Both tests compare the
 * number of Timer- threads before and after, so no progress timer outlives its download.
 */
package com.neusoft.innovation.bbtv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.util.DataInstaller;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The update download that "yes" starts. */
public class DownloadTest extends AppTest {

    private DownloadService startService(String url) {
        DownloadJob job = new DownloadJob();
        job.setUrl(url);
        job.setSavePath(MyApplication.apkFile);
        job.setFormatType(1);
        MyApplication.getInstance().getStore().addJob(job);
        Intent intent = new Intent(context, DownloadService.class).setAction("download_action_start");
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    /** The progress timers' threads that are running. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-<n>", so this counts live timers. Timers from
        // other code count too, which is why the tests compare with the count at their start
        // rather than with zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void completedDownloadIsInstalledAndTheServiceStops() {
        long timers = timers();
        DownloadService service = startService(server.baseUrl() + "files/update.apk");
        await(() -> shadowOf(service).isStoppedBySelf());
        // Version code 2 is the server's update code, which shows the whole package arrived and
        // can be read.
        assertEquals(2, DataInstaller.getApkVersionCode(context, MyApplication.apkFile));
        Intent installer = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).size() == 1);
        await(() -> timers() == timers);
    }

    @Test
    public void shortDownloadIsDeletedAndTriedThreeTimesMore() throws Exception {
        long timers = timers();
        AtomicInteger tries = new AtomicInteger();
        HttpServer shortServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shortServer.createContext("/", exchange -> {
            tries.incrementAndGet();
            // The header promises 1000 bytes, but the exchange closes after 10, so every request
            // is a failed short download and one counted try.
            exchange.sendResponseHeaders(200, 1000);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[10]);
            body.flush();
            exchange.close();
        });
        shortServer.start();
        try {
            DownloadService service = startService("http://127.0.0.1:" + shortServer.getAddress().getPort() + "/bbtv.apk");
            DownloadJob job = (DownloadJob) MyApplication.getInstance().getStore().getJobs().get(0);
            // Four errors match four requests, the first try plus three retries. After that the
            // file is deleted, the service is still running and no installer was started.
            await(() -> job.getErrors() == 4);
            assertEquals(4, tries.get());
            assertFalse(new File(MyApplication.apkFile).exists());
            assertFalse(shadowOf(service).isStoppedBySelf());
            assertTrue(shadowOf(service).getNextStartedActivity() == null);
            // no failed try goes on sending its progress
            await(() -> timers() == timers);
        } finally {
            // Stopping in finally frees the port, which port 0 let the system choose, even when an
            // assertion fails.
            shortServer.stop(0);
        }
    }
}
