package com.solronex.weather2019.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.solronex.weather2019.TestSingletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

// When the prepare-your-day alarm goes off: the next daily time, or the next slot of a shorter repeat.
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() throws Exception {
        TestSingletons.reset();
    }

    private Calendar schedule(int hour, int minutes, int repeatHours) {
        Preferences.getInstance().putValue("time_hour_alarm", hour);
        Preferences.getInstance().putValue("time_minutes_alarm", minutes);
        Preferences.getInstance().putValue("time_notify_again", repeatHours);
        AdHelper.scheduleAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.triggerAtTime);
        return when;
    }

    // The day and time expected, the given number of hours from the current hour, at the given minute
    private static String hoursAhead(int hours, int minutes) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, hours);
        expected.set(Calendar.MINUTE, minutes);
        return format(expected);
    }

    private static String format(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    @Test
    public void dailyAlarmIsTheNextOccurrenceOfTheChosenTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hoursAhead(2, 15), format(schedule((hour + 2) % 24, 15, 24)));
        // a time already past today goes to tomorrow
        assertEquals(hoursAhead(23, 0), format(schedule((hour + 23) % 24, 0, 24)));
    }

    @Test
    public void repeatingAlarmGoesToTheNextSlotAfterNow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hoursAhead(4, 0), format(schedule(hour, 0, 4)));
    }
}
