/*
 * Schedules local notices as AlarmManager broadcasts to NoticeReceiver, carrying title, content,
 * id and trigger time as extras. I_init must run first, because every method uses the application
 * Context it stores. One-off notices use set, and daily ones use setRepeating from the next
 * occurrence of "HH:mm". clearNotice rebuilds a matching PendingIntent to cancel the alarm and
 * also removes a shown notification with the same id. Quiet hours are only stored here;
 * NoticeReceiver applies them when an alarm fires.
 */
package com.lanvarex.u3d.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvarex.u3d.sdk.api.IPushApi;

import java.util.Calendar;

/**
 * 本地通知: 通过 AlarmManager 定时, 到点由 NoticeReceiver 发出通知。通知 id 即 PendingIntent 的 requestCode。
 */
public class PushHelper implements IPushApi {

    private static final String TAG = "PushHelper";

    private Context mContext;

    @Override
    public void I_init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * timeStamp 为毫秒时间戳, 已过去的时间会立即触发。
     */
    @Override
    public void sendNormalNotice(String title, String content, long timeStamp, int id) {
        // RTC_WAKEUP fires at wall-clock time even if the device sleeps; scheduling again with the
        // same id matches the same PendingIntent, so it replaces the earlier alarm.
        getAlarmManager().set(AlarmManager.RTC_WAKEUP, timeStamp, getPendingIntent(title, content, timeStamp, id));
    }

    /**
     * SdkApiBase 传入 (timeInfo, title, content, id): timeInfo 为 "HH:mm", 每天这个时间通知一次。
     */
    @Override
    public void sendActNotice(String timeInfo, String title, String content, int id) {
        // Example: "07:30" gives 450 minutes, so hour 7 and minute 30; called at 09:00, today's
        // 07:30 has passed and first becomes tomorrow at 07:30.
        int minutes = NoticeReceiver.toMinutes(timeInfo);
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, minutes / 60);
        c.set(Calendar.MINUTE, minutes % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 今天的时间已过则从明天开始
        if (c.getTimeInMillis() <= now) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        long first = c.getTimeInMillis();
        // first is also the time extra, so NoticeReceiver compares that hour and minute with the
        // quiet period on every repeat.
        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, first, AlarmManager.INTERVAL_DAY, getPendingIntent(title, content, first, id));
    }

    @Override
    public void clearNotice(int id) {
        // 同一 requestCode 与组件的 PendingIntent 才能取消之前的定时
        getAlarmManager().cancel(getPendingIntent(null, null, 0, id));
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void saveNotDisturbTime(String startTime, String endTime) {
        mContext.getSharedPreferences(NoticeReceiver.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NoticeReceiver.KEY_NOT_DISTURB_START, startTime)
                .putString(NoticeReceiver.KEY_NOT_DISTURB_END, endTime)
                .apply();
    }

    /**
     * 预留扩展接口, 只记录日志
     */
    @Override
    public void extraNotificationAPI(int label, String params) {
        Log.d(TAG, "extraNotificationAPI " + label + " " + params);
    }

    @Override
    public void I_onDestroy() {
        // 定时通知在 Activity 销毁后仍需保留, 这里没有要释放的
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent(String title, String content, long time, int id) {
        Intent intent = new Intent(mContext, NoticeReceiver.class);
        intent.putExtra(NoticeReceiver.EXTRA_TITLE, title);
        intent.putExtra(NoticeReceiver.EXTRA_CONTENT, content);
        intent.putExtra(NoticeReceiver.EXTRA_ID, id);
        intent.putExtra(NoticeReceiver.EXTRA_TIME, time);
        // The id doubles as requestCode, keeping one PendingIntent per id; FLAG_UPDATE_CURRENT
        // replaces the extras of an existing one.
        return PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
