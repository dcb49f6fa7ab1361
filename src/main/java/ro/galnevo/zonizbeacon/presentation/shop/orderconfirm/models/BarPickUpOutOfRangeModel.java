/*
 * Epoxy model over BarPickUpOutOfRangeUiModel that carries two values, an out-of-range flag and a
 * PublishSubject of UiEvent, and inflates R.layout.location_error. The data setters call
 * onMutation and then store through the superclass. addTo records the model so that handlePreBind
 * and handlePostBind can check its hash has not changed since the add. equals and hashCode cover
 * the subject, the flag and whether each listener field is set, and these make up the state that
 * those checks compare.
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
 * Epoxy model for the bar pickup check-again item.
 */
public class BarPickUpOutOfRangeModel extends BarPickUpOutOfRangeUiModel
    implements GeneratedModel<ViewBindingHolder>, BarPickUpOutOfRangeModelBuilder {
  /**
   * Passed this model, the holder and the position by handlePostBind; equals and hashCode only
   * look at whether it is null.
   */
  private OnModelBoundListener<BarPickUpOutOfRangeModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  /**
   * Holds an OnModelUnboundListener, which unbind calls after the base unbind.
   */
  private OnModelUnboundListener<BarPickUpOutOfRangeModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityStateChangedListener<BarPickUpOutOfRangeModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityChangedListener<BarPickUpOutOfRangeModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

  /**
   * Delegates to the superclass getter; equals, hashCode and toString read the flag through it.
   */
  @Override
  public boolean getOutOfRange() {
    return super.getOutOfRange();
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs first, then the listener, if set, gets this model and the holder.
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
   * When Epoxy debug validation is on, fails before the bind if a setter changed the hash after
   * addTo recorded it.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Delegates to EpoxyModel.id(long) and returns this typed as this model for chaining.
   */
  @Override
  public BarPickUpOutOfRangeModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Goes to id(CharSequence) without onMutation(), unlike the two data setters.
   */
  @Override
  public BarPickUpOutOfRangeModel setId(CharSequence text) {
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
   * onMutation() runs before the field changes, as in every data setter here. The value lands in
   * outOfRange and is printed under the pickupOutOfRange label.
   */
  @Override
  public BarPickUpOutOfRangeModel setPickupOutOfRange(boolean outOfRange) {
    onMutation();
    super.setOutOfRange(outOfRange);
    return this;
  }

  /**
   * Stores the subject through setActionSubject after onMutation. Because equals covers the
   * subject, passing one that is not equal to the old one makes the model unequal.
   */
  @Override
  public BarPickUpOutOfRangeModel setUiEvent(PublishSubject<UiEvent> actionSubject) {
    onMutation();
    super.setActionSubject(actionSubject);
    return this;
  }

  /**
   * On top of super.equals and listener nullness, compares the subject with a null-safe equals and
   * the flag by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BarPickUpOutOfRangeModel)) return false;
    if (!super.equals(o)) return false;
    BarPickUpOutOfRangeModel that = (BarPickUpOutOfRangeModel) o;
    if ((boundListener_Epoxy_GeneratedModel == null) != (that.boundListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityStateChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((unboundListener_Epoxy_GeneratedModel == null) != (that.unboundListener_Epoxy_GeneratedModel == null)) return false;
    if (getActionSubject() != null ? !getActionSubject().equals(that.getActionSubject()) : that.getActionSubject() != null) return false;
    if (getOutOfRange() != that.getOutOfRange()) return false;
    return true;
  }

  /**
   * With all listeners and the subject null and outOfRange true, the result is super.hashCode()
   * times 887503681 (31^6) plus 1. With the flag false the last term is 0. Arithmetic wraps on int
   * overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (getActionSubject() != null ? getActionSubject().hashCode() : 0);
    result = 31 * result + (getOutOfRange() ? 1 : 0);
    return result;
  }

  /**
   * Prints the subject under uiEvent and the flag under pickupOutOfRange, then the superclass
   * string.
   */
  @Override
  public String toString() {
    return "BarPickUpOutOfRangeUiModel_{" +
        "uiEvent=" + getActionSubject() +
        ", pickupOutOfRange=" + getOutOfRange() +
        "}" + super.toString();
  }

  /**
   * The layout Epoxy inflates when no other layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.location_error;
  }
}
