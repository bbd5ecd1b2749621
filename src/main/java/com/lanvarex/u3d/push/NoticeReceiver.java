/*
 * Shows a local notification when a broadcast scheduled by PushHelper arrives, unless the
 * scheduled time falls in the quiet period stored by PushHelper.saveNotDisturbTime. Title,
 * content, id and time come from the intent extras. The id is also the notification id, so a later
 * notice with the same id replaces the shown one, and PushHelper.clearNotice can remove it. On
 * Android O and later the channel is created on each receipt before building.
 */
package com.lanvarex.u3d.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

/**
 * 本地通知到点时由 AlarmManager 唤起: 到点时间落在免扰时段内则不显示, 否则以通知 id 发出通知。
 */
public class NoticeReceiver extends BroadcastReceiver {

    private static final String TAG = "NoticeReceiver";

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_ID = "id";
    static final String EXTRA_TIME = "time";

    // 免扰时段保存在 SharedPreferences, 进程里没有 Activity 时也能读到
    static final String PREFS_NAME = "local_notice";
    static final String KEY_NOT_DISTURB_START = "notDisturbStart";
    static final String KEY_NOT_DISTURB_END = "notDisturbEnd";

    private static final String CHANNEL_ID = "local_notice";

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        // Uses the scheduled time extra and falls back to now; for daily notices it holds the
        // first trigger, whose hour and minute match every later trigger.
        if (inNotDisturbTime(context, intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis()))) {
            Log.d(TAG, "not disturb time, notice " + id + " held back");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // calling this on every notice is fine.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // A notification needs a small icon, so an app without one falls back to the platform
        // default icon.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT));
        manager.notify(id, builder.build());
    }

    /**
     * 时段可跨过零点, 例如 22:00-08:00; 起止相同或未保存时没有免扰。
     */
    static boolean inNotDisturbTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String start = sp.getString(KEY_NOT_DISTURB_START, "");
        String end = sp.getString(KEY_NOT_DISTURB_END, "");
        if (start.isEmpty() || end.isEmpty()) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int from = toMinutes(start);
        int to = toMinutes(end);
        // Example 22:00-08:00: from 1320, to 480; since from > to, 23:30 (1410) and 07:00 (420)
        // match, while 12:00 (720) does not.
        if (from <= to) {
            return now >= from && now < to;
        }
        return now >= from || now < to;
    }

    // "HH:mm" -> 当天的分钟数
    static int toMinutes(String hhmm) {
        // No validation: "08:30" gives 510, while a string without ':' or with non-digits throws.
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
