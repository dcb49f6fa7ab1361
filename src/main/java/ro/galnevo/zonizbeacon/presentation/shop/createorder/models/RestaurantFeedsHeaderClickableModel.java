/*
 * Epoxy model for a clickable feeds header in the show_info layout, built on
 * RestaurantFeedsHeaderModel and exposed through RestaurantFeedsHeaderModelBuilder. setDataModel
 * writes the feeds tag into the parent's dataModel field and setOnClickListener stores a wrapped
 * listener through the parent, each after onMutation so Epoxy can refuse changes once the model is
 * added. The state recorded at addTo is checked before and after binding. The tag and click
 * listener take part in equals and hashCode by value, the lifecycle listeners only by whether they
 * are set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class RestaurantFeedsHeaderClickableModel extends RestaurantFeedsHeaderModel
    implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, RestaurantFeedsHeaderModelBuilder {
    /**
     * Optional lifecycle listeners; equality and hashing use only whether each is set.
     */
    private OnModelBoundListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> visibilityStateChangedListener;

    public RestaurantFeedsHeaderClickableModel() {
        super();
    }

    @Override
    public RestaurantFeedsHeaderClickableModel setDataModel(ShopViewState.Tag2.FeedsTag dataModel) {
        // onMutation() runs before the field is written. Keep it first in every setter.
        onMutation();
        // Stores the caller's FeedsTag object itself, so later changes made directly on that
        // object do not go through onMutation.
        super.dataModel = dataModel;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        // The bound listener is optional and runs before validateStateHasNotChangedSinceAdded with
        // the same position.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Throws if the bound listener or the bind changed the state recorded when the model was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(
        com.airbnb.epoxy.EpoxyViewHolder controller,
        ViewBindingHolder object,
        int position
    ) {
        // Catches changes made after addTo but before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public RestaurantFeedsHeaderClickableModel id(long id) {
        // Returns this typed as the subclass so chained builder calls keep working.
        super.id(id);
        return this;
    }

    @Override
    public RestaurantFeedsHeaderClickableModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public RestaurantFeedsHeaderClickableModel setOnClickListener(
        OnModelClickListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> onClickListener
    ) {
        onMutation();
        // A null listener clears the parent's listener; any other is wrapped in a new
        // WrappedEpoxyModelClickListener on each call before being stored.
        if (onClickListener == null) super.setClickListener(null);
        else super.setClickListener(new WrappedEpoxyModelClickListener<>(onClickListener));
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        // The model must be in the controller before addWithDebugValidation records the state
        // later checked at bind.
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The parent unbinds first, then the optional listener is told.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RestaurantFeedsHeaderClickableModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RestaurantFeedsHeaderClickableModel that = (RestaurantFeedsHeaderClickableModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
        {
            return false;
        }
        // The feeds tag compares by its own equals, and null matches only null.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
            return false;
        }
        // The stored wrapper is compared with its equals, so the result depends on how the wrapper
        // defines equality.
        if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that
            .getClickListener() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals, each folded in with factor 31; a null tag or listener
        // adds 0 at its step.
        int _result = super.hashCode();
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (unboundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
        _result = 31 * _result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Prints the tag and stored click listener before the parent's text.
        return "RestaurantFeedsHeaderModel_{"
            + "dataModel=" + dataModel
            + ", onClickListener=" + getClickListener()
            + "}"
            + super.toString();
    }

    /**
     * Layout inflated for this model when no other layout is set.
     */
    @Override protected int getDefaultLayout() {
        return R.layout.show_info;
    }
}
