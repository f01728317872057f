/*
 * Runs the decoder's one-time set-up for InitActivity off the UI thread. onPreExecute shows a
 * dialog with the intent's "message" extra, and doInBackground calls Vitamio.initialize.
 * onPostExecute dismisses the dialog, starts the "caller" intent again if the set-up succeeded,
 * and finishes the activity in every case.
 */
package com.neusoft.innovation.bbtv.libs.vitamio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

/**
 * Sets the decoder up behind the activity's progress dialog, then starts the calling activity again.
 */
class InitTask extends AsyncTask<Void, Void, Boolean> {
    final InitActivity activity;

    InitTask(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(activity.getIntent().getStringExtra("message"));
        activity.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return Vitamio.initialize(activity);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.progressDialog.dismiss();
        Intent caller = activity.getIntent().getParcelableExtra("caller");
        // A failed set-up, or an intent with no caller, ends with only the finish below.
        if (result && caller != null) {
            activity.startActivity(caller);
        }
        activity.finish();
    }
}
