package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

/**
 * A builder interface to generate EpoxyModels from NotificationSeparatorUiModel.
 */
public interface NotificationSeparatorEpoxyModelBuilder {
    NotificationSeparatorEpoxyModelBuilder id(CharSequence key);
}
