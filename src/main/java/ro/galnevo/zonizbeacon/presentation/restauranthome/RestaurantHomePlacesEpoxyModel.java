/*
 * Epoxy model for one place row bound to the restaurant_home_places layout. It holds an image URL,
 * a title text and a click listener in the inherited model. Setters that change bound data call
 * onMutation before writing. Epoxy drives the rest: addTo registers the model, handlePreBind and
 * handlePostBind check that it stayed unchanged around binding, and equals and hashCode let
 * diffing tell whether the row must be rebound.
 */
package ro.galnevo.zonizbeacon.presentation.restauranthome;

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

/**
 * Epoxy model for the restaurant_home_places layout. The model key, image URL, title text and click
 * listener are set through chained setters that each return this.
 */
public class RestaurantHomePlacesEpoxyModel extends RestaurantHomePlacesModel implements GeneratedModel<ViewBindingHolder> {
    /**
     * Only whether each of these four listeners is null counts in equals and hashCode.
     * visibilityChangedListener holds the OnModelUnboundListener that unbind calls.
     */
    private OnModelBoundListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> unbindListener;

    /**
     * The bound listener, if one is set, runs before validateStateHasNotChangedSinceAdded is called
     * with the same position.
     */
    @Override
    public void handlePostBind(ViewBindingHolder object, int i) {
        OnModelBoundListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder completedState, ViewBindingHolder viewBindingHolder, int i) {
        // Runs before binding, so a setter called after addTo is reported with this message and
        // the adapter position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override public RestaurantHomePlacesEpoxyModel id(long id) { super.id(id); return this; }
    /**
     * A CharSequence key goes to the CharSequence id overload; unlike the data setters, it does
     * not call onMutation.
     */
    public RestaurantHomePlacesEpoxyModel setModelKey(CharSequence modelKey) { super.id(modelKey); return this; }
    /**
     * onMutation runs before the URL is stored, as in every data setter here, so the change is
     * checked against the state the model had when added.
     */
    public RestaurantHomePlacesEpoxyModel setImageUrl3(String imageUrl) { onMutation(); super.setImageUrl(imageUrl); return this; }
    /**
     * super.addTo adds the model first, then addWithDebugValidation registers it for the checks
     * made at bind time.
     */
    @Override public void addTo(com.airbnb.epoxy.EpoxyController singleEpoxyHolder) { super.addTo(singleEpoxyHolder); addWithDebugValidation(singleEpoxyHolder);
    }
    /**
     * A null listener is stored as null, so a listener can be cleared; any other is wrapped in
     * WrappedEpoxyModelClickListener before it is stored.
     */
    public RestaurantHomePlacesEpoxyModel setClickListener(OnModelClickListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> clickListener) { onMutation(); if (clickListener == null) { super.setClickListener(null); } else { super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener)); } return this; }
    /**
     * The title text is kept in the inherited text field. equals, hashCode and toString read it
     * back through getText().
     */
    public RestaurantHomePlacesEpoxyModel setTitleText(String titleText) { onMutation(); super.setText(titleText); return this; }
    /**
     * super.unbind runs before the listener, which is read from visibilityChangedListener and
     * called only when set.
     */
    @Override public void unbind(ViewBindingHolder object) { super.unbind(object); OnModelUnboundListener<RestaurantHomePlacesEpoxyModel, ViewBindingHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.onModelUnbound(this, object); } }

    @Override
    public boolean equals(Object o) {
        // A different class or an unequal super model ends the check before any field here is
        // read.
        if (o == this) return true; if (!(o instanceof RestaurantHomePlacesEpoxyModel)) return false; if (!super.equals(o)) return false;
        RestaurantHomePlacesEpoxyModel that = (RestaurantHomePlacesEpoxyModel) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if ((unbindListener == null) != (that.unbindListener == null)) return false;
        // Image URL and title text are compared by value, and null equals only null.
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) return false;
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) return false;
        // The click listener counts only by presence, so two rows with different non-null
        // listeners are equal, and a new listener alone does not mark the row changed.
        if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Mirrors equals, with each listener adding 1 or 0. Example: with super.hashCode() = h, no
        // listeners, no image URL, no text and no click listener, the result is 31^7·h, and a set
        // click listener alone makes it 31^7·h + 1, in int arithmetic that wraps on overflow.
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (unbindListener != null ? 1 : 0);
        _result = 31 * _result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        _result = 31 * _result + (getText() != null ? getText().hashCode() : 0);
        _result = 31 * _result + (getClickListener() != null ? 1 : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Labels the text field as titleText to match setTitleText.
        return "RestaurantHomePlacesModel_{" + "imageUrl=" + getImageUrl() + ", titleText=" + getText() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The layout this model inflates when Epoxy asks for its default.
        return R.layout.restaurant_home_places;
    }

}
