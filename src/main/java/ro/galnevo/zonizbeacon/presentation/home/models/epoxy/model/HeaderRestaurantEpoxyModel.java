/*
 * Connects HeaderRestaurantModel to Epoxy with the header_restaurant layout, a wrapped click
 * listener and optional bound and unbound listeners. addTo captures the model's state, and
 * handlePreBind and handlePostBind verify around each bind that it has not changed. Equality and
 * hashing add only the presence of each listener, the click listener included, to the superclass
 * result.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HeaderRestaurantEpoxyModel extends HeaderRestaurantModel implements GeneratedModel<ViewBindingHolder>, HeaderRestaurantModelBuilder {
    /**
     * These fields are compared and hashed only as null or non-null.
     */
    private OnModelBoundListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    @Override
    public HeaderRestaurantEpoxyModel setClickListener(final OnModelClickListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> clickListener) {
        // Records the mutation first, which Epoxy refuses once the model has been added to a
        // controller.
        onMutation();
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            // The wrapper adapts the model-typed listener to a view click and passes along this
            // model and its holder.
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int i) {
        if (this.boundListener != null) {
            // The listener runs first and the check second, so changes made inside the listener
            // are detected.
            this.boundListener.onModelBound(this, holder, i);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int i) {
        // Detects setter calls made between addTo and this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HeaderRestaurantEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HeaderRestaurantEpoxyModel setStableId(CharSequence charSequence) {
        // The base model's CharSequence overload turns the text into the numeric id.
        super.id(charSequence);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Cleanup in the superclass comes before the unbind callback.
        super.unbind(holder);
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the add-time state that both validation calls use.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.header_restaurant;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeaderRestaurantEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HeaderRestaurantEpoxyModel headerRestaurantEpoxyModel = (HeaderRestaurantEpoxyModel) obj;
        // Swapping one non-null click listener for another keeps the models equal, so that change
        // alone does not cause a rebind.
        return (this.boundListener == null) == (headerRestaurantEpoxyModel.boundListener == null) && (this.unbindListener == null) == (headerRestaurantEpoxyModel.unbindListener == null) && (this.visibilityChangedListener == null) == (headerRestaurantEpoxyModel.visibilityChangedListener == null) && (this.visibilityStateChangedListener == null) == (headerRestaurantEpoxyModel.visibilityStateChangedListener == null) && (getClickListener() == null) == (headerRestaurantEpoxyModel.getClickListener() == null);
    }

    @Override
    public int hashCode() {
        // Folds five 0/1 presence flags in with *31. With a super hash of 0 and only boundListener
        // set, the result is 31^4 = 923521.
        return (((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unbindListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    public String toString() {
        // The braces are empty because the model prints no values of its own before the superclass
        // text.
        return "HeaderRestaurantModel_{}" + super.toString();
    }
}
