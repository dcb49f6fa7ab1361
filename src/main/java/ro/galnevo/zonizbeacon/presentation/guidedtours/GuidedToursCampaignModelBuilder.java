/*
 * Chaining setters for a guided-tours campaign row, each returning the builder so that calls can
 * be strung together; GuidedToursCampaignEpoxyModel implements it.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours;

import com.galnevo.zoniz.data.Campaign;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

public interface GuidedToursCampaignModelBuilder {

    GuidedToursCampaignModelBuilder setStableId(CharSequence stableId);

    GuidedToursCampaignModelBuilder setSubject(PublishSubject<UiEvent> subject);

    GuidedToursCampaignModelBuilder setCampaign(Campaign campaign);

}
