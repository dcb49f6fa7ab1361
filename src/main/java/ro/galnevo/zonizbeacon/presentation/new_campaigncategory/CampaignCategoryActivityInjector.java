/*
 * The activity's component is cast to this before injecting CampaignCategoryActivity.
 */
package ro.galnevo.zonizbeacon.presentation.new_campaigncategory;

public interface CampaignCategoryActivityInjector {
  void injectCampaignCategoryActivity(
      CampaignCategoryActivity campaignCategoryActivity);
}
