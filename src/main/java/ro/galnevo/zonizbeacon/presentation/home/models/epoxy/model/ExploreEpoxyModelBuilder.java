/*
 * Chaining setters for a styled text row built in code. Content is set either as text or as a
 * resource id, and in ExploreEpoxyModel the later of the two calls replaces the other.
 * ExploreEpoxyModel implements this interface.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

public interface ExploreEpoxyModelBuilder {
    ExploreEpoxyModelBuilder setContent(CharSequence content);

    ExploreEpoxyModelBuilder setContentRes(Integer contentRes);

    ExploreEpoxyModelBuilder setStableId(CharSequence stableId);

    ExploreEpoxyModelBuilder setPadding(Integer[] padding);

    ExploreEpoxyModelBuilder setFont(Integer font);

    ExploreEpoxyModelBuilder setContentSize(Integer contentSize);

    ExploreEpoxyModelBuilder setAlignToCenter(boolean alignToCenter);

    ExploreEpoxyModelBuilder setBackground(Integer background);

    ExploreEpoxyModelBuilder setMargins(Integer[] margins);

    ExploreEpoxyModelBuilder setBackColor(Integer backColor);

    ExploreEpoxyModelBuilder setContentColor(Integer contentColor);
}
