package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelClickListener;

import app.checkout.PaymentViewState;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A builder interface for {@link PaymentTipsEpoxyModel}
 * <p>
 */
public interface PaymentTipsModelBuilder
    {
    /**
     * This clears a previous listener if set to null.
     *
     * @param onSecondTipClick will replace any previously set callback
     */
    PaymentTipsModelBuilder setMediumTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onSecondTipClick);

    /**
     * This clears a previous listener if set to null.
     *
     * @param onThirdTipClick will replace any previously set callback
     */
    PaymentTipsModelBuilder setSmallTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onThirdTipClick);

    /**
     * This clears a previous listener if set to null.
     *
     * @param onFirstTipClick will replace any previously set callback
     */
    PaymentTipsModelBuilder setLargeTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onFirstTipClick);

    /**
     * Returns the builder so calls can be chained.
     */
    PaymentTipsModelBuilder setIdString(CharSequence idString);

    /**
     * The list takes part in equals and hashCode, so a new list that compares equal leaves the
     * model equal.
     */
    PaymentTipsModelBuilder setTipsList(PaymentViewState.TipsList tipsList);

    }
