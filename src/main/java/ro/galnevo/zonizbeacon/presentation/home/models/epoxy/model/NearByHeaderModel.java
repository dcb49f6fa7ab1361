/*
 * Epoxy model for the near-by header, which has no content fields of its own beyond the base
 * class. It keeps the same listener hooks, add-time recording and bind-time hash checks as the
 * other home models. Since only the id can be set here, equals and hashCode rest on super.equals
 * and on listener presence. NearByHeaderModelBuilder exposes setModelKey as its single builder
 * setter.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class NearByHeaderModel extends NearByHeader implements GeneratedModel<ViewBindingHolder>, NearByHeaderModelBuilder {
    private OnModelBoundListener<NearByHeaderModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<NearByHeaderModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<NearByHeaderModel, ViewBindingHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<NearByHeaderModel, ViewBindingHolder> unboundListener;

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void handlePostBind(ViewBindingHolder object, int i) {
        OnModelBoundListener<NearByHeaderModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, i);
        }
        // This check runs after the listener, so a change made inside onModelBound is reported.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public NearByHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NearByHeaderModel setModelKey(CharSequence charSequence) {
        // The base class turns the CharSequence key into the long id; no onMutation() call is
        // made.
        super.id(charSequence);
        return this;
    }

    // Calls the superclass first, then the registered listener.
    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        OnModelUnboundListener<NearByHeaderModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The model is added first, and then the controller and the current hashCode are recorded
        // for the bind checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NearByHeaderModel)) {
            return false;
        }
        // The base model checks (id, layout and shown flag) decide equality, apart from listener
        // presence.
        if (!super.equals(object)) {
            return false;
        }
        NearByHeaderModel other = (NearByHeaderModel) object;
        // Listeners are compared only by whether they are set.
        if ((this.boundListener == null) != (other.boundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (other.visibilityStateListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (other.unboundListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With no listeners set, every presence term is 0, so the result is super.hashCode() *
        // 31^4, which is super.hashCode() * 923521 in wrapping int arithmetic.
        return (((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener == null ? 0 :1);
    }

    @Override
    public String toString() {
        // The braces are empty because this class has no fields of its own to print.
        return "NearByHeader_{}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used when no other layout is set, and by default it is also the view type
        // in super.equals.
        return R.layout.header_near_by;
    }
}
