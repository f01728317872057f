/*
 * Starts an InitTask bound to this activity as soon as the activity is created, and keeps the
 * screen on for as long as the activity's window is shown.
 */
package com.neusoft.innovation.bbtv.libs.vitamio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;

public class InitActivity extends Activity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while the task runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new InitTask(this).execute();
    }
}
