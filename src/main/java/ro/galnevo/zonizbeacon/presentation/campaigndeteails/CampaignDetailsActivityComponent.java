/*
 * Member-injection entry point that BaseCampaignDetailsActivity casts its component to.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

public interface CampaignDetailsActivityComponent {
	void inject(CampaignDetailsActivity activity);
}
