/*
 * Routes a tap on a promoted app: if the package is installed, its launcher activity is started,
 * and otherwise a store page for it is opened. onClickApp ties together isAppInstalled, openApp
 * and callPlayStore. The constants hold the package names and store links that other classes pass
 * in. Every method is static and keeps no state, so each call asks the PackageManager afresh.
 */
package com.telvonia.lorem;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppManager {
    public static final String PHONE_COOLER = "com.example.tempguard";
    public static final String PHONE_COOLER_PRO = "com.example.tempguard.plus";
    public static final String BATTERY_PACKAGE = "com.example.powerkeeper";
    public static final String ANTIVIRUS_PACKAGE = "com.example.shieldscan";
    public static final String APP_LOCK_PACKAGE = "com.example.vaultkeep";

    public static final String COOLER_LINK = "https://play.google.com/store/apps/details?id=com.example.tempguard";
    public static final String ANTIVIRUS_LINK = "https://play.google.com/store/apps/details?id=com.example.shieldscan";

    /**
     * The boolean from openApp is discarded, so an installed package that has no launch intent
     * leads to nothing being started.
     */
    public static void onClickApp(Context context, String pkg) {
        if (isAppInstalled(context, pkg)) {
            openApp(context, pkg);
        } else {
            callPlayStore(context, pkg);
        }
    }

    /**
     * The argument is used as a package name. getPackageInfo throws NameNotFoundException when no
     * package by that name exists, and that maps to false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Returns true only when a launch intent exists and startActivity returns without throwing.
     * Any exception is swallowed and yields false.
     */
    public static boolean openApp(Context context, String packageName) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            Intent i = pm.getLaunchIntentForPackage(packageName);
            if (i != null) {
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(i);
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void callPlayStore(Context context, String packageName) {
        // A value containing "http" anywhere, such as COOLER_LINK, is opened as a full URL as is.
        // This branch has no catch around startActivity.
        if (packageName.contains("http")) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(packageName)));
        } else {
            // The market scheme is tried first. If no activity resolves it,
            // ActivityNotFoundException sends the same package to the web store URL.
            try {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }


    }
}
