/*
 * Single chaining setter for a model's stable id, which returns the builder.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

public interface StableIdBuilder {
    StableIdBuilder setStableId(CharSequence stableId);
}
