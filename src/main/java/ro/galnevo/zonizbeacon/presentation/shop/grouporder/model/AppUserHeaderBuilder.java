/*
 * Chainable setters for an app-user group header model: its data, its key, and the two click
 * callbacks. A callback given here reaches the model wrapped, or as null.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Builder methods of {@link AppUserHeaderModel}.
 */
public interface AppUserHeaderBuilder {
    /**
     * A null listener clears the confirm callback.
     */
    AppUserHeaderBuilder setConfirmButtonListener(OnModelClickListener<AppUserHeaderModel, ViewBindingHolder> listener);

    AppUserHeaderBuilder setDataModel(GroupHeader.AppUserHeader dataModel);

    AppUserHeaderBuilder setModelKey(CharSequence modelKey);

    AppUserHeaderBuilder setMenuButtonListener(OnModelClickListener<AppUserHeaderModel, ViewBindingHolder> listener);
}
