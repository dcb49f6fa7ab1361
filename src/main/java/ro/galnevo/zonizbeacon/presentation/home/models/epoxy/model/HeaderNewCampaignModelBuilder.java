package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.OnModelClickListener;
import com.galnevo.zoniz.data.Tag;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Builds models of type "HeaderNewCampaignModel".
 */
public interface HeaderNewCampaignModelBuilder {

    /**
     * HeaderNewCampaignEpoxyModel stores this flag as compact, and its setShowAllButton stores that
     * flag as removable.
     */
    HeaderNewCampaignModelBuilder setCompactHeader(boolean value);

    HeaderNewCampaignModelBuilder setShowAllButton(boolean value);

    HeaderNewCampaignModelBuilder setStableId(CharSequence charSequence);

    HeaderNewCampaignModelBuilder setClickListener(OnModelClickListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> clickListener);

    HeaderNewCampaignModelBuilder setTag(Tag tag);
}
