package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Every setter returns this for chaining. equals and hashCode decide whether two instances count
 * as the same content.
 */
public class UnfinishedOrderModelBuilder extends UnfinishedOrderModel implements GeneratedModel<ViewBindingHolder>, EventSubjectModelBuilder {
    private OnModelBoundListener<UnfinishedOrderModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<UnfinishedOrderModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<UnfinishedOrderModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<UnfinishedOrderModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    public void unbind(ViewBindingHolder holder) {
        // super.unbind returns before the visibility listener is called, so the listener sees the
        // holder after the base handling.
        super.unbind(holder);
        OnModelUnboundListener<UnfinishedOrderModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        OnModelBoundListener<UnfinishedOrderModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        // This runs after the bound listener. Its message covers changes made during the bind
        // call, and that includes anything the listener does.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public UnfinishedOrderModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public UnfinishedOrderModelBuilder id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * @param sequence The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public UnfinishedOrderModelBuilder withId(CharSequence sequence) {
        // Passes the sequence to id(CharSequence) without calling onMutation() first, unlike
        // withEvents.
        super.id(sequence);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * @param subject The subject that receives the UI events.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public UnfinishedOrderModelBuilder withEvents(PublishSubject<UiEvent> subject) {
        // onMutation() comes before the write, as in the other property setters here; keep that
        // order.
        onMutation();
        super.setSubject(subject);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof UnfinishedOrderModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UnfinishedOrderModelBuilder that = (UnfinishedOrderModelBuilder) o;
        // Listeners count only by whether they are set, not by identity. Replacing one non-null
        // listener with another keeps the models equal.
        if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // The subject is compared only by whether it is null. Two models holding different
        // non-null subjects are equal, and hashCode below matches this.
        if ((getSubject() == null) != (that.getSubject() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each presence flag adds 0 or 1. With h = super.hashCode() and nothing set, the result is
        // h * 31^5, wrapping on int overflow.
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getSubject() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The class has no content fields of its own to print, so the braces stay empty.
        return "UnfinishedOrderModel_{}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.unfinished_order_layout;
    }
}
