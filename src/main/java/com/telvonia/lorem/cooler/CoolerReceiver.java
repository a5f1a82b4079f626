/*
 * When neither PHONE_COOLER nor PHONE_COOLER_PRO is installed and the hourly limit in ICESettings
 * has passed, it stores the time and opens ScanVirusActivity with KEY_IS_SCAN_VIRUS false.
 */
package com.telvonia.lorem.cooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvonia.lorem.AppManager;
import com.telvonia.lorem.ICESettings;
import com.telvonia.lorem.virus.ScanVirusActivity;

public class CoolerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // if not install cooler
        if (!AppManager.isAppInstalled(context, AppManager.PHONE_COOLER) && !
                AppManager.isAppInstalled(context, AppManager.PHONE_COOLER_PRO)) {
            // check time 1h show popup
            if (ICESettings.isPopupCooler(context)) {
                ICESettings.putPopupCooler(context);
                Intent i = new Intent(context, ScanVirusActivity.class);
                i.putExtra(ScanVirusActivity.KEY_IS_SCAN_VIRUS, false);
                // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK,
                // used with it, clears that task before the activity starts.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        }
    }
}
