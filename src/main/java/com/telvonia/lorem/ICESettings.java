package com.telvonia.lorem;

import android.content.Context;
import android.content.SharedPreferences;

public class ICESettings {

    private static final String SETTINGS = "com.telvonia.lorem.screen.ICE.SETTINGS";


    /**
     * FB Native ID
     */
    private static final String FB_NATIVE = "FB_NATIVE";
    private static final String GG_NATIVE = "GG_NATIVE";

    /**
     * KEY TIME POPUP SCAN VIRUS ( > 1h = POP UP )
     */
    private static final String KEY_POPUP_ANTIVIRUS = "KEY_POPUP_ANTIVIRUS";


    /**
     * KEY TIME BATTERY ( > 1day = NOTIFICATION )
     */
    private static final String KEY_NOTIFICATION_BATTERY = "KEY_NOTIFICATION_BATTERY";

    /**
     * KEY TIME POPUP COOLER
     */
    private static final String KEY_POPUP_COOLER = "KEY_POPUP_COOLER";

    /**
     * Store Facebook Native Id
     *
     * @param context      Context
     * @param fbNativeKeys Id Facebook Native
     * @return boolean (true is saved)
     */
    public static boolean setFbNative(Context context, String fbNativeKeys) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FB_NATIVE, fbNativeKeys);
        return editor.commit();
    }


    public static String getFbNative(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(FB_NATIVE, null);
    }

    /**
     * Store ADmob Native ID
     *
     * @param context       Context
     * @param ggNativeKeys  Id GG Native
     * @return boolean (true is saved)
     */
    public static boolean setGgNative(Context context, String ggNativeKeys) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(GG_NATIVE, ggNativeKeys);
        return editor.commit();
    }


    public static String getGgNative(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(GG_NATIVE, null);
    }

    /**
     * Check COOL_DOWN popup virus
     */
    public static boolean isPopupScanVirus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long oldTime = preferences.getLong(KEY_POPUP_ANTIVIRUS, 0);
        long newTime = System.currentTimeMillis();
        return (newTime - oldTime) > 60 * 60 * 1_000;
    }

    /**
     * Put Time to Check COOL_DOWN popup virus
     *
     * @return boolean (true is saved)
     */
    public static boolean putPopupScanVirus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_POPUP_ANTIVIRUS, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Check COOL_DOWN notification battery saver
     */
    public static boolean isNotificationBattery(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long oldTime = preferences.getLong(KEY_NOTIFICATION_BATTERY, 0);
        long newTime = System.currentTimeMillis();
        return (newTime - oldTime) > 24 * 60 * 60 * 1_000;
    }

    /**
     * Put Time to Check COOL_DOWN notification battery saver
     *
     * @return boolean (true is saved)
     */
    public static boolean putNotificationBattery(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_NOTIFICATION_BATTERY, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Check COOL_DOWN popup cooler
     */
    public static boolean isPopupCooler(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long oldTime = preferences.getLong(KEY_POPUP_COOLER, 0);
        long newTime = System.currentTimeMillis();
        return (newTime - oldTime) > 60 * 60 * 1_000;
    }

    /**
     * Put Time to Check COOL_DOWN COOL Screen
     *
     * @return boolean (true is saved)
     */
    public static boolean putPopupCooler(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_POPUP_COOLER, System.currentTimeMillis());
        return editor.commit();
    }
}
