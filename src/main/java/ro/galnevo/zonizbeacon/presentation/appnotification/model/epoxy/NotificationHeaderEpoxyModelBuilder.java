package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import app.notification.NotificationItem;

/**
 * A builder interface to generate EpoxyModels from NotificationHeaderUiModel.
 */
public interface NotificationHeaderEpoxyModelBuilder {
    NotificationHeaderEpoxyModelBuilder id(CharSequence key);
    NotificationHeaderEpoxyModelBuilder dataModel(NotificationItem.HeaderItem dataModel);
}
