package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

/**
 * A builder interface for {@link TipsHeaderEpoxyModel}
 * <p>
 */
public interface TipsHeaderModelBuilder
    {
    /**
     * Returns the builder so calls can be chained. The id is the only thing this builder sets.
     */
    TipsHeaderModelBuilder setIdString(CharSequence idString);

    }
