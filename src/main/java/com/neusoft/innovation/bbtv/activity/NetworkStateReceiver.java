/*
 * Routes the two broadcasts it is registered for to the HomeActivity it was built with, and does
 * nothing for any other action.
 */
package com.neusoft.innovation.bbtv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Refreshes the home screen's network icon on a connectivity change and its clock on a time tick.
 */
class NetworkStateReceiver extends BroadcastReceiver {
    final HomeActivity homeActivity;

    NetworkStateReceiver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants are compared against the action, so an intent with a null action falls
        // through both branches without an exception.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            this.homeActivity.updateNetworkIcon();
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            this.homeActivity.updateTime();
        }
    }
}
