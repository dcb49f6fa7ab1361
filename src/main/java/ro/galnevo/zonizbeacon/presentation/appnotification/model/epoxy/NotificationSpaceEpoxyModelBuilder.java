package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

/**
 * A builder interface to generate EpoxyModels from NotificationSpaceModel.
 */
public interface NotificationSpaceEpoxyModelBuilder {
    NotificationSpaceEpoxyModelBuilder id(CharSequence key);
}
