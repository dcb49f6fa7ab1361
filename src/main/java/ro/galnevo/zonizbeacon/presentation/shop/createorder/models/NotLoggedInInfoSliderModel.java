/*
 * Binds a NotLoggedInInfoSlider view from the not_logged_in_model layout, spanning the full row
 * and having its view state saved by Epoxy. The model holds a slide-animation flag and a click
 * listener. A full bind pushes both to the view, while a bind against a previous model of the same
 * type pushes only what changed. Unbinding removes the click listener from the view. Equality
 * compares the flag exactly, but compares listeners only by whether they are set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import ro.galnevo.discover.albaiulia.R;

public class NotLoggedInInfoSliderModel extends EpoxyModel<NotLoggedInInfoSlider> implements GeneratedModel<NotLoggedInInfoSlider>, NotLoggedInInfoSliderModelBuilder {
    private OnModelBoundListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> onModelBoundListener;
    private OnModelUnboundListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> onModelVisibilityChangedListener;
    /**
     * Defaults to false, so unless the builder sets it, bind calls animateSlide(false).
     */
    private boolean slideAnimation = false;
    /**
     * Remains null until clickListener() is given a non-null callback.
     */
    private View.OnClickListener callbackListener = null;

    @Override
    public NotLoggedInInfoSliderModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public NotLoggedInInfoSliderModel slideAnimation(boolean slideAnimation) {
        // onMutation runs first, so a model that is already added rejects the change before the
        // field is written.
        onMutation();
        this.slideAnimation = slideAnimation;
        return this;
    }

    @Override
    public void unbind(NotLoggedInInfoSlider view) {
        super.unbind(view);
        OnModelUnboundListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, view);
        }
        // Clears the listener so a recycled view does not keep calling back into a model it no
        // longer shows.
        view.setSlideClickListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Listeners only take part through whether they are set.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NotLoggedInInfoSliderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotLoggedInInfoSliderModel other = (NotLoggedInInfoSliderModel) o;
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (other.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (slideAnimation != other.slideAnimation) {
            return false;
        }
        // Two different non-null listeners count as equal here, so swapping one for the other does
        // not trigger a rebind.
        return (callbackListener == null) == (other.callbackListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (slideAnimation ? 1 : 0);
        // Like equals, the listener adds only 1 if set or 0 if not, so the hash stays stable
        // across listener instances.
        result = 31 * result + (callbackListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NotLoggedInInfoSliderModel_{slideAnimation_Boolean=" + slideAnimation + ", callbackListener_OnClickListener=" + callbackListener
                + "}" + super.toString();
    }

    @Override
    public void bind(NotLoggedInInfoSlider view) {
        super.bind(view);
        view.animateSlide(slideAnimation);
        view.setSlideClickListener(callbackListener);
    }

    @Override
    public void bind(NotLoggedInInfoSlider view, EpoxyModel<?> previouslyBoundModel) {
        if (!(previouslyBoundModel instanceof NotLoggedInInfoSliderModel)) {
            bind(view);
            return;
        }
        NotLoggedInInfoSliderModel previous = (NotLoggedInInfoSliderModel) previouslyBoundModel;
        super.bind(view);
        boolean animate = slideAnimation;
        if (animate != previous.slideAnimation) {
            view.animateSlide(animate);
        }
        View.OnClickListener listener = callbackListener;
        if ((listener == null) != (previous.callbackListener == null)) {
            view.setSlideClickListener(listener);
        }
    }

    @Override
    public NotLoggedInInfoSliderModel clickListener(OnModelClickListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> clickListener) {
        onMutation();
        // A null callback clears the stored listener, and the next full bind passes null to the
        // view.
        if (clickListener == null) {
            callbackListener = null;
        } else {
            // The wrapper lets Epoxy pass this model and the clicked view to the callback when a
            // click arrives.
            callbackListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    @Override
    public void handlePostBind(NotLoggedInInfoSlider view, int position) {
        OnModelBoundListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, NotLoggedInInfoSlider view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NotLoggedInInfoSliderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.not_logged_in_model;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the slider fill the whole row of a grid.
        return totalSpanCount;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves this view's state under the model's id and restores it on rebind, so the
        // model needs a stable id.
        return true;
    }
}
