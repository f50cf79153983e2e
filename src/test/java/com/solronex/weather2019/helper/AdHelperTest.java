/*
 * Checks when the next prepare-your-day alarm fires, in two ways: schedule() writes the alarm
 * hour, minute and repeat hours into Preferences and calls AdHelper.scheduleAlarm, while receive()
 * hands AlarmReceiver the same values as intent extras. Both then read the alarm that
 * Robolectric's AlarmManager shadow reports as next, and compare its day of year and hour:minute
 * with an expected string. Tests that need a fixed clock swap the default time zone for one that
 * makes the local time read the wanted value. The @After step puts the original zone back, and
 * @Before clears the shared singletons.
 */
package com.solronex.weather2019.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.solronex.weather2019.TestSingletons;
import com.solronex.weather2019.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

// When the prepare-your-day alarm goes off: the next daily time, or the next slot of a shorter repeat.
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before at() can replace the default zone, so
     * deviceZone() can restore it for the next test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshPreferences() throws Exception {
        TestSingletons.reset();
    }

    @After
    public void deviceZone() {
        TimeZone.setDefault(zone);
    }

    // The device's clock reads hour:minute now, by its time zone
    private static void at(int hour, int minute) {
        long day = 24 * 3600_000L;
        // Wanted minute of the day minus the UTC millis already past today; for example, at 23:00
        // UTC wanting 10:10 gives 610 - 1380 = -770 minutes.
        long offset = (hour * 60 + minute) * 60_000L - System.currentTimeMillis() % day;
        // Folds the offset into [-12h, +12h) so the local date stays within a day of the UTC one:
        // -770 minutes becomes floorMod(-50, 1440) - 720 = 670 minutes, that is +11:10, and 23:00
        // + 11:10 reads 10:10.
        offset = Math.floorMod(offset + day / 2, day) - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "device"));
    }

    private Calendar schedule(int hour, int minutes, int repeatHours) {
        Preferences.getInstance().putValue("time_hour_alarm", hour);
        Preferences.getInstance().putValue("time_minutes_alarm", minutes);
        Preferences.getInstance().putValue("time_notify_again", repeatHours);
        AdHelper.scheduleAlarm(app);
        return next();
    }

    // The alarm going off with the given slot: the receiver sets the next one
    private Calendar receive(int hour, int minutes, int repeatHours) {
        // The hour travels under the key extra_alarm_minutes_alarm and the minute under
        // extra_time_minutes_alarm.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).setAction("action_prepare_your_day")
                .putExtra("extra_alarm_minutes_alarm", hour).putExtra("extra_time_minutes_alarm", minutes).putExtra("extra_time_repeat", repeatHours));
        return next();
    }

    private Calendar next() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // RTC_WAKEUP means triggerAtTime is wall-clock millis, so a Calendar in the default zone
        // reads it as local time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.triggerAtTime);
        return when;
    }

    // The day and time expected, the given number of hours from the current hour, at the given minute
    private static String hoursAhead(int hours, int minutes) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, hours);
        // Seconds and millis keep their current values, and format() drops them, so an alarm at
        // second 0 still matches; adding hours past midnight rolls into the next day, which the
        // day-of-year part catches.
        expected.set(Calendar.MINUTE, minutes);
        return format(expected);
    }

    private static String today(int hour, int minutes) {
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minutes);
        return format(expected);
    }

    private static String format(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    @Test
    public void dailyAlarmIsTheNextOccurrenceOfTheChosenTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // At 23:40, for example, the alarm is set for 1:15, and both sides read tomorrow at 1:15.
        assertEquals(hoursAhead(2, 15), format(schedule((hour + 2) % 24, 15, 24)));
        // a time already past today goes to tomorrow
        assertEquals(hoursAhead(23, 0), format(schedule((hour + 23) % 24, 0, 24)));
    }

    @Test
    public void repeatingAlarmGoesToTheNextSlotAfterNow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Minute 0 of the current hour has already passed, so the next slot is four hours on.
        assertEquals(hoursAhead(4, 0), format(schedule(hour, 0, 4)));
    }

    @Test
    public void repeatingAlarmKeepsToTheSlotsOfItsHour() {
        at(10, 10);
        // Slots every 3 hours from 15:00 fall at 15, 18, 21, 0, 3, 6, 9 and 12, so the first one
        // after 10:10 is 12:00.
        assertEquals(today(12, 0), format(schedule(15, 0, 3)));
        assertEquals(today(12, 0), format(receive(15, 0, 3)));
        // a slot later in the current hour is not skipped
        at(12, 10);
        // 0:30 every 4 hours gives 0:30, 4:30, 8:30 and 12:30; at 12:10 the 12:30 slot is still
        // ahead.
        assertEquals(today(12, 30), format(schedule(0, 30, 4)));
        assertEquals(today(12, 30), format(receive(0, 30, 4)));
        at(20, 10);
        // 7:00 every 3 hours gives 7, 10, 13, 16, 19 and 22; at 20:10 the next one is 22:00.
        assertEquals(today(22, 0), format(schedule(7, 0, 3)));
        assertEquals(today(22, 0), format(receive(7, 0, 3)));
    }
}
