package ro.galnevo.zonizbeacon.presentation.schedule.models.epoxy;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for a schedule row; listeners only take part in equality by presence.
 */
public class ScheduleRowEpoxyModel extends ScheduleRowModel implements a0_2<ViewBindingHolder>, ScheduleRowModelBuilder {
  private m0_2<ScheduleRowEpoxyModel, ViewBindingHolder> boundListener;

  private q0_2<ScheduleRowEpoxyModel, ViewBindingHolder> unboundListener;

  private s0_2<ScheduleRowEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  private r0_2<ScheduleRowEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public ScheduleRowEpoxyModel dataModel(
      gg.a_2.b_2 dataModel) {
    l2();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "UnnecessaryLocalVariable"
  })
  public void E(final ViewBindingHolder holder, final int position) {
    // Copied to a local so the null check and the call use the same listener reference.
    m0_2<ScheduleRowEpoxyModel, ViewBindingHolder> boundListener = this.boundListener;
    if (boundListener != null)  {
      boundListener.a(this, holder, position);
    }
    // Runs after the bound listener, so changes the listener makes to the row fall under this
    // check.
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(z_2 modelCollector, ViewBindingHolder holder,
      int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ScheduleRowEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public ScheduleRowEpoxyModel title(CharSequence title) {
    super.g2(title);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    // The base unbind runs first, then the unbound listener sees the holder.
    super.s2(holder);
    q0_2<ScheduleRowEpoxyModel, ViewBindingHolder> unboundListener = this.unboundListener;
    if (unboundListener != null)  {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 controller) {
    super.S1(controller);
    T1(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ScheduleRowEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleRowEpoxyModel that = (ScheduleRowEpoxyModel) o;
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
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals: listeners add only 1 or 0, and dataModel adds its own hash or 0 when null.
    // With a super hash of 0, no listeners and a null dataModel, the result stays 0.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScheduleRowModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }

  @Override
  protected int Y1() {
    // Layout inflated for each row.
    return R.layout.schedule_row_model;
  }
}
