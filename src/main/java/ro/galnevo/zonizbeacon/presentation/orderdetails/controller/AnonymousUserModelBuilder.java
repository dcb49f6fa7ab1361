package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Chainable setters for {@link AnonymousUserEpoxyModel}.
 */
public interface AnonymousUserModelBuilder {
  /**
   * Sets the model's id.
   *
   * @param key Key that is unique in the current context.
   */
  AnonymousUserModelBuilder setKey(CharSequence key);

  /**
   * Sets the click listener; null removes it.
   *
   * @param clickListener the listener
   */
  AnonymousUserModelBuilder setClickListener(OnModelClickListener<AnonymousUserEpoxyModel, ViewBindingHolder> clickListener);
}
