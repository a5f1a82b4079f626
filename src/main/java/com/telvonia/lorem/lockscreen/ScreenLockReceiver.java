package com.telvonia.lorem.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvonia.lorem.AppManager;

public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // if not install other app
        if (AppManager.isAppInstalled(context, "com.example.tempguard") ||
                AppManager.isAppInstalled(context, "com.example.tempguard.plus") ||
                AppManager.isAppInstalled(context, "com.example.powerkeeper") ||
                AppManager.isAppInstalled(context, "com.example.shieldscan") ||
                AppManager.isAppInstalled(context, "com.example.vaultkeep")) {

        } else {
            Intent i = new Intent(context, ScreenLockActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
