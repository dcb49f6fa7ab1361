/*
 * Epoxy model for a notification separator row that holds no data of its own and inflates
 * R.layout.notification_separator_model. Its only setters are the id overloads. Equality comes
 * from the base model plus whether each of four listeners is set, so two separators with the same
 * base state compare equal. addTo records the model's state, and handlePreBind and handlePostBind
 * throw if that state changed before or during binding.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A generated EpoxyModel that represents NotificationSeparatorUiModel.
 */
public class NotificationSeparatorEpoxyModel extends NotificationSeparatorUiModel implements GeneratedModel<ViewBindingHolder>, NotificationSeparatorEpoxyModelBuilder {


    /**
     * These listener slots count only as set or unset in equals and hashCode.
     */
    private OnModelBoundListener<NotificationSeparatorEpoxyModel, ViewBindingHolder> onBindListener;
    private OnModelUnboundListener<NotificationSeparatorEpoxyModel, ViewBindingHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<NotificationSeparatorEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<NotificationSeparatorEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        // The bound listener is called before the during-bind validation, so changes it makes are
        // reported.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
        // Catches changes made after the model was added but before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NotificationSeparatorEpoxyModel id(long id) {
        // Narrows the return type so a chained call keeps NotificationSeparatorEpoxyModel.
        super.id(id);
        return this;
    }

    @Override
    public NotificationSeparatorEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener != null) {
            // Called only after the base unbind has completed.
            onUnbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController state) {
        super.addTo(state);
        // Must follow super.addTo: it records the state that the validate calls compare against.
        addWithDebugValidation(state);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.notification_separator_model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationSeparatorEpoxyModel)) {
            return false;
        }
        // The model has no fields of its own, so beyond the listener checks, equality rests
        // entirely on super.equals.
        if (!super.equals(o)) {
            return false;
        }
        NotificationSeparatorEpoxyModel that = (NotificationSeparatorEpoxyModel) o;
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
        return true;
    }

    @Override
    public int hashCode() {
        // Only listener presence is added; with none set, the result is super.hashCode() times
        // 31^4 = 923521, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The braces are empty because the model holds no fields; the base string follows them.
        return "NotificationSeparatorUiModel_{}" + super.toString();
    }
}
