package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.e_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class BarPickupEnableLocationModel extends BarPickupEnableLocationUiModel
    implements GeneratedModel<ViewBindingHolder>, BarPickupEnableLocationModelBuilder {
  /**
   * Listeners are compared in equals and hashCode only by whether they are set, never by identity.
   */
  private OnModelBoundListener<BarPickupEnableLocationModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  private OnModelUnboundListener<BarPickupEnableLocationModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private s0_2<BarPickupEnableLocationModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private r0_2<BarPickupEnableLocationModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    if (visibilityChangedListener_Epoxy_GeneratedModel != null) {
      visibilityChangedListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * The bound listener, when set, runs before t2, so t2 gets the position only after the listener
   * has seen the holder.
   */
  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener_Epoxy_GeneratedModel != null) {
      boundListener_Epoxy_GeneratedModel.onModelBound(this, holder, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  /**
   * Only position is used; previouslyBoundModel and holder are ignored.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, ViewBindingHolder holder, int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public BarPickupEnableLocationModel f2(long id) {
    super.f2(id);
    return this;
  }

  /**
   * Goes to g2 without l2(), unlike setUiEvent.
   */
  @Override
  public BarPickupEnableLocationModel setId(CharSequence text) {
    super.g2(text);
    return this;
  }

  @Override
  public void S1(EpoxyController holder) {
    super.S1(holder);
    T1(holder);
  }

  /**
   * l2() runs before the subject is stored. Keep that order when adding setters.
   */
  @Override
  public BarPickupEnableLocationModel setUiEvent(PublishSubject<e_2> actionSubject) {
    l2();
    super.setActionSubject(actionSubject);
    return this;
  }

  /**
   * The action subject is compared with equals, and two null subjects are equal. Listeners count
   * only as set or unset.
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
   * With a super hash of 0 and no listeners, the result is the subject's own hashCode, or 0 when
   * it is null.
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
   * The label is the base class name with an underscore, followed by super.toString().
   */
  @Override
  public String toString() {
    return "BarPickupEnableLocationUiModel_{" +
        "uiEvent=" + getActionSubject() +
        "}" + super.toString();
  }

  @Override
  protected int Y1() {
    return R.layout.barpickup_outofrange_model;
  }
}
