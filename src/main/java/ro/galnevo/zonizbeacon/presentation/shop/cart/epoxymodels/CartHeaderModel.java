/*
 * Epoxy list model for the cart header row. The controller sets an id and the header data through
 * chained setters and then adds the model; Epoxy later creates a holder, binds it and unbinds it.
 * Each setter calls onMutation before it writes. The pre-bind and post-bind hooks compare the
 * current hashCode with the one recorded in addTo, so the header data must stay fixed once the
 * model is added. Equality covers the header data and whether each listener is present, and Epoxy
 * uses it to decide whether a row needs rebinding.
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
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public class CartHeaderModel extends HeaderItem
  implements GeneratedModel<HeaderItem.HeaderItemHolder>, CartHeaderBuilder {
  /**
   * No method in this class assigns the four listeners, so the null checks in bind and unbind skip
   * them while they stay null.
   */
  private OnModelBoundListener<CartHeaderModel, HeaderItem.HeaderItemHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CartHeaderModel, HeaderItem.HeaderItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CartHeaderModel, HeaderItem.HeaderItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CartHeaderModel, HeaderItem.HeaderItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The parent view is ignored; each call returns a new holder.
   */
  @Override
  protected HeaderItem.HeaderItemHolder createNewHolder(ViewParent parent) {
    return new HeaderItemHolder();
  }

  @Override
  public void handlePostBind(final HeaderItem.HeaderItemHolder object, final int position_epoxyGeneratedModel) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position_epoxyGeneratedModel);
    }
    // The check runs after the bound listener, so a listener that alters the model during bind
    // changes the hashCode and fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_epoxyGeneratedModel);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel, final HeaderItem.HeaderItemHolder object,
    final int position_epoxyGeneratedModel) {
    // Catches changes made between addTo and bind, before any view is touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @Override
  public CartHeaderModel setHeaderData(final CartUIItem.PlaceholderItem headerData) {
    // onMutation runs before the write, so Epoxy can reject a change to a model that is already in
    // a controller instead of letting it pass unseen.
    onMutation();
    this.header = headerData;
    return this;
  }

  @Override
  public CartHeaderModel id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public CartHeaderModel setItemId(final CharSequence key) {
    // The text key becomes the model id, which Epoxy uses to match this row between model builds.
    super.id(key);
    return this;
  }

  @Override
  public void unbind(final HeaderItem.HeaderItemHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    // The model is added first, then addWithDebugValidation records the state that the two
    // validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CartHeaderModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CartHeaderModel that = (CartHeaderModel) o;
    // Listeners count only by presence, not identity, so replacing one listener with another keeps
    // two models equal.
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
    // Null-safe comparison of the header data, the only content that can mark the row as changed.
    if (header != null ? !header.equals(that.header) : that.header != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals. With no listeners and a null header, the result is
    // super.hashCode() times 31 five times over, with int overflow wrapping.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (header != null ? header.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CartHeader_{" +
      "header=" + header +
      "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout Epoxy inflates for this row when no other layout is set on the model.
    return R.layout.text_view;
  }
}
