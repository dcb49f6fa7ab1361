package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

/**
 * Declares only the model key setter, which returns the builder so calls chain.
 */
public interface TextModelBuilder {
    TextModelBuilder setModelKey(CharSequence modelKey);
}
