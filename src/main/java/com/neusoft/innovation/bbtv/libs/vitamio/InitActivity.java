package com.neusoft.innovation.bbtv.libs.vitamio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class InitActivity extends Activity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while the task runs.
        getWindow().addFlags(128);
        new InitTask(this).execute(new Void[0]);
    }
}
