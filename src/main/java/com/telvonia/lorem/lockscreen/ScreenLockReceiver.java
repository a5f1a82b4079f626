/*
 * On any broadcast it receives, opens ScreenLockActivity in a new task unless at least one of the
 * five packages named in AppManager is installed. If any of them is present, the receiver does
 * nothing.
 */
package com.telvonia.lorem.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvonia.lorem.AppManager;

public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // if not install other app
        if (AppManager.isAppInstalled(context, AppManager.PHONE_COOLER) ||
                AppManager.isAppInstalled(context, AppManager.PHONE_COOLER_PRO) ||
                AppManager.isAppInstalled(context, AppManager.BATTERY_PACKAGE) ||
                AppManager.isAppInstalled(context, AppManager.ANTIVIRUS_PACKAGE) ||
                AppManager.isAppInstalled(context, AppManager.APP_LOCK_PACKAGE)) {

        } else {
            Intent i = new Intent(context, ScreenLockActivity.class);
            // NEW_TASK is required because the activity is started from a receiver's context
            // rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
