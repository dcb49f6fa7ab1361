/*
 * Describes a separator row with no data of its own, bound to the order_details_separator_model
 * layout through a ViewBindingHolder. Its state is only what the parent holds, such as the id set
 * through setModelKey or id, plus which of four optional callbacks are present. addTo saves a
 * hash, and the bind hooks compare against it. Because there is no data field, two separators with
 * the same id and the same listener presence are equal and look unchanged to Epoxy's diffing.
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

public class OrderDetailsSeparatorEpoxyModel extends OrderDetailsSeparator implements GeneratedModel<ViewBindingHolder>, OrderDetailsSeparatorModelBuilder {
  /**
   * Each callback fires only when set, and equality notes only whether it is null.
   */
  private OnModelBoundListener<OrderDetailsSeparatorEpoxyModel, ViewBindingHolder> onModelBoundListener_Epoxy;

  private OnModelUnboundListener<OrderDetailsSeparatorEpoxyModel, ViewBindingHolder> onModelUnboundListener_Epoxy;

  private OnModelVisibilityStateChangedListener<OrderDetailsSeparatorEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener_Epoxy;

  private OnModelVisibilityChangedListener<OrderDetailsSeparatorEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener_Epoxy;

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // The bound listener is called before the post-bind check, so state it changes is caught by
    // that check.
    if (onModelBoundListener_Epoxy != null) {
      onModelBoundListener_Epoxy.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
    // With no data fields, a change between addTo and bind can only come from parent state or
    // listener presence.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OrderDetailsSeparatorEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderDetailsSeparatorEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  /**
   * This is the builder's only setter, so the id is the only value a caller can vary.
   */
  @Override
  public OrderDetailsSeparatorEpoxyModel setModelKey(java.lang.CharSequence modelKey) {
    // The key is hashed into the model id. Separators given equal keys share an id.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The parent unbinds first, then the listener runs if one is set.
    super.unbind(object);
    if (onModelUnboundListener_Epoxy != null) {
      onModelUnboundListener_Epoxy.onModelUnbound(this, object);
    }
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_details_separator_model;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo, because the bind hooks check against the hash recorded here.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderDetailsSeparatorEpoxyModel)) return false;
    // The parent comparison carries nearly all of the weight here, since no row data follows it.
    if (!super.equals(o)) return false;
    OrderDetailsSeparatorEpoxyModel that = (OrderDetailsSeparatorEpoxyModel) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    // For example, with parent hash h and no listeners, the four steps give h*31^4 = h*923521,
    // with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_Epoxy != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_Epoxy != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because the separator has no fields to print.
    return "OrderDetailsSeparator_{" +
        "}" + super.toString();
  }
}
