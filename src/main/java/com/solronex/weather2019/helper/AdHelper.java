/*
 * Schedules AlarmManager alarms for two targets. scheduleAlarm, which init calls, reads the alarm
 * hour, minute and repeat hours from Preferences and works out the next firing time from the
 * current clock. It then arms a broadcast to AlarmReceiver with action actionPrepareYourDay under
 * request code zeroValue. cancelAlarm rebuilds that same action and request code so its
 * PendingIntent matches and removes the alarm. scheduleRepeatingAlarm repeats the same computation
 * with times passed in by the caller, and scheduleAutoUpdate arms a WeatherService start with
 * action actionTimeToUpdate under request code 1. Each scheduler picks an exact idle-allowed alarm
 * on API 23+ and a one-shot alarm on API 21–22; only scheduleAlarm and scheduleAutoUpdate have a
 * repeating branch below API 21.
 */
package com.solronex.weather2019.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solronex.weather2019.receiver.AlarmReceiver;
import com.solronex.weather2019.service.WeatherService;

import java.util.Calendar;

public final class AdHelper {
    public static final String TAG = "alarmutil";

    /**
     * Arms a WeatherService start at the next update slot. Index 0 means the next half-hour mark,
     * and indexes 1 to 4 mean that many hours ahead, on the hour. updateImmediately is read only
     * below API 21, where true leaves the alarm unarmed.
     */
    private static void scheduleAutoUpdate(Context context, boolean updateImmediately) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);//Call the Alarm Manager
        Intent intent = new Intent(context, WeatherService.class);
        intent.setAction(Constants.Actions.actionTimeToUpdate);   //Add action to the intent
        // Request code 1 with FLAG_UPDATE_CURRENT gives one PendingIntent, so calling this again
        // makes AlarmManager replace the earlier alarm rather than add a second one.
        PendingIntent pIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Used directly as an index into both arrays below, so a stored value outside 0..4 throws
        // ArrayIndexOutOfBoundsException; the default is 1.
        int countTimeToUpdate = Preferences.getInstance().getValue(Constants.timeToUpdate, Integer.class, 1);

        // Millisecond intervals read only by the pre-API-21 setRepeating call: 30 minutes, then 1,
        // 2, 3 and 4 days.
        int[] intervalsMs = new int[]{1800000, 86400000, 172800000, 259200000, 345600000};
        // Entry 0 is never read, because index 0 takes the half-hour branch instead of adding
        // hours.
        int[] hoursAhead = new int[]{30, 1, 2, 3, 4};
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int minuteOfHour = 30;
        boolean isAdd = false;

        // Worked example: index 0 at 9:10 gives 9:30 and at 9:45 gives 10:00; at 23:45 the hour
        // becomes 24 and wraps below.
        if (countTimeToUpdate == Constants.zeroValue) {
            if (min >= 30) {
                hour++;
                minuteOfHour = 0;
            }
        } else {
            // Worked example: index 2 at 23:40 gives hour 25, which wraps to 1 with isAdd set, so
            // the alarm is 01:00 tomorrow.
            hour = hour + hoursAhead[countTimeToUpdate];
            minuteOfHour = 0;
        }

        // The calendar keeps today's date; a wrapped hour is pushed to tomorrow by adding one
        // INTERVAL_DAY afterwards rather than by rolling the date.
        if (hour >= 24) {
            hour = hour - 24;
            isAdd = true;
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        calendar.set(Calendar.SECOND, 0);

        long atTime;

        if (isAdd) {
            atTime = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        } else {
            atTime = calendar.getTimeInMillis();
        }

        Logger.errorDefault(TAG + ": auto update" + hour + "___" + minuteOfHour);

        // Both API 21+ branches set a one-shot alarm, and setExactAndAllowWhileIdle keeps the time
        // exact even while the device idles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.set(AlarmManager.RTC_WAKEUP, atTime, pIntent);
        } else {
            // Only this branch repeats, using the intervalsMs entry for the same index.
            if (!updateImmediately)
                am.setRepeating(AlarmManager.RTC_WAKEUP, atTime, intervalsMs[countTimeToUpdate], pIntent);
        }

    }

    /**
     * Cancels whatever alarm holds a PendingIntent equal to this one: a WeatherService intent with
     * no action under request code 1.
     */
    private static void cancelAutoUpdate(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WeatherService.class);
        PendingIntent pIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pIntent);
    }

    /**
     * Runs the same next-time computation as scheduleAlarm, but takes the hour, minute and repeat
     * hours from the caller. Several branches differ from scheduleAlarm, and below API 21 no alarm
     * is armed at all.
     */
    private static void scheduleRepeatingAlarm(Context context, int hourAlarm, int minutesAlarm, int timeRepeatHour) {
        long calcTimeRepeat;
        Calendar calendar = Calendar.getInstance();
        int intHourDay = calendar.get(Calendar.HOUR_OF_DAY);
        int intMinutesDay = calendar.get(Calendar.MINUTE);
        boolean isAddDay = false;

        // A 24-hour repeat fires once a day at hourAlarm:minutesAlarm: today if that time is still
        // ahead, otherwise tomorrow. For example, an alarm of 7:00 checked at 7:00 or at 9:15
        // moves to tomorrow.
        if (timeRepeatHour == 24) {

            if (intHourDay > hourAlarm) isAddDay = true;
            else if (intHourDay == hourAlarm && intMinutesDay >= minutesAlarm)
                isAddDay = true;
            intHourDay = hourAlarm;
        } else {

            // With hourAlarm 0, slots are multiples of timeRepeatHour counted from midnight.
            // timeRepeatHour must be nonzero here, or the modulo below throws ArithmeticException.
            if (hourAlarm == 0) {

                // At hour 0 the alarm stays at 0:mm today if the minute is still ahead, otherwise
                // it jumps to timeRepeatHour:mm; no wrap check runs on this path.
                if (intHourDay == 0) {
                    if (intMinutesDay >= minutesAlarm) {
                        intHourDay = intHourDay + timeRepeatHour;
                    }
                } else {
                    // The remainder becomes the hours to the next multiple. With repeat 6 at
                    // 14:20, 14 % 6 = 2, which turns into 4, giving 18:mm.
                    int remainder = intHourDay % timeRepeatHour;
                    if (remainder != 0) {
                        remainder = timeRepeatHour - remainder;
                    }

                    // Here an hour already on a slot always jumps a full repeat, whatever the
                    // minute.
                    if (remainder == 0) {
                        intHourDay = intHourDay + timeRepeatHour; // plus more repeat time
                    } else {
                        intHourDay = intHourDay + remainder;
                    }

                    if (intHourDay >= 24) {
                        intHourDay = intHourDay - 24;
                        isAddDay = true;
                    }

                }

            } else {

                // When the alarm hour is still ahead and the current hour is at least half of it,
                // the hours to add come from the gap modulo the repeat. For example, now 8, alarm
                // 15, repeat 3: 7 % 3 = 1, which turns into 2, giving 10:mm.
                if (hourAlarm > intHourDay) {

                    if (intHourDay * 2 >= hourAlarm) { //5 * 2 >=15 true

                        int remainder = hourAlarm - intHourDay;  //15 - 5
                        remainder = remainder % timeRepeatHour;    //10 % 3
                        if (remainder != 0) {
                            remainder = timeRepeatHour - remainder;  //3 - 1
                        }
                        if (remainder != 0) {
                            intHourDay = intHourDay + remainder;
                        } else { // remainder = 0
                            if (intMinutesDay >= minutesAlarm)
                                intHourDay = intHourDay + timeRepeatHour;
                        }
                    } else {
                        // Worked example: now 3, alarm 15: 3 * 2 = 6 is under 15, so the alarm
                        // goes straight to 15:mm.
                        intHourDay = hourAlarm;
                    }
                } else if (hourAlarm < intHourDay) {

                    if (hourAlarm * 2 >= intHourDay) {
                        int remainder = intHourDay - hourAlarm;  //22 - 15 = 7
                        remainder = remainder % timeRepeatHour;    //7 % 3 = 1
                        if (remainder != 0) {
                            remainder = timeRepeatHour - remainder;  //3 - 1 =2
                        }
                        if (remainder != 0) {
                            intHourDay = intHourDay + remainder;
                        } else { // remainder = 0
                            if (intMinutesDay >= minutesAlarm)
                                intHourDay = intHourDay + timeRepeatHour;
                        }
                    } else {
                        // Worked example: alarm 5, now 14: 5 * 2 = 10 is under 14, so the hour
                        // becomes 14 + 9 = 23.
                        intHourDay = intHourDay + (intHourDay - hourAlarm);
                    }

                } else { //hourAlarm == intHourDay
                    if (intMinutesDay >= minutesAlarm) {
                        intHourDay = intHourDay + timeRepeatHour;
                    }
                }

                // Worked example: 22 + 2 = 24 wraps to 0 with isAddDay set, so the alarm is
                // midnight tomorrow.
                if (intHourDay >= 24) {
                    intHourDay = intHourDay - 24;
                    isAddDay = true;
                }
            }

        }

        calendar.set(Calendar.HOUR_OF_DAY, intHourDay);
        calendar.set(Calendar.MINUTE, minutesAlarm);
        calendar.set(Calendar.SECOND, 0);

        // INTERVAL_DAY adds 86,400,000 ms to the time set on today's date.
        if (isAddDay) calcTimeRepeat = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        else calcTimeRepeat = calendar.getTimeInMillis();

        Logger.error(TAG, "REPEAT:     hour alarm: " + intHourDay + " minutes alarm: " + minutesAlarm + " timeRepeatHour: " + timeRepeatHour);

        // Set the alarm here.
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Component, action and request code zeroValue match cancelAlarm's PendingIntent, so
        // cancelAlarm removes this alarm and a new call replaces it; extras play no part in that
        // match.
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setAction(Constants.actionPrepareYourDay);

        Logger.error(TAG, "111111111 hourAlarm: " + intHourDay + "___minutesAlarm___" + minutesAlarm + "___" + timeRepeatHour);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The extras carry the repeat hours, the computed hour (stored under
            // extraAlarmMinutesAlarm) and the minute.
            alarmIntent.putExtra(Constants.extraTimeRepeat, timeRepeatHour);
            alarmIntent.putExtra(Constants.extraAlarmMinutesAlarm, intHourDay);
            alarmIntent.putExtra(Constants.extraTimeMinutesAlarm, minutesAlarm);
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calcTimeRepeat, PendingIntent.getBroadcast(context, Constants.zeroValue, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmIntent.putExtra(Constants.extraTimeRepeat, timeRepeatHour);
            alarmIntent.putExtra(Constants.extraAlarmMinutesAlarm, intHourDay);
            alarmIntent.putExtra(Constants.extraTimeMinutesAlarm, minutesAlarm);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calcTimeRepeat, PendingIntent.getBroadcast(context, Constants.zeroValue, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

    }


    // First-run setup ends: start the daily prepare-your-day alarm
    public static void init(Context context) {
        scheduleAlarm(context);
    }

    /**
     * Reads its settings from Preferences, with defaults 7, 0 and 24 that give a daily 07:00
     * alarm. It then arms the prepare-your-day broadcast at the next matching time, replacing any
     * earlier one with the same PendingIntent.
     */
    public static void scheduleAlarm(Context context) {
        long calcTimeRepeat;
        Calendar calendar = Calendar.getInstance();
        int intHourDay = calendar.get(Calendar.HOUR_OF_DAY);
        int intMinutesDay = calendar.get(Calendar.MINUTE);
        boolean isAddDay = false;

        // hourAlarm is compared against HOUR_OF_DAY, so it is expected in 0..23; minutesAlarm is
        // set straight into MINUTE.
        int hourAlarm = Preferences.getInstance().getValue(Constants.timeHourAlarm, Integer.class, 7);
        int minutesAlarm = Preferences.getInstance().getValue(Constants.timeMinutesAlarm, Integer.class, 0);
        int timeRepeatHour = Preferences.getInstance().getValue(Constants.timeNotifyAgain, Integer.class, 24);

        // Worked example: with the defaults at 6:59 the alarm is 07:00 today; at 7:00 or later it
        // moves to tomorrow.
        if (timeRepeatHour == 24) {

            if (intHourDay > hourAlarm) isAddDay = true;
            else if (intHourDay == hourAlarm && intMinutesDay >= minutesAlarm)
                isAddDay = true;
            intHourDay = hourAlarm;
        } else {

            // With hourAlarm 0, slots count from midnight, and a repeat of 0 would throw
            // ArithmeticException at the modulo.
            if (hourAlarm == 0) {

                if (intHourDay == 0) {
                    if (intMinutesDay >= minutesAlarm) {
                        intHourDay = intHourDay + timeRepeatHour;
                    }
                } else {
                    int remainder = intHourDay % timeRepeatHour;
                    if (remainder != 0) {
                        remainder = timeRepeatHour - remainder;
                    }

                    // An hour already on a slot keeps its hour while the minute is still ahead.
                    // With repeat 6 and alarm 0:30, 12:10 gives 12:30, while 12:40 adds a full
                    // repeat to give 18:30.
                    if (remainder == 0 && intMinutesDay >= minutesAlarm) {
                        intHourDay = intHourDay + timeRepeatHour; // plus more repeat time
                    } else {
                        intHourDay = intHourDay + remainder;
                    }

                    if (intHourDay >= 24) {
                        intHourDay = intHourDay - 24;
                        isAddDay = true;
                    }

                }

            } else {

                if (hourAlarm > intHourDay) {

                    // In this method the remainder is added as it is, without being turned into
                    // hours-to-next.
                    if (intHourDay * 2 >= hourAlarm) { //10 * 2 >= 15 true

                        int remainder = hourAlarm - intHourDay;  //15 - 10 = 5
                        remainder = remainder % timeRepeatHour;    //5 % 3 = 2 hours to the next repeat
                        if (remainder != 0) {
                            intHourDay = intHourDay + remainder;
                        } else { // remainder = 0
                            if (intMinutesDay >= minutesAlarm)
                                intHourDay = intHourDay + timeRepeatHour;
                        }
                    } else {
                        intHourDay = hourAlarm;
                    }
                } else if (hourAlarm < intHourDay) {

                    // Here this runs for any earlier alarm hour, with no half-hour test. For
                    // example, alarm 5, now 14, repeat 3: 9 % 3 = 0, so the hour stays 14 while
                    // the minute is ahead and otherwise becomes 17.
                    int remainder = intHourDay - hourAlarm;  //22 - 15 = 7
                    remainder = remainder % timeRepeatHour;    //7 % 3 = 1
                    if (remainder != 0) {
                        remainder = timeRepeatHour - remainder;  //3 - 1 =2
                    }
                    if (remainder != 0) {
                        intHourDay = intHourDay + remainder;
                    } else { // remainder = 0
                        if (intMinutesDay >= minutesAlarm)
                            intHourDay = intHourDay + timeRepeatHour;
                    }

                } else { //hourAlarm == intHourDay
                    if (intMinutesDay >= minutesAlarm) {
                        intHourDay = intHourDay + timeRepeatHour;
                    }
                }

                // Any branch above can reach 24 or more; the wrap turns, say, 26 into 2 tomorrow.
                if (intHourDay >= 24) {
                    intHourDay = intHourDay - 24;
                    isAddDay = true;
                }
            }

        }
        Logger.errorDefault(TAG + "set hourAlarm: " + intHourDay + " minutesAlarm: " + minutesAlarm + " timeRepeat: " + timeRepeatHour);
        calendar.set(Calendar.HOUR_OF_DAY, intHourDay);
        calendar.set(Calendar.MINUTE, minutesAlarm);
        calendar.set(Calendar.SECOND, 0);

        // Worked example: at 23:30 with repeat 1 and alarm 0:00, 23 % 1 = 0 gives hour 24, which
        // wraps to 0, and one day is added here.
        if (isAddDay) calcTimeRepeat = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        else calcTimeRepeat = calendar.getTimeInMillis();

        // Set the alarm here.
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setAction(Constants.actionPrepareYourDay);

        Logger.error(TAG, " hourAlarm: " + intHourDay + "___minutesAlarm___" + minutesAlarm + "___" + timeRepeatHour);
        // API 21+ alarms fire once, and the extras ride along so the receiver gets the repeat
        // hours, hour and minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmIntent.putExtra(Constants.extraTimeRepeat, timeRepeatHour);
            alarmIntent.putExtra(Constants.extraAlarmMinutesAlarm, intHourDay);
            alarmIntent.putExtra(Constants.extraTimeMinutesAlarm, minutesAlarm);
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calcTimeRepeat, PendingIntent.getBroadcast(context, Constants.zeroValue, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmIntent.putExtra(Constants.extraTimeRepeat, timeRepeatHour);
            alarmIntent.putExtra(Constants.extraAlarmMinutesAlarm, intHourDay);
            alarmIntent.putExtra(Constants.extraTimeMinutesAlarm, minutesAlarm);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calcTimeRepeat, PendingIntent.getBroadcast(context, Constants.zeroValue, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            // The interval is timeRepeatHour hours in ms, for example 24 * 60 * 60 * 1000 =
            // 86,400,000. The int product fits only up to 596 hours, and this branch attaches no
            // extras.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calcTimeRepeat, timeRepeatHour * 60 * 60 * 1000, PendingIntent.getBroadcast(context, Constants.zeroValue, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

    }

    /**
     * Builds an intent with the same component and action under request code zeroValue, so the
     * PendingIntent equals the one the schedulers set and AlarmManager drops that alarm.
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(Constants.actionPrepareYourDay);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, Constants.zeroValue, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pIntent);
    }
}
