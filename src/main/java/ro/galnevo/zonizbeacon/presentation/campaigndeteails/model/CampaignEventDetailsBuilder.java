package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

/**
 * Each setter returns the builder so calls can be chained.
 */
public interface CampaignEventDetailsBuilder {

	CampaignEventDetailsBuilder modelId(CharSequence id);

	CampaignEventDetailsBuilder eventPlace(String eventPlace);

	CampaignEventDetailsBuilder eventDate(String eventDate);

	CampaignEventDetailsBuilder eventPrice(String eventPrice);

}
