/*
 * An Epoxy model that binds a ScheduleBreakRow to the schedule_row_model layout through a
 * ViewBindingHolder. The dataModel setter calls onMutation first, and both bind hooks check that
 * nothing changed after addTo registered the model. equals and hashCode combine the superclass
 * state, the presence of four listeners and dataModel, which Epoxy uses to tell whether a row
 * needs rebinding.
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
 * Epoxy model for a schedule row; listeners only take part in equality by presence.
 */
public class ScheduleRowEpoxyModel extends ScheduleRowModel implements GeneratedModel<ViewBindingHolder>, ScheduleRowModelBuilder {
  /**
   * When non-null, this gets the model, the holder and the position after every bind.
   */
  private OnModelBoundListener<ScheduleRowEpoxyModel, ViewBindingHolder> boundListener;

  /**
   * When non-null, this is called once super.unbind has finished.
   */
  private OnModelUnboundListener<ScheduleRowEpoxyModel, ViewBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ScheduleRowEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ScheduleRowEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public ScheduleRowEpoxyModel dataModel(
      schedule.ScheduleRow.ScheduleBreakRow dataModel) {
    // Notifies Epoxy before the write, so changing a model after it was added is detected.
    onMutation();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "UnnecessaryLocalVariable"
  })
  public void handlePostBind(final ViewBindingHolder holder, final int position) {
    // Reading the field once keeps the null check and the call on the same listener.
    OnModelBoundListener<ScheduleRowEpoxyModel, ViewBindingHolder> boundListener = this.boundListener;
    if (boundListener != null)  {
      boundListener.onModelBound(this, holder, position);
    }
    // Checked after the listener, so a change made during bind, including one made by the
    // listener, is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder modelCollector, ViewBindingHolder holder,
      int position) {
    // Reports changes made between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ScheduleRowEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleRowEpoxyModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleRowEpoxyModel modelKey(CharSequence modelKey) {
    // modelKey sets the CharSequence id directly, so it and id(CharSequence) with the same text
    // give the same id.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<ScheduleRowEpoxyModel, ViewBindingHolder> unboundListener = this.unboundListener;
    if (unboundListener != null)  {
      // Called after the superclass has released the holder.
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // The model is added through super.addTo, and then registered with the controller's debug
    // checks that the later validate calls use.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // null and any other class, even another schedule model, are never equal to this one.
    if (!(o instanceof ScheduleRowEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleRowEpoxyModel that = (ScheduleRowEpoxyModel) o;
    // Listener identity is ignored and only set versus unset matters, so swapping one non-null
    // listener for another keeps the model equal.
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
    // Both null counts as equal. Otherwise the ScheduleBreakRow's own equals decides.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals by adding 1 per set listener. With a super hash of 0, only a bound listener
    // set and a null dataModel, the result is 31^4 = 923521.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints dataModel, followed by the superclass's toString.
    return "ScheduleRowModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when no other layout is chosen.
    return R.layout.schedule_row_model;
  }
}
