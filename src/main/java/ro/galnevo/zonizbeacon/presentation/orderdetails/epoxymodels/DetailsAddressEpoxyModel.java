/*
 * Describes one address row for an Epoxy list: it holds an OrderConfirmState.AddressModel and a
 * PublishSubject of UiEvent, and binds the order_details_address layout through a
 * ViewBindingHolder. Setters call onMutation before writing, so Epoxy can refuse changes once the
 * model sits in a controller. addTo records the state that handlePreBind and handlePostBind later
 * check with validateStateHasNotChangedSinceAdded. equals and hashCode drive both that check and
 * Epoxy's diffing; they compare dataModel by value, but the listeners and the click subject only
 * by whether they are present.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import orderconfirm.model.OrderConfirmState;

public class DetailsAddressEpoxyModel extends DetailsAddressModel implements GeneratedModel<ViewBindingHolder>, DetailsAddressModelBuilder {
  /**
   * Each callback is invoked only when non-null, and equality looks only at whether it is set.
   */
  private OnModelBoundListener<DetailsAddressEpoxyModel, ViewBindingHolder> onModelBoundListener_Epoxy;

  private OnModelUnboundListener<DetailsAddressEpoxyModel, ViewBindingHolder> onModelUnboundListener_Epoxy;

  private OnModelVisibilityStateChangedListener<DetailsAddressEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener_Epoxy;

  private OnModelVisibilityChangedListener<DetailsAddressEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener_Epoxy;

  @Override
  public void unbind(ViewBindingHolder object) {
    // The parent's unbind finishes before the listener hears about the holder.
    super.unbind(object);
    if (onModelUnboundListener_Epoxy != null) {
      onModelUnboundListener_Epoxy.onModelUnbound(this, object);
    }
  }

  @Override
  public DetailsAddressEpoxyModel setDataModel(OrderConfirmState.AddressModel dataModel) {
    // onMutation comes before the write, so a rejected change leaves the old dataModel in place.
    onMutation();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    if (onModelBoundListener_Epoxy != null) {
      onModelBoundListener_Epoxy.onModelBound(this, object, position);
    }
    // The check runs after the listener, so a listener that alters hashed state during bind is
    // reported here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The snapshot is taken after super.addTo, and both bind checks compare the current hash
    // against it.
    addWithDebugValidation(controller);
  }

  @Override
  public DetailsAddressEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DetailsAddressEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  @Override
  public DetailsAddressEpoxyModel setModelKey(java.lang.CharSequence modelKey) {
    // The key is hashed into the model id and kept nowhere else. Equal keys give equal ids.
    super.id(modelKey);
    return this;
  }

  @Override
  public DetailsAddressEpoxyModel setEventSubject(PublishSubject<UiEvent> clickSubject) {
    onMutation();
    // equals and hashCode only test whether getClickSubject is null, so swapping one subject for
    // another keeps two models equal and gives Epoxy no diff to act on.
    super.setClickSubject(clickSubject);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_details_address;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DetailsAddressEpoxyModel)) return false;
    // super.equals covers the parent's fields, such as the id set through id or setModelKey.
    if (!super.equals(o)) return false;
    DetailsAddressEpoxyModel that = (DetailsAddressEpoxyModel) o;
    if ((onModelBoundListener_Epoxy == null) != (that.onModelBoundListener_Epoxy == null)) {
      return false;
    }
    if ((onModelUnboundListener_Epoxy == null) != (that.onModelUnboundListener_Epoxy == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_Epoxy == null) != (that.onModelVisibilityStateChangedListener_Epoxy == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_Epoxy == null) != (that.onModelVisibilityChangedListener_Epoxy == null)) {
      return false;
    }
    // Two null dataModels match, while a null and a non-null one do not.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    if ((getClickSubject() == null) != (that.getClickSubject() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field. For example, with parent hash h, no listeners, a null
    // dataModel and a click subject set, the result is h*887503681 + 1, where 887503681 is 31^6
    // and int overflow wraps.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    result = 31 * result + (getClickSubject() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners and click subject are left out of the string.
    return "DetailsAddressModel_{" +
        "dataModel=" + dataModel +
        "}" + super.toString();
  }
}
