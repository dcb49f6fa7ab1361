/*
 * Epoxy model for a restaurant filter item that adds chainable setters, listener hooks and value
 * equality to HomeFilterRestaurantModel. It implements no builder interface, so its setters carry
 * no @Override and are called on this class directly. The checked flag, the text resource and the
 * click listener go through onMutation() first, but the id setters do not. equals and hashCode
 * cover the text resource id, the checked flag and listener presence, and the bind-time checks
 * compare that hash with the value recorded by addTo().
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class   HomeRestaurantFilterModel     extends HomeFilterRestaurantModel implements GeneratedModel<ViewBindingHolder> {
    private OnModelBoundListener<HomeRestaurantFilterModel, ViewBindingHolder> boundListener;
    /**
     * Holds the OnModelUnboundListener that unbind() calls; equality counts only whether it is
     * set.
     */
    private OnModelUnboundListener<HomeRestaurantFilterModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<HomeRestaurantFilterModel, ViewBindingHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<HomeRestaurantFilterModel, ViewBindingHolder> unboundListener;

    // Calls the superclass first, then the registered listener.
    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        OnModelUnboundListener<HomeRestaurantFilterModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    public HomeRestaurantFilterModel     setFilterSelected(boolean selected) {
        onMutation();
        // The checked flag takes part in equals and hashCode, so changing it after the model is
        // added is what onMutation() and the bind-time checks guard against.
        super.setChecked(selected);
        return this;
    }

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void handlePostBind(ViewBindingHolder object, int i) {
        OnModelBoundListener<HomeRestaurantFilterModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, i);
        }
        // This check runs after the listener, so a listener that changes the model trips the
        // during-bind check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeRestaurantFilterModel     id(long id) {
        super.id(id);
        return this;
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The model is added first, and then the controller and the current hashCode are recorded
        // for later comparison.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Varargs: a call with no ids passes an empty array to id(Number...), not null.
     */
    public HomeRestaurantFilterModel     setIds(Number... ids) {
        // The base class derives one long id from all the numbers given.
        super.id(ids);
        return this;
    }

    public HomeRestaurantFilterModel     setClickListener(OnModelClickListener<HomeRestaurantFilterModel, ViewBindingHolder> listener) {
        onMutation();
        // A null listener clears the click listener. Any other listener is wrapped so that clicks
        // arrive with this model, its holder, the view and the position.
        if (listener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener(listener));
        }
        return this;
    }

    public HomeRestaurantFilterModel     setStringRes(int stringRes) {
        onMutation();
        // Stores an int resource id; equals compares it with != and hashCode adds the raw value as
        // one term.
        super.setTextRes(stringRes);
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof HomeRestaurantFilterModel    )) {
            return false;
        }
        // The base model checks (id, layout and shown flag) run first.
        if (!super.equals(object)) {
            return false;
        }
        HomeRestaurantFilterModel     homeRestaurantFilterModel = (HomeRestaurantFilterModel    ) object;
        // Listeners are compared only by presence.
        if ((this.boundListener == null) != (homeRestaurantFilterModel.boundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (homeRestaurantFilterModel.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (homeRestaurantFilterModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (homeRestaurantFilterModel.unboundListener == null)) {
            return false;
        }
        // Both of these are primitive comparisons, so no null handling is needed.
        if (getTextRes() != homeRestaurantFilterModel.getTextRes()) {
            return false;
        }
        if (getChecked() != homeRestaurantFilterModel.getChecked()) {
            return false;
        }
        if ((getClickListener() == null) != (homeRestaurantFilterModel.getClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: two models that are equal except for the checked flag have hashes exactly 31
        // apart, because that term is multiplied by 31 once more before the click-listener term is
        // added.
        return (((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + getTextRes()) * 31) + (getChecked() ? 1 : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        // The labels string and filterSelected print getTextRes() and getChecked().
        return "HomeFilterRestaurantModel_{string=" + getTextRes() + ", filterSelected=" + getChecked() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used when no other layout is set, and by default it is also the view type
        // in super.equals.
        return R.layout.home_restaurant_item_filter;
    }
}
