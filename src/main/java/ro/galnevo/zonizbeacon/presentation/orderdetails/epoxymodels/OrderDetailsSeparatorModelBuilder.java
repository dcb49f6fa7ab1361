package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

/**
 * The separator's only setter; its text serves solely as the model id.
 */
public interface OrderDetailsSeparatorModelBuilder {

    OrderDetailsSeparatorModelBuilder setText(java.lang.CharSequence textValue);
}
