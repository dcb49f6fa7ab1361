/*
 * An Epoxy model that binds a ScheduleItemRow to the schedule_open_header layout through a
 * ViewBindingHolder. The dataModel setter calls onMutation before writing. handlePreBind and
 * handlePostBind both check that the model has not changed since addTo, so a change made after
 * adding is reported with a message that says when it happened. equals and hashCode cover the
 * superclass state, whether each of the four listeners is set, and dataModel, and Epoxy compares
 * them when diffing models.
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
 * Epoxy model for the schedule open header; listeners only take part in equality by presence.
 */
public class ScheduleOpenHeaderEpoxyModel extends ScheduleOpenHeaderModel implements GeneratedModel<ViewBindingHolder>, ScheduleOpenHeaderModelBuilder {
  /**
   * When set, this is called after each bind with the model, the holder and the position.
   */
  private OnModelBoundListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> boundListener;

  /**
   * When set, this is called after super.unbind has run.
   */
  private OnModelUnboundListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> unboundListener;

  private OnModelVisibilityStateChangedListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public ScheduleOpenHeaderEpoxyModel dataModel(
      schedule.ScheduleRow.ScheduleItemRow dataModel) {
    // onMutation runs before the field changes, so Epoxy's check against changing a model that is
    // already added sees the attempt.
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
    // The field is read once into a local, so the null check and the call use the same reference.
    OnModelBoundListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> boundListener = this.boundListener;
    if (boundListener != null)  {
      boundListener.onModelBound(this, holder, position);
    }
    // This runs after the listener, so a listener that changes the model during bind is also
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder modelCollector, ViewBindingHolder holder,
      int position) {
    // Catches changes made after addTo but before binding, such as a setter called on a model the
    // controller already holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ScheduleOpenHeaderEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleOpenHeaderEpoxyModel id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ScheduleOpenHeaderEpoxyModel modelKey(CharSequence modelKey) {
    // modelKey is stored as the CharSequence id, so modelKey("a") and id("a") give the same id.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    OnModelUnboundListener<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> unboundListener = this.unboundListener;
    if (unboundListener != null)  {
      // The listener runs only after super.unbind has released the holder.
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // super.addTo adds the model first. addWithDebugValidation then hands it to the controller's
    // debug validation, which the validate calls in the bind hooks depend on.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Fails for null and for other model types, including other schedule models.
    if (!(o instanceof ScheduleOpenHeaderEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleOpenHeaderEpoxyModel that = (ScheduleOpenHeaderEpoxyModel) o;
    // Only presence is compared. Two models that differ only in which non-null bound listener they
    // hold are equal.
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
    // Null-safe comparison: two null dataModels are equal, but one null and one non-null are not.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add 1 or 0 to match equals, which compares presence only. For example, with a
    // super hash of 1, no listeners and a null dataModel, the result is 31^5 = 28629151.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows dataModel, then appends the superclass's own text.
    return "ScheduleOpenHeaderModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when the caller sets no layout.
    return R.layout.schedule_open_header;
  }
}
