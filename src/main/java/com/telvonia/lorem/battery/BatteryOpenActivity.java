/*
 * Opens the BATTERY_PACKAGE app, or its store page if it is absent, then finishes at once so it
 * leaves no screen of its own.
 */
package com.telvonia.lorem.battery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvonia.lorem.AppManager;

public class BatteryOpenActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.onClickApp(this, AppManager.BATTERY_PACKAGE);
        finish();
    }
}
