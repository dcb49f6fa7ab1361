package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.view.LayoutInflater
import databinding.CampaignDetailsFragmentBinding

/**
 * Delegates to the generated inflate, so it can be passed as a plain inflater function.
 */
internal object CampaignDetailsBindingCreator: (LayoutInflater) -> CampaignDetailsFragmentBinding by CampaignDetailsFragmentBinding::inflate
