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

/**
 * Model for the home_button layout. Each listener is held per model, but equals and hashCode only
 * check whether each one is set, never which listener it is.
 */
public class HomeButtonModel extends HomeEpoxyButton implements a0_2<ViewBindingHolder>, HomeSliderModelBuilder {
    private m0_2<HomeButtonModel, ViewBindingHolder> boundListener;
    private q0_2<HomeButtonModel, ViewBindingHolder> visibilityChangedListener;
    private s0_2<HomeButtonModel, ViewBindingHolder> visibilityStateListener;
    private r0_2<HomeButtonModel, ViewBindingHolder> unboundListener;

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void E(ViewBindingHolder object, int i) {
        m0_2<HomeButtonModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.a(this, object, i);
        }
        t2("The model was changed during the bind call.", i);
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void D1(z_2 holder, ViewBindingHolder object, int i) {
        t2("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeButtonModel f2(long id) {
        super.f2(id);
        return this;
    }

    /**
     * Unlike the other setters here, this one goes straight to super.g2 with no l2 call first.
     */
    @Override
    public HomeButtonModel setText(CharSequence charSequence) {
        super.g2(charSequence);
        return this;
    }

    @Override
    public HomeButtonModel setLink(String link) {
        this.l2();
        super.setImageUrl2(link);
        return this;
    }

    @Override
    public HomeButtonModel setTitle(String title) {
        this.l2();
        super.setMessage(title);
        return this;
    }

    /**
     * A null listener clears the click handler. Any other listener gets a new wrapper on every
     * call, so equals and hashCode only check whether a click listener is present.
     */
    @Override
    public HomeButtonModel setClickListener(o0_2<HomeButtonModel, ViewBindingHolder> listener) {
        this.l2();
        if (listener == null) {
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(new WrappedEpoxyModelClickListener(listener));
        }
        return this;
    }

    @Override
    public HomeButtonModel setSubtitle(String subtitle) {
        this.l2();
        super.setHint(subtitle);
        return this;
    }

    @Override
    public HomeButtonModel setImageUrl(String imageUrl) {
        this.l2();
        super.setDescription(imageUrl);
        return this;
    }

    // Calls the superclass first, then the registered listener.
    @Override
    public void s2(ViewBindingHolder object) {
        super.s2(object);
        q0_2<HomeButtonModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    /**
     * Strings are compared with equals, and null matches only null. Listeners are compared only by
     * presence, so two models with different non-null listeners still count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof HomeButtonModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        HomeButtonModel other = (HomeButtonModel) object;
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
        if (getImageUrl() != null) {
            if (!getImageUrl().equals(other.getImageUrl())) {
                return false;
            }
        } else if (other.getImageUrl() != null) {
            return false;
        }
        if (getMessage() != null) {
            if (!getMessage().equals(other.getMessage())) {
                return false;
            }
        } else if (other.getMessage() != null) {
            return false;
        }
        if (getHint() != null) {
            if (!getHint().equals(other.getHint())) {
                return false;
            }
        } else if (other.getHint() != null) {
            return false;
        }
        if (getDescription() != null) {
            if (!getDescription().equals(other.getDescription())) {
                return false;
            }
        } else if (other.getDescription() != null) {
            return false;
        }
        if ((getOnClickListener() == null) != (other.getOnClickListener() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Follows equals field by field, in the same order. A null or absent value adds 0 and a set
     * listener adds 1. With super.hashCode() of 2 and no listeners, the first four steps give 2 *
     * 31^4 = 1847042. Overflow wraps around within int. Any field added to equals must be added
     * here too.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (getImageUrl() != null ? getImageUrl().hashCode() : 0)) * 31) + (getMessage() != null ? getMessage().hashCode() : 0)) * 31) + (getHint() != null ? getHint().hashCode() : 0)) * 31) + (getDescription() != null ? getDescription().hashCode() : 0)) * 31) + (getOnClickListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        return "HomeEpoxyButton_{imageUrl=" + getImageUrl() + ", message=" + getMessage() + ", ownerName=" + getHint() + ", tourName=" + getDescription() + "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.home_button;
    }
}
