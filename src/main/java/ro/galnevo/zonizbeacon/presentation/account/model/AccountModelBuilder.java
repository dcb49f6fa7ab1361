package ro.galnevo.zonizbeacon.presentation.account.model;

import com.airbnb.epoxy.o0_2;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Each setter returns the builder for chaining. Both click setters take null to clear their
 * listener.
 */
public interface AccountModelBuilder {
    AccountModelBuilder setOnClickListener(o0_2<AccountEpoxyModel, ViewBindingHolder> listener);

    AccountModelBuilder setId(CharSequence id);

    AccountModelBuilder setAccountUiModel(AccountUiModel accountUiModel);

    AccountModelBuilder setOnAltClickListener(o0_2<AccountEpoxyModel, ViewBindingHolder> listener);
}
