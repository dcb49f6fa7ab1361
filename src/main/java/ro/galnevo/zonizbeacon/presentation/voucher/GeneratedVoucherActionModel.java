/*
 * Epoxy model for the voucher action row, drawn with the voucher_action_model layout and a
 * VoucherEpoxyHolder it creates itself. Callers chain id and the three setters from
 * VoucherActionModelBuilder to set the collect flag, the QR flag and a PublishSubject of UiEvent,
 * and each setter writes through a VoucherEpoxyModel setter after onMutation. addTo stores a debug
 * baseline of the model, and both bind hooks then compare the current hashCode against that
 * baseline, so changing any property after adding is reported. Listener fields enter equals and
 * hashCode only as set or unset.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import android.view.ViewParent;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

public class GeneratedVoucherActionModel extends VoucherEpoxyModel implements com.airbnb.epoxy.GeneratedModel<VoucherEpoxyModel.VoucherEpoxyHolder>, VoucherActionModelBuilder {
  private OnModelUnboundListener<GeneratedVoucherActionModel, VoucherEpoxyModel.VoucherEpoxyHolder> unboundListener;

  private com.airbnb.epoxy.OnModelBoundListener<GeneratedVoucherActionModel, VoucherEpoxyModel.VoucherEpoxyHolder> boundListener;

  private OnModelVisibilityChangedListener<GeneratedVoucherActionModel, VoucherEpoxyModel.VoucherEpoxyHolder> visibilityStateChangedListener;

  private OnModelVisibilityStateChangedListener<GeneratedVoucherActionModel, VoucherEpoxyModel.VoucherEpoxyHolder> visibilityChangedListener;

  @Override
  protected VoucherEpoxyModel.VoucherEpoxyHolder createNewHolder(ViewParent parent) {
    // The parent is ignored and a new holder is returned on every call.
    return new VoucherEpoxyModel.VoucherEpoxyHolder();
  }

  @Override
  public void handlePostBind(VoucherEpoxyModel.VoucherEpoxyHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // This check runs after the bound listener, so a listener that changes a property during
    // binding is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, VoucherEpoxyModel.VoucherEpoxyHolder holder,
      int position) {
    // Runs before any bind work, so setters called between addTo and this bind are caught here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherActionModel setImageCollectEnabled(boolean imageCollectEnable) {
    // onMutation() runs before the superclass setter; every setter here keeps that order.
    onMutation();
    super.setCollectEnabled(imageCollectEnable);
    return this;
  }

  @Override
  public GeneratedVoucherActionModel setImageQrEnabled(boolean imageQrEnable) {
    onMutation();
    super.setQrEnabled(imageQrEnable);
    return this;
  }

  @Override
  public GeneratedVoucherActionModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
    onMutation();
    // A null subject is accepted: equals treats two nulls as equal and hashCode adds 0 for it.
    super.setSubject(uiEvents);
    return this;
  }

  @Override
  public GeneratedVoucherActionModel id(long id) {
    // This only narrows the return type, so a chain can still reach the setters after id.
    super.id(id);
    return this;
  }

  @Override
  public GeneratedVoucherActionModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_action_model;
  }

  @Override
  public void unbind(VoucherEpoxyModel.VoucherEpoxyHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController egm) {
    super.addTo(egm);
    // The baseline for the bind checks is taken after super.addTo, from the state the model has at
    // that moment.
    addWithDebugValidation(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherActionModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherActionModel that = (GeneratedVoucherActionModel) o;
    // Listeners count only by presence, so two models with different non-null bound listeners
    // still compare equal, while a model with one and a model without one differ.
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
    if (isCollectEnabled() != that.isCollectEnabled()) {
      return false;
    }
    if (isQrEnabled() != that.isQrEnabled()) {
      return false;
    }
    if (getSubject() != null ? !getSubject().equals(that.getSubject()) : that.getSubject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() = 0 and only boundListener set, this line yields 1,
    // and each of the six later steps multiplies by 31 and adds its own 0, 1 or subject hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (isCollectEnabled() ? 1 : 0);
    result = 31 * result + (isQrEnabled() ? 1 : 0);
    result = 31 * result + (getSubject() != null ? getSubject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The labels follow the setter parameter names, the values come from the superclass getters,
    // and the superclass string follows the closing brace.
    return "VoucherActionModel_{"
        + "imageCollectEnable=" + isCollectEnabled()
        + ", imageQrEnable=" + isQrEnabled()
        + ", uiEvents=" + getSubject()
        + "}"
        + super.toString();
  }
}
