package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.o0_2;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A builder interface for {@link VoucherButtonEpoxyModel}
 * <p>
 */
public interface VoucherButtonBuilder
    {
    /**
     * Null clears the current click listener. Any other callback is wrapped before it is stored.
     */
    VoucherButtonBuilder setClickCallback(o0_2<VoucherButtonEpoxyModel, ViewBindingHolder> clickCallback);

    VoucherButtonBuilder setIdString(CharSequence idString);

    }
