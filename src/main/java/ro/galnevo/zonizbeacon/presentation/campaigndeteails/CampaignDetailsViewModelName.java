/*
 * Holds the fully qualified campaign details view-model class name as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

public final class CampaignDetailsViewModelName {
    public static String getViewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsViewModel";
    }
}
