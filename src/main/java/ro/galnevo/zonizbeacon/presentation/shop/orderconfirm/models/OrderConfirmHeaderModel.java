/*
 * Epoxy model over OrderConfirmHeader that shows one header string in R.layout.simple_text.
 * setOwnerName stores the string as the header text after onMutation, while setId only sets the
 * Epoxy id from its argument. addTo records the model so that handlePreBind and handlePostBind can
 * check its hash, which includes the header text, has not changed since the add. equals, hashCode
 * and toString all read the text through getHeaderText.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the order confirmation header.
 */
public class OrderConfirmHeaderModel extends OrderConfirmHeader
    implements GeneratedModel<ViewBindingHolder>, OrderConfirmHeaderModelBuilder {
  /**
   * Passed this model, the holder and the position by handlePostBind; equals and hashCode only
   * look at whether it is null.
   */
  private OnModelBoundListener<OrderConfirmHeaderModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  /**
   * Holds an OnModelUnboundListener, which unbind calls after the base unbind.
   */
  private OnModelUnboundListener<OrderConfirmHeaderModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityStateChangedListener<OrderConfirmHeaderModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityChangedListener<OrderConfirmHeaderModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

  /**
   * The bound listener, when set, runs before validateStateHasNotChangedSinceAdded, so
   * validateStateHasNotChangedSinceAdded gets the position only after the listener has seen the
   * holder.
   */
  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener_Epoxy_GeneratedModel != null) {
      boundListener_Epoxy_GeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * When Epoxy debug validation is on, fails before the bind if a setter such as setOwnerName ran
   * after addTo recorded the hash.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Delegates to EpoxyModel.id(long) and returns this typed as this model for chaining.
   */
  @Override
  public OrderConfirmHeaderModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Passes the value to id(CharSequence) as the id only. The header text is set by setOwnerName.
   */
  @Override
  public OrderConfirmHeaderModel setId(CharSequence ownerName) {
    super.id(ownerName);
    return this;
  }

  /**
   * onMutation() runs before storing. The name becomes the header text that equals, hashCode and toString
   * read.
   */
  @Override
  public OrderConfirmHeaderModel setOwnerName(String ownerName) {
    onMutation();
    super.setHeaderText(ownerName);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs first; the listener, if set, is told afterwards.
    super.unbind(holder);
    if (visibilityChangedListener_Epoxy_GeneratedModel != null) {
      visibilityChangedListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(EpoxyController holder) {
    // super.addTo adds the model to the controller; addWithDebugValidation then records the hash
    // that the bind checks compare with.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  /**
   * On top of super.equals and listener nullness, compares the header text with a null-safe
   * String.equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderConfirmHeaderModel)) return false;
    if (!super.equals(o)) return false;
    OrderConfirmHeaderModel that = (OrderConfirmHeaderModel) o;
    if ((boundListener_Epoxy_GeneratedModel == null) != (that.boundListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityStateChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((unboundListener_Epoxy_GeneratedModel == null) != (that.unboundListener_Epoxy_GeneratedModel == null)) return false;
    if (getHeaderText() != null ? !getHeaderText().equals(that.getHeaderText()) : that.getHeaderText() != null) return false;
    return true;
  }

  /**
   * With every listener null and header text "A", whose String hash is 65, the result is
   * super.hashCode() times 28629151 (31^5) plus 65. A null text adds 0. Arithmetic wraps on int
   * overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (getHeaderText() != null ? getHeaderText().hashCode() : 0);
    return result;
  }

  /**
   * Prints the header text under the ownerName label, then the superclass string.
   */
  @Override
  public String toString() {
    return "OrderConfirmHeader_{" +
        "ownerName=" + getHeaderText() +
        "}" + super.toString();
  }

  /**
   * The layout Epoxy inflates when no other layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.simple_text;
  }
}
