/*
 * Chainable setters that give a normal-user group header model another user's header data and a
 * key.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

/**
 * Builder methods of {@link NormalUserGroupHeaderModel}.
 */
public interface NormalUserGroupHeaderBuilder {
    NormalUserGroupHeaderBuilder setDataModel(GroupHeader.OtherUserHeader otherUserHeader);

    NormalUserGroupHeaderBuilder setModelKey(CharSequence modelKey);
}
