/*
 * Fluent setters a controller uses to configure a notification body row: its NotificationBody
 * data, its string id and its click callback, each returning the builder for chaining.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.OnModelClickListener;

import app.notification.NotificationItem;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A builder interface to generate EpoxyModels from NotificationBodyUiModel.
 */
public interface NotificationBodyEpoxyModelBuilder {
    NotificationBodyEpoxyModelBuilder dataModel(NotificationItem.NotificationBody dataModel);
    NotificationBodyEpoxyModelBuilder id(CharSequence key);
    NotificationBodyEpoxyModelBuilder clickListener(OnModelClickListener<NotificationBodyEpoxyModel, ViewBindingHolder> clickCallback);
}
