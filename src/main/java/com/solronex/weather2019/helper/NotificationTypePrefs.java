/*
 * Reads the stored notification type and widget type from Preferences as integers, each 0 when
 * never set.
 */
package com.solronex.weather2019.helper;

public final class NotificationTypePrefs {

    private static int getNotificationType() {
        return Preferences.getInstance().getValue("type_notification", Integer.class, 0);
    }

    private static int getWidgetType() {
        return Preferences.getInstance().getValue("type_widget", Integer.class, 0);
    }
}
