/*
 * Fluent setters for an account row model. AccountEpoxyModel narrows each return type to itself so
 * that calls chain.
 */
package ro.galnevo.zonizbeacon.presentation.account.model;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public interface AccountModelBuilder {
    AccountModelBuilder setCloseIconClickListener(OnModelClickListener<AccountEpoxyModel, ViewBindingHolder> listener);

    AccountModelBuilder setId(CharSequence id);

    AccountModelBuilder setAccountUiModel(AccountUiModel accountUiModel);

    AccountModelBuilder setRowClickListener(OnModelClickListener<AccountEpoxyModel, ViewBindingHolder> listener);
}
