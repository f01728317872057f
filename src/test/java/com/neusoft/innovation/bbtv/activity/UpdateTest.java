/*
 * Drives the start screen through its update check against the test server, whose answer the
 * dialog shows as version 1.1. start() launches whatever the package's launcher intent names and
 * asserts that this is LoadingActivity, so each test begins where a user would. The "no" answer
 * must go home with nothing queued, and the back key must leave the question up. The "yes" answer
 * queues and starts the download before going home, and the next start then passes installFlg so
 * home hands the saved package to the installer. A missing or empty version answer goes straight
 * home.
 */
package com.neusoft.innovation.bbtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.neusoft.innovation.bbtv.AppTest;
import com.neusoft.innovation.bbtv.MyApplication;
import com.neusoft.innovation.bbtv.data.model.Item;
import com.neusoft.innovation.bbtv.data.po.DownloadJob;
import com.neusoft.innovation.bbtv.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check at start, and its dialog. */
public class UpdateTest extends AppTest {

    /**
     * Reading the launch intent from the package manager checks the manifest's launcher entry as
     * well as the activity. setup() takes the activity through create, start and resume.
     */
    private LoadingActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
    }

    @Test
    public void newerVersionOffersUpdateAndNoGoesHome() {
        LoadingActivity loading = start();
        // The dialog does not exist straight after setup, so the test waits for it instead of
        // reading it at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1，是否现在更新？", shadowOf(dialog).getMessage().toString());
        // Declining must finish the start screen, open home and leave the application's job store
        // empty, as the last assertion checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertTrue(MyApplication.getInstance().getStore().getJobs().isEmpty());
    }

    @Test
    public void backKeepsTheDialogAndYesDownloadsTheUpdateThatTheNextStartInstalls() {
        LoadingActivity loading = start();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Both the down and the up events are sent because a dialog handles back on the key-up of
        // a tracked key-down. The dialog must stay showing and the start screen unfinished, so
        // back cannot skip the question.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> true);
        assertTrue(dialog.isShowing());
        assertFalse(loading.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // After "yes", the first job in the store points at the server's files/update.apk and
        // saves to MyApplication.apkFile. The start-action intent for DownloadService is sent
        // before home opens.
        DownloadJob job = (DownloadJob) MyApplication.getInstance().getStore().getJobs().get(0);
        assertEquals(server.baseUrl() + "files/update.apk", job.getUrl());
        assertEquals(MyApplication.apkFile, job.getSavePath());
        Intent service = shadowOf(loading).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("download_action_start", service.getAction());
        assertEquals(HomeActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // captured intent itself. It waits until the service stops itself, which marks the
        // download as done.
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1).get();
        await(() -> shadowOf(download).isStoppedBySelf());

        // the next start finds the package at the server's version: home, which hands it to the installer
        ShadowAlertDialog.reset();
        // ShadowAlertDialog.reset() clears the first start's dialog, so the null check below shows
        // that this start asked nothing.
        LoadingActivity again = start();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent home = shadowOf(again).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("installFlg", false));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        decoderReady();
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent installer = shadowOf(homeActivity.getApplication()).getNextStartedActivity();
        // Home may start other activities first, so the loop skips recorded intents until it
        // reaches the ACTION_VIEW one. If none comes, installer becomes null and the loop fails
        // with an exception.
        while (!Intent.ACTION_VIEW.equals(installer.getAction())) {
            installer = shadowOf(homeActivity.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith("bbtv.apk"));
    }

    @Test
    public void noAnswerOrNoNewerCodeGoesHome() {
        // handleVersionInfo is fed directly, once with null and once with an Item whose fields
        // keep their defaults. Both must open home with installFlg false.
        for (Item result : new Item[] {null, new Item()}) {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
            new UpdateCheckTask(loading).handleVersionInfo(result);
            Intent home = shadowOf(loading).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertFalse(home.getBooleanExtra("installFlg", false));
        }
    }
}
