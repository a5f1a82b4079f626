/*
 * Turns a broadcast's level and scale extras into a percentage. When that percentage is under 30
 * and the last battery notification is over a day old, it records the time and posts a
 * notification. Tapping the notification opens BatteryOpenActivity. The daily limit lives in
 * ICESettings, so it persists across receiver instances.
 */
package com.telvonia.lorem.battery;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.telvonia.lorem.ICESettings;
import com.telvonia.lorem.R;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int rawLevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        int level = -1;
        // Both extras default to -1. If either is missing or scale is not positive, level stays
        // -1, which still counts as below 30. For example, rawLevel 45 and scale 200 give 4500 /
        // 200 = 22.
        if (rawLevel >= 0 && scale > 0) {
            level = (rawLevel * 100) / scale;
        }
        Log.d("myLog", "Battery Level Remaining: " + level + "%");
        // low battery, at most one notification a day
        if (ICESettings.isNotificationBattery(context) && level < 30) {
            // The time is saved before notifying, so later broadcasts within 24 hours fail
            // isNotificationBattery.
            ICESettings.putNotificationBattery(context);
            // show noti
            notification(context);
        }

    }

    private void notification(Context context) {
        Intent intent = new Intent(context, BatteryOpenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(context.getString(R.string.battery_saver));
        mBuilder.setContentText(context.getString(R.string.battery_saver_noti));
        mBuilder.setAutoCancel(true);
        // Lollipop and later get a tint colour and a dedicated small icon. Older versions reuse
        // the large-icon drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor("#00afff"));
            mBuilder.setSmallIcon(R.drawable.ic_noti_small_battery);
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_more_battery_saver);
        }
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_more_battery_saver));
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 201 makes each new notification replace one still shown.
        mNotifyMgr.notify(201, mBuilder.build());
    }
}
