package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

/**
 * Chained setters for a text row: setText takes any CharSequence, while setTipsText takes only a
 * String.
 */
public interface OrderDetailsTextModelBuilder {

    OrderDetailsTextModelBuilder setText(java.lang.CharSequence textValue);
    OrderDetailsTextModelBuilder setTipsText(String tipsText);
}
