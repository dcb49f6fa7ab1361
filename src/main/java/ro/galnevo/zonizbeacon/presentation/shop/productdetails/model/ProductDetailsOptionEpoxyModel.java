/*
 * Epoxy model for one product option row, shown with the radio_item layout. Its setters call
 * onMutation and then store either the option state or the UI event subject, returning this so
 * calls chain through ProductDetailsOptionModelBuilder. When addTo runs, Epoxy's
 * addWithDebugValidation notes the model's hashCode. handlePreBind and handlePostBind then compare
 * the current hashCode with that noted value, so under Epoxy's debug validation every field that
 * feeds hashCode must stay fixed once the model is added. The listener fields count toward
 * equality and hashing only by whether each one is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;
import app.viewstate.UiEvent;

public class ProductDetailsOptionEpoxyModel extends ProductDetailsOptionModel
        implements GeneratedModel<ViewBindingHolder>, ProductDetailsOptionModelBuilder {
    /**
     * The four listeners are read only in the bind and unbind hooks. In equals and hashCode they
     * are compared only by whether each is null, never by identity.
     */
    private OnModelBoundListener<ProductDetailsOptionEpoxyModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductDetailsOptionEpoxyModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductDetailsOptionEpoxyModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductDetailsOptionEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Runs after binding. The bound listener, if set, gets the holder and adapter position before
     * the hash check, so a listener that changes option or the subject fails the check with the
     * "during the bind call" message.
     */
    @Override public void handlePostBind(ViewBindingHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches any change to a hashed field between addTo and binding. The state and holder
     * arguments are not used here.
     */
    @Override public void handlePreBind(EpoxyViewHolder state, ViewBindingHolder holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Narrows the return type to this class so an id call can chain with the option setters; Epoxy
     * stores the id itself.
     */
    @Override
    public ProductDetailsOptionEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Builder-facing id setter. It hands the char sequence to Epoxy's id(CharSequence), which
     * derives a numeric id from it, so equal strings give equal ids.
     */
    @Override
    public ProductDetailsOptionEpoxyModel setIdString(CharSequence idString) {
        super.id(idString);
        return this;
    }

    @Override
    public ProductDetailsOptionEpoxyModel setOption(ProductDetailsState.ProductOptionsState option) {
        // onMutation() comes before the field write, as in every setter here; a new setter should keep
        // that order.
        onMutation();
        this.option = option;
        return this;
    }

    /**
     * The subject is stored in the superclass through setClickSubject, not in a field here.
     * equals, hashCode and toString read it back with getClickSubject, so it counts toward the
     * bind-time checks.
     */
    @Override
    public ProductDetailsOptionEpoxyModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        super.onMutation();
        super.setClickSubject(uiEvents);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass call completes before addWithDebugValidation runs.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The superclass unbind finishes first, so the unbound listener receives the holder only after
     * the superclass has dealt with it.
     */
    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * Epoxy inflates radio_item for this model when no other layout has been set on it.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.radio_item;
    }

    /**
     * Two models match only when super.equals agrees, the same listener slots are set, and both
     * the click subject and the option are equal. A null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductDetailsOptionEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductDetailsOptionEpoxyModel that = (ProductDetailsOptionEpoxyModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (getClickSubject() != null ? !getClickSubject().equals(that.getClickSubject()) : that.getClickSubject() != null) {
            return false;
        }
        if (option != null ? !option.equals(that.option) : that.option != null) {
            return false;
        }
        return true;
    }

    /**
     * Parts are folded in with the 31 multiplier, in the same order equals checks them; a set
     * listener adds 1 and an unset one adds 0. With super hash h, no listeners, subject hash s and
     * a null option, the result is 887503681*h + 31*s, wrapping in int arithmetic. The bind checks
     * compare this value.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getClickSubject() != null ? getClickSubject().hashCode() : 0);
        result = 31 * result + (option != null ? option.hashCode() : 0);
        return result;
    }

    /**
     * The click subject is printed under the label uiEvents, followed by the option, and then the
     * superclass string is appended.
     */
    @Override
    public String toString() {
        return "ProductDetailsOptionModel_{" +
                "uiEvents=" + getClickSubject() +
                ", option=" + option +
                "}" + super.toString();
    }
}
