/*
 * Opens ScanVirusActivity in scan mode from any broadcast it receives. It does so only when
 * neither of the two listed packages is installed and ICESettings.isPopupScanVirus returns true.
 * putPopupScanVirus is called before the activity starts.
 */
package com.telvonia.lorem.virus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvonia.lorem.AppManager;
import com.telvonia.lorem.ICESettings;

public class ScanVirusReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        if (!AppManager.isAppInstalled(context, "com.icebear.antivirus.viruscleaner.phonesecurity.booster")
                && !AppManager.isAppInstalled(context, "com.icebear.phonesecurity.applock")) {
            if (ICESettings.isPopupScanVirus(context)) {
                ICESettings.putPopupScanVirus(context);
                Intent i = new Intent(context, ScanVirusActivity.class);
                i.putExtra(ScanVirusActivity.KEY_IS_SCAN_VIRUS, true);
                // A receiver's context is not an Activity, so NEW_TASK is needed to start one.
                // CLEAR_TASK clears any existing task for that activity first.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        }
    }
}
