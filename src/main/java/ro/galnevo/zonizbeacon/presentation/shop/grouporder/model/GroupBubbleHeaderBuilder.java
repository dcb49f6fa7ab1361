/*
 * Chainable setters that fill a group bubble header model with a normal user's bubble data and its
 * key.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

/**
 * Builder methods of {@link GroupBubbleHeaderModel}.
 */
public interface GroupBubbleHeaderBuilder {
    GroupBubbleHeaderBuilder setDataModel(BubbleHeaderData.NormalUserBubble dataModel);

    GroupBubbleHeaderBuilder setModelKey(CharSequence modelKey);
}
