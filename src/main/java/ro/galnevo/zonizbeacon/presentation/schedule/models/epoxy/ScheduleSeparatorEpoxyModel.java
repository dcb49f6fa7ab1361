/*
 * An Epoxy model that inflates schedule_separator_model through a ViewBindingHolder and carries no
 * data of its own. It sets no fields, so the state checks in handlePreBind and handlePostBind
 * compare only what the superclass and the listeners hold. Equality is the superclass's equals
 * plus whether each of the four listeners is set, so two separators without listeners are equal
 * exactly when their superclass state is equal. addTo registers the model with the controller's
 * debug validation before any bind check relies on it.
 */
package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the schedule separator; listeners only take part in equality by presence.
 */
public class ScheduleSeparatorEpoxyModel extends ScheduleSeparatorModel implements GeneratedModel<ViewBindingHolder>, ScheduleSeparatorModelBuilder {
  /**
   * If set, this receives the model, the holder and the position after each bind.
   */
  private OnModelBoundListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> boundListener;

  /**
   * If set, this runs after super.unbind.
   */
  private OnModelUnboundListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  @SuppressWarnings({
      "unchecked",
      "UnnecessaryLocalVariable"
  })
  public void handlePostBind(final ViewBindingHolder holder, final int position) {
    // A single read gives the null check and the call the same listener reference.
    OnModelBoundListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> boundListener = this.boundListener;
    if (boundListener != null)  {
      boundListener.onModelBound(this, holder, position);
    }
    // Placed after the listener, so a listener that alters the model during bind is reported too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder modelCollector, ViewBindingHolder holder,
      int position) {
    // Reports any change to the model between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ScheduleSeparatorEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleSeparatorEpoxyModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleSeparatorEpoxyModel modelKey(CharSequence modelKey) {
    // Stored as the CharSequence id, so modelKey and id(CharSequence) with equal text produce the
    // same id.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<ScheduleSeparatorEpoxyModel, ViewBindingHolder> unboundListener = this.unboundListener;
    if (unboundListener != null)  {
      // Runs only after the superclass has released the holder.
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // super.addTo adds the model. addWithDebugValidation then registers it for the debug checks
    // made by both bind hooks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // null and models of any other type compare unequal.
    if (!(o instanceof ScheduleSeparatorEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleSeparatorEpoxyModel that = (ScheduleSeparatorEpoxyModel) o;
    // Compares presence, not identity, so two separators holding different bound listeners are
    // still equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // With no data field, nothing beyond the superclass state and listener presence is compared.
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 at its position. With a super hash of 0 and only the bound listener
    // set, the result is 31^3 = 29791, and with no listeners it is 31^4 times the super hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Has no field to show, so it prints only an empty pair of braces followed by the superclass's
    // text.
    return "ScheduleSeparatorModel_{"
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when no other is chosen.
    return R.layout.schedule_separator_model;
  }
}
