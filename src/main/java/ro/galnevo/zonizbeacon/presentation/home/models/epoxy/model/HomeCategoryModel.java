/*
 * Epoxy model for a home category tile, built on HomeEpoxyCategory and configured through
 * HomeCategoryModelBuilder. The setters for the click listener, margins, color index and tag call
 * onMutation() before they write state, while the two id setters do not. addTo() records the
 * hashCode when the model is added and the bind hooks compare against it. For that reason equals
 * and hashCode cover the color index, the tag, the contents of the margin array and, by presence
 * only, the listeners.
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
import com.galnevo.zoniz.data.Tag;

import java.util.Arrays;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HomeCategoryModel     extends HomeEpoxyCategory implements GeneratedModel<ViewBindingHolder>, HomeCategoryModelBuilder {
    private OnModelBoundListener<HomeCategoryModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HomeCategoryModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<HomeCategoryModel, ViewBindingHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<HomeCategoryModel, ViewBindingHolder> unboundListener;

    @Override
    public HomeCategoryModel    setClickListener(OnModelClickListener<HomeCategoryModel, ViewBindingHolder> listener) {
        onMutation();
        if (listener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener(listener));
        }
        return this;
    }

    // After binding: notify the bound listener, then check the model was not changed meanwhile.
    @Override
    public void handlePostBind(ViewBindingHolder object, int i) {
        OnModelBoundListener<HomeCategoryModel, ViewBindingHolder> listener = this.boundListener;
        if (listener != null) {
            listener.onModelBound(this, object, i);
        }
        // This check runs after the listener, so state changed inside onModelBound is reported
        // with the during-bind message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    // Before binding: check the model was not changed since it was added.
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeCategoryModel    id(long id) {
        super.id(id);
        return this;
    }

    // Adds the model to the controller with debug validation.
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The model is added first, and then the controller and the current hashCode are recorded
        // for the bind-time checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public HomeCategoryModel    setModelKey(CharSequence charSequence) {
        // The base class turns the CharSequence key into a long id; like id(long), this setter
        // makes no onMutation() call.
        super.id(charSequence);
        return this;
    }

    @Override
    public HomeCategoryModel    setMarginArray(Integer[] marginArray) {
        onMutation();
        // equals and hashCode use Arrays.equals and Arrays.hashCode on this array, so two separate
        // arrays holding the same numbers count as equal, and a null array matches only another
        // null.
        super.setMargins(marginArray);
        return this;
    }

    @Override
    public HomeCategoryModel    setColorPosition(Integer colorPosition) {
        onMutation();
        // A null color index is allowed: equals treats two nulls as matching and hashCode adds 0
        // for it.
        super.setColorIndex(colorPosition);
        return this;
    }

    /**
     * Assigns the inherited tag field directly rather than through a superclass setter. It makes
     * the same onMutation() call as the other setters first.
     */
    @Override
    public HomeCategoryModel    setTag(Tag tag) {
        onMutation();
        this.tag = tag;
        return this;
    }

    // Calls the superclass first, then the registered listener.
    @Override
    public void unbind(ViewBindingHolder  object) {
        super.unbind(object);
        OnModelUnboundListener<HomeCategoryModel, ViewBindingHolder> listener = this.visibilityChangedListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof HomeCategoryModel)) {
            return false;
        }
        // The base model checks (id, layout and shown flag) come first.
        if (!super.equals(object)) {
            return false;
        }
        HomeCategoryModel other = (HomeCategoryModel) object;
        // Listeners are compared by presence only, never by instance.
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
        // Null-safe comparison; Integer.equals compares values, not identity.
        if (getColorIndex() != null ? !getColorIndex().equals(other.getColorIndex()) : other.getColorIndex() != null) {
            return false;
        }
        if (this.tag != null ? !this.tag.equals(other.tag) : other.tag != null) {
            return false;
        }
        if (!Arrays.equals(getMargins(), other.getMargins())) {
            return false;
        }
        if ((getClickListener() == null) != (other.getClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Terms are hashed in the same order as equals, so models that equals accepts also hash
        // the same. Margins go through Arrays.hashCode, which gives 0 for a null array.
        return (((((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (getColorIndex() != null ? getColorIndex().hashCode() : 0)) * 31) + (this.tag != null ? this.tag.hashCode() : 0)) * 31) + Arrays.hashCode(getMargins())) * 31) + (getClickListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        return "HomeEpoxyCategory_{colorPosition=" + getColorIndex() + ", tag=" + this.tag + ", marginArray=" + getMargins() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used when no other layout is set, and by default it is also the view type
        // in super.equals.
        return R.layout.home_category;
    }
}
