/*
 * Exposes the binding's inflate as a function that takes a LayoutInflater, using interface
 * delegation.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.view.LayoutInflater
import app.binding.CampaignDetailsBinding

internal object CampaignDetailsBindingCreator: (LayoutInflater) -> CampaignDetailsBinding by CampaignDetailsBinding::inflate
