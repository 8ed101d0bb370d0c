/*
 * On any broadcast it receives, it asks the main activity's static instance to reload the apps and
 * then reset its adapter, in that order, so the adapter is built after the reload.
 */
package com.garvevo.ioslauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvevo.ioslauncher.MainActivity;

public class NewAppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.getInstance().getAllApps(context);
        MainActivity.getInstance().setAdapter(context);
    }
}
