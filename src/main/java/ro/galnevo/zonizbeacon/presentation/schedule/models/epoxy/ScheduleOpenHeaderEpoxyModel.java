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
 * Epoxy model for the schedule open header; listeners only take part in equality by presence.
 */
public class ScheduleOpenHeaderEpoxyModel extends ScheduleOpenHeaderModel implements a0_2<ViewBindingHolder>, ScheduleOpenHeaderModelBuilder {
  private m0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> boundListener;

  private q0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> unboundListener;

  private s0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  private r0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public ScheduleOpenHeaderEpoxyModel dataModel(
      gg.a_2.a_3 dataModel) {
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
    m0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> boundListener = this.boundListener;
    if (boundListener != null)  {
      boundListener.a(this, holder, position);
    }
    // Runs after the bound listener, so changes the listener makes to the model fall under this
    // check.
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(z_2 modelCollector, ViewBindingHolder holder,
      int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ScheduleOpenHeaderEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public ScheduleOpenHeaderEpoxyModel title(CharSequence title) {
    super.g2(title);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    // The base unbind runs first, then the unbound listener sees the holder.
    super.s2(holder);
    q0_2<ScheduleOpenHeaderEpoxyModel, ViewBindingHolder> unboundListener = this.unboundListener;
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
    if (!(o instanceof ScheduleOpenHeaderEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ScheduleOpenHeaderEpoxyModel that = (ScheduleOpenHeaderEpoxyModel) o;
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
    // Mirrors equals: each listener adds 1 or 0, keeping the hash consistent with presence-only
    // comparison. With a super hash of 0, all four listeners set and a null dataModel, the steps
    // give 1, 32, 993, 30784, then 30784*31 = 954304.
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
    return "ScheduleOpenHeaderModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }

  @Override
  protected int Y1() {
    // Layout inflated for this header.
    return R.layout.schedule_open_header;
  }
}
