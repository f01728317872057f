/*
 * Handles the No button of the update prompt. The loading screen opens the home activity and
 * finishes, so no download is started and Back does not return to it.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask updateCheckTask;

    UpdateCancelListener(UpdateCheckTask updateCheckTask) {
        this.updateCheckTask = updateCheckTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.updateCheckTask.loadingActivity, HomeActivity.class);
        this.updateCheckTask.loadingActivity.startActivity(intent);
        this.updateCheckTask.loadingActivity.finish();
    }
}
