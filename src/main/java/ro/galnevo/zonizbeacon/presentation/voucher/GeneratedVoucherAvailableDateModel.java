package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row model for an available-date item. Its setters return this concrete type so a chain keeps
 * access to all of its methods.
 */
public class GeneratedVoucherAvailableDateModel extends VoucherAvailableDateModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, VoucherAvailableDateModelBuilder {
  private q0_2<GeneratedVoucherAvailableDateModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.m0_2<GeneratedVoucherAvailableDateModel, ViewBindingHolder> boundListener;

  private r0_2<GeneratedVoucherAvailableDateModel, ViewBindingHolder> visibilityStateChangedListener;

  private s0_2<GeneratedVoucherAvailableDateModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void E(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.a(this, holder, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(com.airbnb.epoxy.z_2 viewHolder, ViewBindingHolder holder,
      int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherAvailableDateModel setDataModel(VoucherItem.AvailableDateItem dataModel) {
    // l2() runs before the field is written, and every setter here keeps that order.
    l2();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public GeneratedVoucherAvailableDateModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public GeneratedVoucherAvailableDateModel id(CharSequence key) {
    super.g2(key);
    return this;
  }

  @Override
  protected int Y1() {
    return R.layout.voucher_available_date_model;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    if (unboundListener != null) {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 egm) {
    super.S1(egm);
    T1(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherAvailableDateModel)) {
      return false;
    }
    // The superclass state must match before the fields declared here are compared.
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherAvailableDateModel that = (GeneratedVoucherAvailableDateModel) o;
    // Listeners count only by whether they are set. Two models holding different listener
    // instances still compare equal.
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // Null-safe: two null data models compare equal.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Agrees with equals: a listener adds 1 when set and 0 when null. With every field null and a
    // super hash h, the result is h * 31^5 = h * 28629151, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label is fixed text, so renaming the class leaves it unchanged.
    return "VoucherAvailableDateModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}
