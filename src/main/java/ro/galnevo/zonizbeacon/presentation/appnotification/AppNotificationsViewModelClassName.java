/*
 * Returns AppNotificationsViewModel's fully qualified class name as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification;

public final class AppNotificationsViewModelClassName {
    public static String getViewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsViewModel";
    }
}
