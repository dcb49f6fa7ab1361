/*
 * Epoxy model for one notification body row: it holds a NotificationItem.NotificationBody and an
 * optional click callback, and inflates R.layout.notification_body_model. Fluent setters return
 * this so a controller can chain them, and each calls onMutation before writing. addTo records the
 * model's state on the controller, and the pre-bind and post-bind hooks then check that this state
 * is unchanged. equals and hashCode cover the data, the click listener and whether each of four
 * listeners is set, which Epoxy compares when deciding whether a row changed.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.notification.NotificationItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A generated EpoxyModel that represents NotificationBodyUiModel.
 */
public class NotificationBodyEpoxyModel extends NotificationBodyUiModel implements GeneratedModel<ViewBindingHolder>, NotificationBodyEpoxyModelBuilder {

    @Override
    public NotificationBodyEpoxyModel clickListener(OnModelClickListener<NotificationBodyEpoxyModel, ViewBindingHolder> clickCallback) {
        // Every setter calls onMutation() before writing any state; keep that order in new setters.
        onMutation();
        if (clickCallback == null) {
            super.setClickListener(null);
        } else {
            // The callback is wrapped in Epoxy's WrappedEpoxyModelClickListener so a plain view
            // click can reach the model-typed callback; a null callback stays null, and equals
            // treats that as no listener.
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickCallback));
        }
        return this;
    }

    @Override
    public NotificationBodyEpoxyModel dataModel(NotificationItem.NotificationBody dataModel) {
        onMutation();
        // Only the reference is kept. Because hashCode includes dataModel.hashCode(), changing the
        // object after the model is added can fail the bind-time validation.
        this.dataModel = dataModel;
        return this;
    }


    /**
     * These four listeners enter equals and hashCode only by being set or not, so a new listener
     * instance on each rebuild does not count as a change.
     */
    private OnModelBoundListener<NotificationBodyEpoxyModel, ViewBindingHolder> onBindListener;
    private OnModelUnboundListener<NotificationBodyEpoxyModel, ViewBindingHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<NotificationBodyEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<NotificationBodyEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        if (onBindListener != null) {
            // The bound listener runs before validation, so a listener that edits the model is
            // caught by the during-bind check.
            onBindListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NotificationBodyEpoxyModel id(long id) {
        // Overridden only to narrow the return type, so chained calls keep this class.
        super.id(id);
        return this;
    }

    @Override
    public NotificationBodyEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener != null) {
            onUnbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController state) {
        super.addTo(state);
        // Runs after super.addTo, which adds the model to the controller; it then records the
        // state that the later validate calls compare against.
        addWithDebugValidation(state);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.notification_body_model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationBodyEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotificationBodyEpoxyModel that = (NotificationBodyEpoxyModel) o;
        if ((onBindListener == null) != (that.onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        // Null-safe: two null data models are equal, while one null and one set are not.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
            return false;
        }
        if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field. With no listener, data or click listener set, each step
        // multiplies by 31 and adds 0, so the result is super.hashCode() times 31^6 = 887503681,
        // wrapping in int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label names the UiModel class, and the base model's own string follows it.
        return "NotificationBodyUiModel_{" + "dataModel=" + dataModel + ", clickCallback=" + getClickListener() + "}"
                + super.toString();
    }
}
