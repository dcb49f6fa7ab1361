/*
 * Chainable setters that fill an app-user bubble header model with its data and its key.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

/**
 * Builder methods of {@link AppUserBubbleHeaderModel}.
 */
public interface AppUserBubbleHeaderBuilder {
    AppUserBubbleHeaderBuilder setDataModel(BubbleHeaderData.AppUserBubble dataModel);

    AppUserBubbleHeaderBuilder setModelKey(CharSequence modelKey);
}
