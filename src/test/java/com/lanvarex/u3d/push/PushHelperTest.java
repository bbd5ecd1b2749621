/*
 * Checks how BaseActivity.sdkApi schedules notices through the alarm service and posts them
 * through the notification service, using Robolectric's shadows of both. Each test schedules
 * notices, inspects the queued alarms, fires them with fireAll and reads which ids were posted
 * with shownIds. The cases are a one-off notice at a set time, daily notices given as HH:mm,
 * clearing a notice, and a not-disturb window.
 */
package com.lanvarex.u3d.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PushHelperTest extends GameTestBase {

    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notices;

    @Before
    public void managers() {
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notices = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Fires every alarm still scheduled, whatever its trigger time, then calls idle() before the
     * caller looks at the posted notifications.
     */
    private void fireAll() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        idle();
    }

    /**
     * Seconds and milliseconds stay those of the current moment, so at 10:15:42.300 today(8, 0)
     * gives 08:00:42.300, a time that may already have passed.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * Only ids 1 to 9 are scanned, and they are returned in ascending order.
     */
    private List<Integer> shownIds() {
        List<Integer> ids = new ArrayList<>();
        for (int id = 1; id <= 9; id++) {
            if (notices.getNotification(id) != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    @Test
    public void normalNoticeIsPostedWhenItsAlarmFires() {
        long time = Calendar.getInstance().getTimeInMillis() + 3600_000;
        BaseActivity.sdkApi.sendNormalNotice("Title", "Body", time, 7);
        // A one-off notice sets one wake-up alarm at exactly the requested time and posts nothing
        // until it fires.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(time, alarm.triggerAtTime);
        assertEquals(0, notices.size());
        fireAll();
        Notification notice = notices.getNotification(7);
        assertEquals("Title", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notice.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void actNoticeRepeatsDailyFromTheNextTimeOfDay() {
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        long now = Calendar.getInstance().getTimeInMillis();
        String earlier = hhmm.format(new Date(now - 3600_000)); // passed today: starts tomorrow
        String later = hhmm.format(new Date(now + 3600_000));
        BaseActivity.sdkApi.sendActNotice(earlier, "Event", "Soon", 1);
        BaseActivity.sdkApi.sendActNotice(later, "Event", "Soon", 2);
        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each act notice repeats daily and first fires within 24 hours on a whole minute: at
            // 10:15:42, "09:15" fires tomorrow at 09:15:00 and "11:15" today at 11:15:00.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
            assertEquals(0, alarm.triggerAtTime % 60_000);
            times.add(hhmm.format(new Date(alarm.triggerAtTime)));
        }
        assertTrue(times.containsAll(Arrays.asList(earlier, later)) && times.size() == 2);
        fireAll();
        assertEquals(Arrays.asList(1, 2), shownIds());
    }

    @Test
    public void clearNoticeCancelsItsAlarmAndRemovesItsNotice() {
        long now = Calendar.getInstance().getTimeInMillis();
        // Notice 3 is posted and fired first, so a notification with id 3 is showing before it is
        // scheduled again.
        BaseActivity.sdkApi.sendNormalNotice("A", "a", now, 3);
        fireAll();
        BaseActivity.sdkApi.sendNormalNotice("A", "a", now + 3600_000, 3);
        BaseActivity.sdkApi.sendNormalNotice("B", "b", now + 3600_000, 4);
        BaseActivity.sdkApi.clearNotice(3);
        assertNull(notices.getNotification(3));
        // clearNotice(3) removes the showing notification and cancels the pending alarm for 3,
        // leaving only the alarm for 4.
        assertEquals(1, alarms.getScheduledAlarms().size());
        fireAll();
        assertEquals(Arrays.asList(4), shownIds());
    }

    @Test
    public void noticesDueInsideTheNotDisturbWindowAreHeldBack() {
        // This window crosses midnight: 23:30 and 07:59 fall inside and are held back, while
        // 08:00, the end, and 21:59 are posted, so the end minute lies outside.
        BaseActivity.sdkApi.saveNotDisturbTime("22:00", "08:00");
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(23, 30), 1);
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(7, 59), 2);
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(8, 0), 3);
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(21, 59), 4);
        fireAll();
        assertEquals(Arrays.asList(3, 4), shownIds());

        // The new window replaces the old one: 12:00, its start, is held back, 23:30 now gets
        // through, and notices 1 and 2 held back earlier still don't appear.
        BaseActivity.sdkApi.saveNotDisturbTime("12:00", "13:00");
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(12, 0), 5);
        BaseActivity.sdkApi.sendNormalNotice("T", "c", today(23, 30), 6);
        fireAll();
        assertEquals(Arrays.asList(3, 4, 6), shownIds());
    }
}
