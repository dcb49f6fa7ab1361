/*
 * Epoxy model for the home button layout that adds chainable setters, listener hooks and value
 * equality to HomeEpoxyButton. Each content setter calls onMutation() before it writes the
 * inherited field, so Epoxy can catch edits made after addTo() has recorded the model.
 * handlePreBind and handlePostBind then compare the model's current hashCode with the one recorded
 * when it was added, which is why equals and hashCode must cover every field the setters write.
 * Listeners, the click listener included, count only by whether they are set, so a new listener
 * instance on each rebuild does not make the model look changed.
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

public class HomeButtonModel extends HomeEpoxyButton implements GeneratedModel<ViewBindingHolder>, HomeSliderModelBuilder {
    /**
     * Called from handlePostBind with this model, the holder and the position; equals and hashCode
     * only look at whether it is set.
     */
    private OnModelBoundListener<HomeButtonModel, ViewBindingHolder> boundListener;
    /**
     * Holds the OnModelUnboundListener that unbind() calls after the superclass unbind; it counts
     * in equals and hashCode only by presence.
     */
    private OnModelUnboundListener<HomeButtonModel, ViewBindingHolder> visibilityChangedListener;
    /**
     * equals and hashCode read these two fields too, but only as null or non-null.
     */
    private OnModelVisibilityStateChangedListener<HomeButtonModel, ViewBindingHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<HomeButtonModel, ViewBindingHolder> unboundListener;

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void handlePostBind(ViewBindingHolder object, int i) {
        // Copied to a local so the null check and the call use the same reference.
        OnModelBoundListener<HomeButtonModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, i);
        }
        // This runs after the listener, so if the listener calls a setter on this model, the check
        // fails with the during-bind message when Epoxy's debug validation is on.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // Order matters: the model is handed to the controller first, and then
        // addWithDebugValidation records the controller and the current hashCode that the
        // bind-time checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeButtonModel id(long id) {
        // Sets the id without calling onMutation(); the id still feeds super.equals and
        // super.hashCode.
        super.id(id);
        return this;
    }

    /**
     * Unlike the other setters here, this one goes straight to super.id(CharSequence) with no
     * onMutation() call first.
     */
    @Override
    public HomeButtonModel setStableId(CharSequence charSequence) {
        // The base class turns the CharSequence key into the model's long id.
        super.id(charSequence);
        return this;
    }

    @Override
    public HomeButtonModel setBackgroundImageUrl(String backgroundImageUrl) {
        this.onMutation();
        // The value is stored as the image URL, so getImageUrl() is what equals, hashCode and
        // toString read back.
        super.setImageUrl(backgroundImageUrl);
        return this;
    }

    @Override
    public HomeButtonModel setMessageText(String messageText) {
        this.onMutation();
        super.setText(messageText);
        return this;
    }

    @Override
    public HomeButtonModel setClickListener(OnModelClickListener<HomeButtonModel, ViewBindingHolder> listener) {
        this.onMutation();
        // A null listener clears the click listener. Any other listener is wrapped so that a click
        // reaches it with this model, the bound holder, the view and the adapter position.
        if (listener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener(listener));
        }
        return this;
    }

    @Override
    public HomeButtonModel setLabelText(String labelText) {
        this.onMutation();
        super.setLabel(labelText);
        return this;
    }

    @Override
    public HomeButtonModel setToursDescription(String toursDescription) {
        this.onMutation();
        super.setDescription(toursDescription);
        return this;
    }

    // Calls the superclass first, then the registered listener.
    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        OnModelUnboundListener<HomeButtonModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof HomeButtonModel)) {
            return false;
        }
        // super.equals compares the base model state (id, layout and shown flag) before any field
        // of this class is read.
        if (!super.equals(object)) {
            return false;
        }
        HomeButtonModel other = (HomeButtonModel) object;
        // Listeners are compared only by whether they are set, so two models holding different
        // listener instances of the same kind are still equal.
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
        // Null-safe string comparison: two nulls match, and a null against a non-null fails.
        if (getImageUrl() != null) {
            if (!getImageUrl().equals(other.getImageUrl())) {
                return false;
            }
        } else if (other.getImageUrl() != null) {
            return false;
        }
        if (getText() != null) {
            if (!getText().equals(other.getText())) {
                return false;
            }
        } else if (other.getText() != null) {
            return false;
        }
        if (getLabel() != null) {
            if (!getLabel().equals(other.getLabel())) {
                return false;
            }
        } else if (other.getLabel() != null) {
            return false;
        }
        if (getDescription() != null) {
            if (!getDescription().equals(other.getDescription())) {
                return false;
            }
        } else if (other.getDescription() != null) {
            return false;
        }
        // The click listener also counts by presence, so a new lambda passed on each rebuild does
        // not mark the model as changed.
        if ((getClickListener() == null) != (other.getClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Terms are folded with the 31 multiplier in the same order as equals. Listeners add 0 or
        // 1, and strings add their hashCode or 0. For example, two models that are identical
        // except that only one has a click listener have hashes exactly 1 apart.
        return (((((((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (getImageUrl() != null ? getImageUrl().hashCode() : 0)) * 31) + (getText() != null ? getText().hashCode() : 0)) * 31) + (getLabel() != null ? getLabel().hashCode() : 0)) * 31) + (getDescription() != null ? getDescription().hashCode() : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        // The labels message, ownerName and tourName print getText(), getLabel() and
        // getDescription().
        return "HomeEpoxyButton_{imageUrl=" + getImageUrl() + ", message=" + getText() + ", ownerName=" + getLabel() + ", tourName=" + getDescription() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used when no other layout is set, and by default it is also the view type
        // that super.equals compares.
        return R.layout.home_button;
    }
}
