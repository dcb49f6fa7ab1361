package ro.galnevo.zonizbeacon.presentation.appnotification;

import lc.AssistedFragmentFactory;

import sb.ClassNameEncoder;

public final class AppNotificationsViewModelKeyProvider implements AssistedFragmentFactory {
    /**
     * Encodes the literal class name again on every call; the result is not cached.
     */
    public static String getKey() {
        return ClassNameEncoder.encode(AppNotificationsViewModelClassName.getViewModelClassName());
    }
}
