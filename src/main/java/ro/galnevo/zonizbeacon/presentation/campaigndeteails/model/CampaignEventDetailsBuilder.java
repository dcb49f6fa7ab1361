/*
 * Chainable setters for an event details row model: each returns the builder, and modelId sets the
 * row's Epoxy id.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

public interface CampaignEventDetailsBuilder {

	CampaignEventDetailsBuilder modelId(CharSequence id);

	CampaignEventDetailsBuilder eventTime(String eventTime);

	CampaignEventDetailsBuilder eventLocation(String eventLocation);

	CampaignEventDetailsBuilder eventPrice(String eventPrice);

}
