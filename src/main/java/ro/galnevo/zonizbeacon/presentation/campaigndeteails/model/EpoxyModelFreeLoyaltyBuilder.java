/*
 * Chainable setters for the free loyalty row model: its id, its title and its balance text, each
 * returning the builder.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

public interface EpoxyModelFreeLoyaltyBuilder {

	EpoxyModelFreeLoyaltyBuilder modelId(CharSequence id);

	EpoxyModelFreeLoyaltyBuilder titleLoyalty(String titleLoyalty);

	EpoxyModelFreeLoyaltyBuilder balance(String balance);

}
