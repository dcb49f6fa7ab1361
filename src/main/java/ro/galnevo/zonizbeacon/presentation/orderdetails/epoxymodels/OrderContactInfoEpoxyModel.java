/*
 * Describes the contact-info row for an order, built from an OrderConfirmState.ContactInfoGroup
 * and bound to the order_details_contact_info layout. The flow matches the other detail rows:
 * setters guard writes with onMutation, addTo takes a hash snapshot, and the pre- and post-bind
 * hooks throw if that hash has moved. Equality joins the parent's fields, the presence of each
 * listener and dataModel compared by value.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import orderconfirm.model.OrderConfirmState;

public class OrderContactInfoEpoxyModel extends OrderContactInfo implements GeneratedModel<ViewBindingHolder>, OrderContactInfoModelBuilder {
  /**
   * Optional hooks; when null, the matching lifecycle call does nothing extra.
   */
  private OnModelBoundListener<OrderContactInfoEpoxyModel, ViewBindingHolder> onModelBoundListener_Epoxy;

  private OnModelUnboundListener<OrderContactInfoEpoxyModel, ViewBindingHolder> onModelUnboundListener_Epoxy;

  private OnModelVisibilityStateChangedListener<OrderContactInfoEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener_Epoxy;

  private OnModelVisibilityChangedListener<OrderContactInfoEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener_Epoxy;

  @Override
  public OrderContactInfoEpoxyModel setDataModel(OrderConfirmState.ContactInfoGroup dataModel) {
    // Marks the model as changing before the new group is stored, so a model that Epoxy has locked
    // keeps its previous value.
    onMutation();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    if (onModelBoundListener_Epoxy != null) {
      onModelBoundListener_Epoxy.onModelBound(this, object, position);
    }
    // The validation comes last, so it also sees any change made by the bound listener.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
    // Catches edits made between addTo and binding, measured against the hash saved in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OrderContactInfoEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderContactInfoEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  @Override
  public OrderContactInfoEpoxyModel setModelKey(java.lang.CharSequence modelKey) {
    // The key is hashed into the model id and kept nowhere else. Equal keys give equal ids.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The parent unbinds first, and only then does the optional listener get the holder.
    super.unbind(object);
    if (onModelUnboundListener_Epoxy != null) {
      onModelUnboundListener_Epoxy.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The recorded hash is what handlePreBind and handlePostBind test, so it must be taken after
    // the parent has added the model.
    addWithDebugValidation(controller);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_details_contact_info;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderContactInfoEpoxyModel)) return false;
    // A different id or other parent state makes the models unequal before the local fields are
    // read.
    if (!super.equals(o)) return false;
    OrderContactInfoEpoxyModel that = (OrderContactInfoEpoxyModel) o;
    // Only whether each listener is set matters; two distinct non-null listeners compare equal.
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
    // A null dataModel equals only another null one.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, with parent hash h, all listeners null and a null dataModel, each step adds 0,
    // so the result is h*31^5 = h*28629151, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener fields do not appear in this text.
    return "OrderContactInfo_{" +
        "dataModel=" + dataModel +
        "}" + super.toString();
  }
}
