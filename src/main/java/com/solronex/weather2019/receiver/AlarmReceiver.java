/*
 * Runs on the "action_prepare_your_day" broadcast. It works out the next fire time from the alarm
 * hour, the minute and the repeat interval in hours carried in the extras, then re-arms itself
 * with a one-shot wake-up alarm carrying the same extras, with the hour replaced by the computed
 * one, and starts WeatherService. Each firing schedules the next, so the repeat is a chain of
 * single alarms rather than a repeating alarm. The extra named "extra_alarm_minutes_alarm" carries
 * the hour, and "extra_time_minutes_alarm" carries the minute.
 */
package com.solronex.weather2019.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solronex.weather2019.helper.Logger;
import com.solronex.weather2019.service.WeatherService;

import java.util.Calendar;

/**
 * Reschedules the "prepare your day" alarm and starts the weather service.
 */

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if (intent.getAction().equals("action_prepare_your_day")) {
                // If an extra is missing, the alarm defaults to 7:00 with a 24-hour interval.
                int hourAlarm = intent.getIntExtra("extra_alarm_minutes_alarm", 7);
                int minutesAlarm = intent.getIntExtra("extra_time_minutes_alarm", 0);
                int timeRepeatHour = intent.getIntExtra("extra_time_repeat", 24);
                boolean isAddDay = false;
                Logger.errorDefault("alarmutilreceiver hourAlarm: " + hourAlarm + " minutesAlarm: " + minutesAlarm + " timeRepeat: " + timeRepeatHour);

                Calendar cs = Calendar.getInstance();// current time
                int currentHour = cs.get(Calendar.HOUR_OF_DAY);
                int currentMinute = cs.get(Calendar.MINUTE);


                if (timeRepeatHour == 24) {

                    // Daily mode fires today if the alarm time is still ahead, otherwise tomorrow.
                    // For example, at 08:30 with a 7:00 alarm, isAddDay becomes true.
                    if (currentHour > hourAlarm || (currentHour == hourAlarm && currentMinute >= minutesAlarm))//alarm for next day
                    {
                        isAddDay = true;
                    } else //alarm current day
                    {
                        isAddDay = false;
                    }
                } else {

                    if (hourAlarm == 0) {
                        if (currentHour == 0) {
                            // At hour 0 with an hour-0 alarm, it fires this hour if the minute is
                            // still ahead. Otherwise it moves one interval later, e.g. to hour 6
                            // for a 6-hour interval.
                            if (currentMinute < minutesAlarm) {

                                isAddDay = false;
                                hourAlarm += currentHour;

                            } else {
                                isAddDay = false;
                                hourAlarm = (currentHour + timeRepeatHour);
                            }
                        } else {

                            // Rounds the current hour up to the next multiple of the interval. For
                            // example, with an interval of 6 at 14:xx, 14 % 6 = 2 and 6 - 2 = 4,
                            // giving 18. At 18:xx past the minute it becomes 24, which wraps below
                            // to 0 the next day.
                            int numberRemove = currentHour % timeRepeatHour;

                            if (numberRemove != 0)
                                numberRemove = timeRepeatHour - numberRemove;

                            if (numberRemove == 0 && currentMinute >= minutesAlarm) {
                                isAddDay = false;
                                hourAlarm = (currentHour + timeRepeatHour);
                            } else {
                                isAddDay = false;
                                hourAlarm = (currentHour + numberRemove);
                            }

                            if (hourAlarm >= 24) {

                                isAddDay = true;
                                hourAlarm = hourAlarm - 24;
                            }

                        }
                    } else {
                        if (hourAlarm > currentHour) {

                            // m is the number of hours until the alarm hour. It is reduced modulo
                            // the interval only when currentHour * 2 >= hourAlarm. For example,
                            // alarm 10, now 6, interval 3: m = 4, 12 >= 10, so m = 1 and the alarm
                            // is set for 7. With now 3, m stays 7 and the alarm is set for 10.
                            int m = hourAlarm - currentHour;

                            if (currentHour * 2 >= hourAlarm) {
                                m = m % timeRepeatHour;
                            }


                            if (m != 0) {
                                isAddDay = false;
                                hourAlarm = currentHour + m;
                            } else {

                                if (currentMinute >= minutesAlarm) {
                                    isAddDay = false;
                                    hourAlarm = currentHour + timeRepeatHour;
                                } else {

                                    isAddDay = false;
                                    hourAlarm = currentHour;
                                }
                            }

                        } else if (hourAlarm < currentHour) {

                            // Steps forward to the next hour on the grid hourAlarm + k * interval.
                            // For example, alarm 8, now 13, interval 4: 5 % 4 = 1, so m = 3 and
                            // the alarm is set for 16.
                            int m = currentHour - hourAlarm;

                            m = m % timeRepeatHour;

                            if (m != 0) {
                                m = timeRepeatHour - m;
                            }

                            if (m != 0) {
                                isAddDay = false;
                                hourAlarm = currentHour + m;
                            } else {

                                if (currentMinute >= minutesAlarm) {
                                    isAddDay = false;
                                    hourAlarm = currentHour + timeRepeatHour;
                                } else {
                                    isAddDay = false;
                                    hourAlarm = currentHour;
                                }
                            }


                        } else {
                            // The current hour equals the alarm hour. It fires now if the minute
                            // is still ahead, otherwise one interval later.
                            if (currentMinute >= minutesAlarm) {
                                isAddDay = false;
                                hourAlarm = currentHour + timeRepeatHour;
                            } else {
                                isAddDay = false;
                                hourAlarm = currentHour;
                            }
                        }
                        // A computed hour of 24 or more is moved into the next day, e.g. 26
                        // becomes 2 with isAddDay set.
                        if (hourAlarm >= 24) {
                            isAddDay = true;
                            hourAlarm = hourAlarm - 24;

                        }

                    }
                }

                // Seconds are cleared, so the alarm lands on the whole minute given by the extras.
                cs.set(Calendar.HOUR_OF_DAY, hourAlarm);
                cs.set(Calendar.MINUTE, minutesAlarm);
                cs.set(Calendar.SECOND, 0);
                long calMillis;

                if (isAddDay) {
                    // Moves the time forward by exactly 86,400,000 ms for next-day alarms.
                    calMillis = cs.getTimeInMillis() + 24 * 60 * 60 * 1000;
                } else {
                    calMillis = cs.getTimeInMillis();
                }

                Logger.debug("alarmutil", "REPEAT:     hour alarm: " + hourAlarm + " minutes alarm: " + minutesAlarm + " timeRepeatHour: " + timeRepeatHour);

                AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent _intent = new Intent(context, AlarmReceiver.class);
                _intent.setAction("action_prepare_your_day");

                Logger.debug("alarmutil", "111111111 hourAlarm: " + hourAlarm + "___" + "minutesAlarm" + "___" + minutesAlarm + "___" + timeRepeatHour);

                // On API 23+, setExactAndAllowWhileIdle lets the alarm fire during Doze. API 21–22
                // uses plain set. Below API 21 nothing is scheduled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    _intent.putExtra("extra_time_repeat", timeRepeatHour);
                    _intent.putExtra("extra_alarm_minutes_alarm", hourAlarm);
                    _intent.putExtra("extra_time_minutes_alarm", minutesAlarm);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
                    // re-arm replaces the earlier alarm and its extras rather than adding another.
                    mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calMillis, PendingIntent.getBroadcast(context, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    _intent.putExtra("extra_time_repeat", timeRepeatHour);
                    _intent.putExtra("extra_alarm_minutes_alarm", hourAlarm);
                    _intent.putExtra("extra_time_minutes_alarm", minutesAlarm);
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP, calMillis, PendingIntent.getBroadcast(context, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                // From API 26, background apps must use startForegroundService to start a service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, WeatherService.class).setAction("extra_prepare_your_day"));
                } else
                    context.startService(new Intent(context, WeatherService.class).setAction("extra_prepare_your_day"));
            }
        }
    }

}
