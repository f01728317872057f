/*
 * Drives the launcher flow. Each round waits until the current activity starts another one or a
 * dialog appears; it then declines the dialog, or builds the started activity and makes it
 * current. The loop ends at SettingAgeActivity, whose Back result goes to the activity that
 * started it, and that activity is taken as the home screen. The test then waits for at least nine
 * cover requests, lets the UI settle, prints the visible texts and draws the window into
 * target/home.png.
 */
package com.neusoft.innovation.bbtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The start command (see README): the content server stand-in and the app, started through the
 * manifest's launcher intent and followed from activity to activity as a device would, answering
 * as a user: no to the offered update, Back on the age screen. Prints what the home screen shows
 * and saves its picture as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(intent);
        while (true) {
            Activity current = activity;
            // current is copied because the lambda needs an effectively final variable.
            await(() -> shadowOf(current).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A dismissed dialog stays the latest one, so the isShowing check keeps an answered
            // dialog from being answered again.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> no");
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                continue;
            }
            intent = shadowOf(current).getNextStartedActivity();
            if (intent.getComponent().getClassName().endsWith("SettingAgeActivity")) {
                Activity age = show(intent);
                age.onBackPressed();
                System.out.println("age screen: Back");
                // receiveResult hands the age screen's result code to the activity that started
                // it, as a finished activity's result would arrive on a device.
                shadowOf(current).receiveResult(intent, shadowOf(age).getResultCode(), null);
                break;
            }
            activity = show(intent);
        }
        Activity home = activity;
        await(() -> server.requests.stream().filter(r -> r.contains("/cover/")).count() >= 9);
        // A fixed pause and then one more idle round let late posts, such as covers being shown,
        // reach the views before the texts and the picture are read.
        Thread.sleep(500);
        await(() -> true);
        print(home.getWindow().getDecorView());
        View decor = home.getWindow().getDecorView();
        // The native graphics mode set on the class makes this drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home.png");
    }

    private static Activity show(Intent intent) throws Exception {
        System.out.println("start: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Hidden subtrees are skipped whole, for both INVISIBLE and GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
