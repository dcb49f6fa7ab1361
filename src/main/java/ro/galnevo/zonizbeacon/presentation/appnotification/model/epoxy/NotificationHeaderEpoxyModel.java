/*
 * Epoxy model for a notification header row: it holds a NotificationItem.HeaderItem and inflates
 * R.layout.notification_header_model. The dataModel setter and both id overloads return this for
 * chaining. addTo registers the model and records its state, and handlePreBind and handlePostBind
 * throw if that state has changed. equals and hashCode use the header data plus whether each of
 * four listeners is set, and Epoxy compares these across rebuilds.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.notification.NotificationItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A generated EpoxyModel that represents NotificationHeaderUiModel.
 */
public class NotificationHeaderEpoxyModel extends NotificationHeaderUiModel implements GeneratedModel<ViewBindingHolder>, NotificationHeaderEpoxyModelBuilder {


    /**
     * These are compared only by null-ness in equals and hashCode, so replacing a set listener
     * with another instance leaves the model equal.
     */
    private OnModelBoundListener<NotificationHeaderEpoxyModel, ViewBindingHolder> onBindListener;
    private OnModelUnboundListener<NotificationHeaderEpoxyModel, ViewBindingHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<NotificationHeaderEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<NotificationHeaderEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public NotificationHeaderEpoxyModel dataModel(NotificationItem.HeaderItem dataModel) {
        // onMutation() runs before the field is written; keep it first in any new setter.
        onMutation();
        // The HeaderItem is kept by reference; mutating it after addTo changes hashCode, which the
        // bind-time validation reports as a change.
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        // The listener runs first and validation second, so edits made inside the listener are
        // detected.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
        // Fails if anything hashCode covers changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NotificationHeaderEpoxyModel id(long id) {
        // Both id overloads just return this as the concrete type, so chaining continues.
        super.id(id);
        return this;
    }

    @Override
    public NotificationHeaderEpoxyModel id(CharSequence key) {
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
        // Order matters: super.addTo adds the model to the controller, then addWithDebugValidation
        // captures the state the validate calls check.
        addWithDebugValidation(state);
    }

    @Override
    protected int getDefaultLayout() {
        // Layout used when none is set on the model.
        return R.layout.notification_header_model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationHeaderEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotificationHeaderEpoxyModel that = (NotificationHeaderEpoxyModel) o;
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
        // Two null HeaderItems compare equal; otherwise HeaderItem.equals decides.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With every listener and dataModel null, the result is super.hashCode() times 31^5 =
        // 28629151, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the header data and then the base model's string.
        return "NotificationHeaderUiModel_{" + "dataModel=" + dataModel + "}" + super.toString();
    }
}
