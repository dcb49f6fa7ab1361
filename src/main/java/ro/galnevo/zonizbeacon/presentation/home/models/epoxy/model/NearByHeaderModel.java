package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Model for the header_near_by layout. It has no fields of its own apart from the four listeners,
 * so two headers differ only in superclass state or in which listeners are set.
 */
public class NearByHeaderModel extends NearByHeader implements a0_2<ViewBindingHolder>, NearByHeaderModelBuilder {
    private m0_2<NearByHeaderModel, ViewBindingHolder> boundListener;
    private q0_2<NearByHeaderModel, ViewBindingHolder> visibilityChangedListener;
    private s0_2<NearByHeaderModel, ViewBindingHolder> visibilityStateListener;
    private r0_2<NearByHeaderModel, ViewBindingHolder> unboundListener;

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void E(ViewBindingHolder object, int i) {
        m0_2<NearByHeaderModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.a(this, object, i);
        }
        t2("The model was changed during the bind call.", i);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void D1(z_2 holder, ViewBindingHolder object, int i) {
        t2("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public NearByHeaderModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public NearByHeaderModel setText(CharSequence charSequence) {
        super.g2(charSequence);
        return this;
    }

    // Calls the superclass first, then the registered listener.
    @Override
    public void s2(ViewBindingHolder object) {
        super.s2(object);
        q0_2<NearByHeaderModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NearByHeaderModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        NearByHeaderModel other = (NearByHeaderModel) object;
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
        // The last term writes the presence test the other way round but still gives 1 for a set
        // listener and 0 otherwise, matching equals. With super.hashCode() of 1 and no listeners,
        // the result is 31^4 = 923521.
        return (((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener == null ? 0 :1);
    }

    @Override
    public String toString() {
        // Adds no fields of its own; all the detail comes from super.toString().
        return "NearByHeader_{}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.header_near_by;
    }
}
