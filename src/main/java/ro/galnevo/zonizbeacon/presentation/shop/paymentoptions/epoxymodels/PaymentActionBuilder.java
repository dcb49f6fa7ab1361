package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelClickListener;

import app.checkout.VoucherInfoDetails;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A builder interface for {@link VoucherSelectedModel_}
 * <p>
 */
public interface PaymentActionBuilder
    {
    /**
     * @param clickCallback will replace any previously set callback
     */
    PaymentActionBuilder setClickCallback(OnModelClickListener<VoucherSelectedModel_, ViewBindingHolder> clickCallback);

    /**
     * Takes the voucher details and returns the builder so calls can be chained.
     */
    PaymentActionBuilder setData( VoucherInfoDetails data);

    /**
     * Returns the builder so calls can be chained.
     */
    PaymentActionBuilder setIdString(CharSequence idString);

    }
