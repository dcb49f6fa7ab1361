/*
 * Models the pickup info row, bound to pickup_info_model through a ViewBindingHolder, with a click
 * listener that is delivered together with the model. A controller chains withId and
 * withClickListener, then calls addTo, which places the row and records its state for the
 * bind-time checks. Unlike the loyalty row, equals and hashCode include the click listener itself,
 * compared by its own equals, alongside dataModel and whether each of the other listeners is set.
 * The optional bound listener runs after binding, and the optional unbound listener runs after the
 * base unbind.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PickupInfoEpoxyModel extends PickupInfoModel implements GeneratedModel<ViewBindingHolder>, PickupInfoModelBuilder {

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        // This fails when withClickListener, or a change to dataModel, altered hashCode after
        // addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
        OnModelBoundListener<PickupInfoEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
        if (onBoundListener_epoxyGeneratedModelField != null) {
            onBoundListener_epoxyGeneratedModelField.onModelBound(this, dataBindingHolder, position);
        }
        // The bound listener runs before this validateStateHasNotChangedSinceAdded call with the
        // "changed during the bind call" message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ViewBindingHolder dataBindingHolder) {
        // super.unbind runs before the unbound listener fires.
        super.unbind(dataBindingHolder);
        OnModelUnboundListener<PickupInfoEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.onModelUnbound(this, dataBindingHolder);
        }
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        // This records the state that handlePreBind and handlePostBind compare against.
        addWithDebugValidation(holder);
    }

    @Override
    public PickupInfoEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PickupInfoEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public PickupInfoEpoxyModel withId(CharSequence id) {
        // This has the same effect as id(CharSequence). It satisfies PickupInfoModelBuilder and
        // keeps the concrete return type.
        super.id(id);
        return this;
    }
    private OnModelBoundListener<PickupInfoEpoxyModel, ViewBindingHolder> onBoundListener;

    private OnModelUnboundListener<PickupInfoEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // The output names dataModel and the click listener, then appends the base model's
        // description.
        return "PickupInfoModel_{" +
                "dataModel=" + dataModel + ", clickCallback=" + getClickListener() + "}" + super.toString();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PickupInfoEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        PickupInfoEpoxyModel that = (PickupInfoEpoxyModel) o;
        // The bound, unbound and visibility listeners are matched by presence only.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null)
            return false;
        // The click listener is compared with equals, not by presence. Because withClickListener
        // wraps each non-null argument in a new wrapper, whether two builds match depends on that
        // wrapper's equals.
        if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null)
            return false;
        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        // The click listener's own hashCode is used here, to match the equals comparison above. A
        // null listener adds 0.
        result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return result;
    }

    private OnModelVisibilityStateChangedListener<PickupInfoEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private OnModelVisibilityChangedListener<PickupInfoEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public PickupInfoEpoxyModel withClickListener(OnModelClickListener<PickupInfoEpoxyModel, ViewBindingHolder> clickListener) {
        // onMutation() runs before the click listener is replaced.
        onMutation();
        // Null clears the listener. A non-null listener is wrapped so that a view click reaches
        // clickListener along with this model.
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is inflated for the row unless another layout is set on the model.
        return R.layout.pickup_info_model;
    }
}
