/*
 * Epoxy model over BarPickupEnableLocationUiModel whose only data is a PublishSubject of UiEvent,
 * set through setUiEvent, and whose layout is R.layout.location_permission_2. addTo records the
 * model, and handlePreBind and handlePostBind then check that its hash is unchanged since the add.
 * equals and hashCode build on the superclass values, adding the subject and whether each listener
 * field is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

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

/**
 * Implements the builder interface so callers can chain setId and setUiEvent, each of which
 * returns this typed as this model.
 */
public class BarPickupEnableLocationModel extends BarPickupEnableLocationUiModel
    implements GeneratedModel<ViewBindingHolder>, BarPickupEnableLocationModelBuilder {
  /**
   * Passed this model, the holder and the position by handlePostBind; equals and hashCode only
   * look at whether it is null.
   */
  private OnModelBoundListener<BarPickupEnableLocationModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  /**
   * Holds an OnModelUnboundListener, which unbind calls after the base unbind.
   */
  private OnModelUnboundListener<BarPickupEnableLocationModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityStateChangedListener<BarPickupEnableLocationModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityChangedListener<BarPickupEnableLocationModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs first; the listener, if set, is told afterwards.
    super.unbind(holder);
    if (visibilityChangedListener_Epoxy_GeneratedModel != null) {
      visibilityChangedListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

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
  public BarPickupEnableLocationModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Goes to id(CharSequence) without onMutation(), unlike setUiEvent.
   */
  @Override
  public BarPickupEnableLocationModel setId(CharSequence text) {
    super.id(text);
    return this;
  }

  @Override
  public void addTo(EpoxyController holder) {
    // super.addTo adds the model to the controller; addWithDebugValidation then records the hash
    // that the bind checks compare with.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  /**
   * onMutation() runs before the subject is stored. Keep that order when adding setters.
   */
  @Override
  public BarPickupEnableLocationModel setUiEvent(PublishSubject<UiEvent> actionSubject) {
    onMutation();
    super.setActionSubject(actionSubject);
    return this;
  }

  /**
   * On top of super.equals and listener nullness, compares the subject with a null-safe equals.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BarPickupEnableLocationModel)) return false;
    if (!super.equals(o)) return false;
    BarPickupEnableLocationModel that = (BarPickupEnableLocationModel) o;
    if ((boundListener_Epoxy_GeneratedModel == null) != (that.boundListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityStateChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((unboundListener_Epoxy_GeneratedModel == null) != (that.unboundListener_Epoxy_GeneratedModel == null)) return false;
    if (getActionSubject() != null ? !getActionSubject().equals(that.getActionSubject()) : that.getActionSubject() != null) return false;
    return true;
  }

  /**
   * With every listener null, the result is super.hashCode() times 28629151 (31^5) plus the
   * subject's hashCode, or plus 0 when the subject is null. Arithmetic wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (getActionSubject() != null ? getActionSubject().hashCode() : 0);
    return result;
  }

  /**
   * Prints the subject under the uiEvent label, then the superclass string.
   */
  @Override
  public String toString() {
    return "BarPickupEnableLocationUiModel_{" +
        "uiEvent=" + getActionSubject() +
        "}" + super.toString();
  }

  /**
   * The layout Epoxy inflates when no other layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.location_permission_2;
  }
}
