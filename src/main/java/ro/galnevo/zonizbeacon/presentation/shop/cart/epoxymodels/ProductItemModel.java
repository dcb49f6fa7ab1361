/*
 * Epoxy list model for one product row, backed by a ProductRowModel. The controller sets an id and
 * the row data through chained setters and then adds the model; Epoxy creates the holder, binds it
 * and later unbinds it. setUiItem calls onMutation first. Both bind hooks fail if the hashCode
 * differs from the one recorded at addTo. Equality compares the row data by value and the
 * listeners by presence, which lets Epoxy skip rebinding unchanged products.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel;

public class ProductItemModel extends ProductItem
  implements GeneratedModel<ProductItem.ProductItemHolder>, ProductItemBuilder {
  /**
   * No method in this class assigns these listeners; the null checks skip them while they stay
   * null.
   */
  private OnModelBoundListener<ProductItemModel, ProductItem.ProductItemHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ProductItemModel, ProductItem.ProductItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ProductItemModel, ProductItem.ProductItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ProductItemModel, ProductItem.ProductItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected ProductItem.ProductItemHolder createNewHolder(ViewParent parent) {
    // The parent view is ignored; a new holder is returned on each call.
    return new ProductItemHolder();
  }

  @Override
  public void handlePostBind(final ProductItem.ProductItemHolder object, final int position_epoxyGeneratedModel) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position_epoxyGeneratedModel);
    }
    // Placed after the bound listener so that edits made during bind fail the hashCode check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_epoxyGeneratedModel);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel, final ProductItem.ProductItemHolder object,
    final int position_epoxyGeneratedModel) {
    // Detects changes made between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @Override
  public ProductItemModel id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProductItemModel setItemId(final CharSequence key) {
    // The key becomes the model id; Epoxy pairs old and new rows by it, so each product needs its
    // own key.
    super.id(key);
    return this;
  }

  @Override
  public ProductItemModel setUiItem(final ProductRowModel uiItem) {
    // onMutation guards the write, so a product change after adding must be expressed as a new
    // model.
    onMutation();
    this.uiItem = uiItem;
    return this;
  }

  @Override
  public void unbind(final ProductItem.ProductItemHolder object) {
    // The base unbind runs first, then the unbound listener if set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    // Adding comes first, then addWithDebugValidation records the state used by the validate
    // calls.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProductItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ProductItemModel that = (ProductItemModel) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe value comparison of the row data, the only content that marks the row as changed.
    if (uiItem != null ? !uiItem.equals(that.uiItem) : that.uiItem != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // With no listeners and a null uiItem, the result is super.hashCode() multiplied by 31 five
    // times, with int overflow wrapping.
    result = 31 * result + (uiItem != null ? uiItem.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductItem_{" +
      "uiItem=" + uiItem +
      "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout inflated for this row when no other layout is set.
    return R.layout.product_item;
  }
}
