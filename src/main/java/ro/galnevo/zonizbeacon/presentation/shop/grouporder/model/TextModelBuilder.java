package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

/**
 * Declares only the text setter, which returns the builder so calls chain.
 */
public interface TextModelBuilder {
    TextModelBuilder setText(CharSequence text);
}
