/*
 * Builder contract for the voucher button model: it takes a click callback and a string id, and
 * each call returns the builder so calls chain.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A builder interface for {@link VoucherButtonEpoxyModel}
 * <p>
 */
public interface VoucherButtonBuilder
    {
    VoucherButtonBuilder setClickCallback(OnModelClickListener<VoucherButtonEpoxyModel, ViewBindingHolder> clickCallback);

    VoucherButtonBuilder setIdString(CharSequence idString);

    }
