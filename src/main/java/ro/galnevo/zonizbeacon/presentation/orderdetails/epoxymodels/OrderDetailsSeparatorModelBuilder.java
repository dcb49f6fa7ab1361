package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

/**
 * The separator's only setter; its key serves solely as the model id.
 */
public interface OrderDetailsSeparatorModelBuilder {

    OrderDetailsSeparatorModelBuilder setModelKey(java.lang.CharSequence modelKey);
}
