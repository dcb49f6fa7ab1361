package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import app.checkout.SummaryItem;

/**
 * A builder interface for {@link PaymentTipRowEpoxyModel}
 * <p>
 */
public interface PaymentTipRowModelBuilder
    {
    /**
     * Null is accepted. The setter returns the builder so calls can be chained.
     */
    PaymentTipRowModelBuilder setDataModel( SummaryItem dataModel);

    PaymentTipRowModelBuilder setIdString(CharSequence idString);

    }
