/*
 * Returns the campaign details view-model class name for use as a key, passed through Dagger's
 * non-null check for provided values.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class CampaignDetailsViewModelKey {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CampaignDetailsViewModelName.getViewModelClassName());
    }
}
