package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class   HomeRestaurantFilterModel     extends HomeFilterRestaurantModel implements a0_2<ViewBindingHolder> {
    private m0_2<HomeRestaurantFilterModel, ViewBindingHolder> boundListener;
    private q0_2<HomeRestaurantFilterModel, ViewBindingHolder> visibilityChangedListener;
    private s0_2<HomeRestaurantFilterModel, ViewBindingHolder> visibilityStateListener;
    private r0_2<HomeRestaurantFilterModel, ViewBindingHolder> unboundListener;

    // Calls the superclass first, then the registered listener.
    @Override
    public void s2(ViewBindingHolder object) {
        super.s2(object);
        q0_2<HomeRestaurantFilterModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    public HomeRestaurantFilterModel     setFilterSelected(boolean selected) {
        l2();
        super.setChecked(selected);
        return this;
    }

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void E(ViewBindingHolder object, int i) {
        m0_2<HomeRestaurantFilterModel, ViewBindingHolder> listener = this.boundListener;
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
    public HomeRestaurantFilterModel     f2(long id) {
        super.f2(id);
        return this;
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    /**
     * Varargs: a call with no ids passes an empty array to h2, not null.
     */
    public HomeRestaurantFilterModel     setIds(Number... ids) {
        super.h2(ids);
        return this;
    }

    /**
     * A null listener clears the click handler. Any other listener gets a fresh wrapper, so
     * equality only looks at whether one is set.
     */
    public HomeRestaurantFilterModel     setClickListener(o0_2<HomeRestaurantFilterModel, ViewBindingHolder> listener) {
        l2();
        if (listener == null) {
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(new WrappedEpoxyModelClickListener(listener));
        }
        return this;
    }

    public HomeRestaurantFilterModel     setStringRes(int stringRes) {
        l2();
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
        if (!super.equals(object)) {
            return false;
        }
        HomeRestaurantFilterModel     homeRestaurantFilterModel = (HomeRestaurantFilterModel    ) object;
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
        // The text resource and checked flag are primitives, so they are compared directly with
        // !=.
        if (getTextRes() != homeRestaurantFilterModel.getTextRes()) {
            return false;
        }
        if (isChecked() != homeRestaurantFilterModel.isChecked()) {
            return false;
        }
        if ((getOnClickListener() == null) != (homeRestaurantFilterModel.getOnClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The resource id enters the hash unchanged and the checked flag as 1 or 0. With
        // super.hashCode() of 0, no listeners, textRes 5 and checked true, this gives (5 * 31 + 1)
        // * 31 = 4836.
        return (((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + getTextRes()) * 31) + (isChecked() ? 1 : 0)) * 31) + (getOnClickListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        return "HomeFilterRestaurantModel_{string=" + getTextRes() + ", filterSelected=" + isChecked() + "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.home_restaurant_item_filter;
    }
}
