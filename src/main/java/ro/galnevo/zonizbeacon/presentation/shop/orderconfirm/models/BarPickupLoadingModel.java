/*
 * Epoxy model over BarPickupLoadingUiModel that holds no data of its own and inflates
 * R.layout.location_anim. It adds only Epoxy handling: typed id setters for chaining, the bound
 * and unbound listener calls, and the debug check that the model's hash is unchanged since it was
 * added. That check is set up in addTo and run in handlePreBind and handlePostBind. equals and
 * hashCode add only whether each listener field is set.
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

public class BarPickupLoadingModel extends BarPickupLoadingUiModel
    implements GeneratedModel<ViewBindingHolder>, BarPickupLoadingModelBuilder {
  /**
   * Passed this model, the holder and the position by handlePostBind; equals and hashCode only
   * look at whether it is null.
   */
  private OnModelBoundListener<BarPickupLoadingModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  /**
   * Holds an OnModelUnboundListener, which unbind calls after the base unbind.
   */
  private OnModelUnboundListener<BarPickupLoadingModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityStateChangedListener<BarPickupLoadingModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityChangedListener<BarPickupLoadingModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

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
   * When Epoxy debug validation is on, fails before the bind if the hash recorded in addTo no
   * longer matches.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Delegates to EpoxyModel.id(long) and returns this typed as this model for chaining.
   */
  @Override
  public BarPickupLoadingModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The id goes to id(CharSequence) and returns this for chaining. This model has no other setter.
   */
  @Override
  public BarPickupLoadingModel setId(CharSequence text) {
    super.id(text);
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
   * Equal only if super.equals holds and each listener is null in both models or set in both.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BarPickupLoadingModel)) return false;
    if (!super.equals(o)) return false;
    BarPickupLoadingModel that = (BarPickupLoadingModel) o;
    if ((boundListener_Epoxy_GeneratedModel == null) != (that.boundListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityStateChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((unboundListener_Epoxy_GeneratedModel == null) != (that.unboundListener_Epoxy_GeneratedModel == null)) return false;
    return true;
  }

  /**
   * With all four listeners null the result is super.hashCode() times 923521 (31^4), since each
   * null adds 0 after a multiply by 31; arithmetic wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * Prints the label with an empty field list, then the superclass string.
   */
  @Override
  public String toString() {
    return "BarPickupLoadingUiModel_{" +
        "}" + super.toString();
  }

  /**
   * The layout Epoxy inflates when no other layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.location_anim;
  }
}
