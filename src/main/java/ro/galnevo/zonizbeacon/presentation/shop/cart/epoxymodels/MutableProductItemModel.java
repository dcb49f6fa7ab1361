/*
 * Epoxy model for an editable cart product row on the cart_item layout, bound through a
 * ViewBindingHolder. Setters store a ProductRowModel, an editable flag and a UiEvent
 * PublishSubject on the base class, each after onMutation. setModelKey only sets the id. equals
 * and hashCode use the item, the flag and only whether the subject and each listener field are
 * set. addTo records that hash, and the bind hooks reject later changes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import app.viewstate.UiEvent;

/**
 * Implements no builder interface, so none of its setters override anything.
 */
public class MutableProductItemModel extends MutableProductItem
        implements GeneratedModel<ViewBindingHolder> {
  private OnModelBoundListener<MutableProductItemModel, ViewBindingHolder> onBindListener_EpoxyGeneratedModel;
  private OnModelUnboundListener<MutableProductItemModel, ViewBindingHolder> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MutableProductItemModel, ViewBindingHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MutableProductItemModel, ViewBindingHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    // Records the hash baseline once super.addTo has put the model in the controller.
    addWithDebugValidation(holder);
  }

  public MutableProductItemModel setCanEditOrder(boolean gift) {
    // The flag is read back through isEditable in equals, hashCode and toString, where it prints
    // as canEditOrder. Flipping it after adding fails the bind check.
    onMutation();
    super.setEditable(gift);
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // The listener runs first so that any change it makes is caught by the validation that
    // follows.
    OnModelBoundListener<MutableProductItemModel, ViewBindingHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.cart_item;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
    // Catches setUiItem or setCanEditOrder calls made after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MutableProductItemModel id(long id) {
    super.id(id);
    return this;
  }

  public MutableProductItemModel setModelKey(CharSequence modelKey) {
    // Sets only the id from the key text, without calling onMutation.
    super.id(modelKey);
    return this;
  }

  public MutableProductItemModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
    // Only the presence of the subject counts in equals and hashCode, so replacing one subject
    // with another on rebuild neither breaks equality nor fails the bind-time hash check.
    onMutation();
    super.setEventSubject(uiEvents);
    return this;
  }

  public MutableProductItemModel setUiItem(ProductRowModel item) {
    onMutation();
    // Whether the row counts as changed depends on ProductRowModel's equals and hashCode.
    this.uiItem = item;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // Calls the optional unbound listener after the base unbind.
    super.unbind(object);
    OnModelUnboundListener<MutableProductItemModel, ViewBindingHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MutableProductItemModel)) return false;
    if (!super.equals(o)) return false;
    MutableProductItemModel that = (MutableProductItemModel) o;
    if ((onBindListener_EpoxyGeneratedModel == null) != (that.onBindListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelBoundListener_EpoxyGeneratedModel == null) != (that.onModelBoundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_EpoxyGeneratedModel == null) != (that.onModelUnboundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_EpoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if (uiItem != null ? !uiItem.equals(that.uiItem) : that.uiItem != null) {
      return false;
    }
    if (isEditable() != that.isEditable()) {
      return false;
    }
    // Compares presence only, matching the 1-or-0 term in hashCode.
    if ((getEventSubject() == null) != (that.getEventSubject() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: base hash h, a null item, no listeners, editable true and a subject set give h
    // times 31 to the 7th plus 32. The flag's 1 is multiplied by 31 once more, and the subject
    // adds its own 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (uiItem != null ? uiItem.hashCode() : 0);
    result = 31 * result + (isEditable() ? 1 : 0);
    result = 31 * result + (getEventSubject() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The event subject is left out of the text.
    return "MutableProductItem_{"
        + "uiItem=" + uiItem
        + ", canEditOrder=" + isEditable()
        + "}"
        + super.toString();
  }
}
