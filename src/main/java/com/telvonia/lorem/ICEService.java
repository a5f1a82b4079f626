/*
 * Runs while the SDK is on (ICESDK starts and stops it). Screen, battery and power broadcasts reach
 * only receivers registered in code, so it registers the SDK's four receivers while it runs.
 */
package com.telvonia.lorem;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telvonia.lorem.battery.BatteryReceiver;
import com.telvonia.lorem.cooler.CoolerReceiver;
import com.telvonia.lorem.lockscreen.ScreenLockReceiver;
import com.telvonia.lorem.virus.ScanVirusReceiver;

public class ICEService extends Service {
    private final BroadcastReceiver screenLockReceiver = new ScreenLockReceiver();
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver();
    private final BroadcastReceiver coolerReceiver = new CoolerReceiver();
    private final BroadcastReceiver scanVirusReceiver = new ScanVirusReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(coolerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        IntentFilter packageAdded = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageAdded.addDataScheme("package");
        registerReceiver(scanVirusReceiver, packageAdded);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenLockReceiver);
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(coolerReceiver);
        unregisterReceiver(scanVirusReceiver);
        super.onDestroy();
    }
}
