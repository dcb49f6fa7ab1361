package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

/**
 * Chained setters for a text row: setModelKey takes any CharSequence, while setTipsText takes
 * only a String.
 */
public interface OrderDetailsTextModelBuilder {

    OrderDetailsTextModelBuilder setModelKey(java.lang.CharSequence modelKey);
    OrderDetailsTextModelBuilder setTipsText(String tipsText);
}
