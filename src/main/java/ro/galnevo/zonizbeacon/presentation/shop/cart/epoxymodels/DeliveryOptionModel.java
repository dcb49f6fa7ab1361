package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;
import com.galnevo.zoniz.data.shop.DeliveryType;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import app.viewstate.UiEvent;

/**
 * Delivery option row. selectedType, the options list and the selection subject all take part in
 * equals, so a change in any of them makes the row differ from its earlier model.
 */
public class DeliveryOptionModel extends DeliveryOption
        implements a0_2<ViewBindingHolder>,
        DeliveryOptionBuilder {
  private m0_2<DeliveryOptionModel, ViewBindingHolder> onBindListener_EpoxyGeneratedModel;
  private q0_2<DeliveryOptionModel, ViewBindingHolder> onModelBoundListener_EpoxyGeneratedModel;
  private s0_2<DeliveryOptionModel, ViewBindingHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private r0_2<DeliveryOptionModel, ViewBindingHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  @Override
  public DeliveryOptionModel setDeliveryTypesWithStrings(List<? extends Pair<? extends DeliveryType, Integer>> deliveryTypesWithStrings) {
    l2();
    super.setOptions(deliveryTypesWithStrings);
    return this;
  }

  @Override
  public void E(ViewBindingHolder object, int position) {
    m0_2<DeliveryOptionModel, ViewBindingHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  protected int Y1() {
    return R.layout.cart_delivery_option;
  }

  @Override
  public void D1(z_2 controller, ViewBindingHolder object, int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void S1(p_2 holder) {
    super.S1(holder);
    T1(holder);
  }

  @Override
  public DeliveryOptionModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public DeliveryOptionModel setId(CharSequence id) {
    super.g2(id);
    return this;
  }

  /**
   * selectedType is written directly. A null here equals only another null.
   */
  @Override
  public DeliveryOptionModel setSelectedType(DeliveryType selectedType) {
    l2();
    this.selectedType = selectedType;
    return this;
  }

  /**
   * The uiEvents subject is stored as the selection subject. It is compared with equals, unlike in
   * MutableProductItemModel, which checks only whether its subject is set.
   */
  @Override
  public DeliveryOptionModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
    l2();
    super.setSelectionSubject(uiEvents);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder object) {
    super.s2(object);
    q0_2<DeliveryOptionModel, ViewBindingHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object);
    }
  }

  /**
   * Listener fields compare by presence only. The options list compares with List.equals, so two
   * lists with equal pairs in the same order match even when they are different instances.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DeliveryOptionModel)) return false;
    if (!super.equals(o)) return false;
    DeliveryOptionModel that = (DeliveryOptionModel) o;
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
    if (selectedType != null ? !selectedType.equals(that.selectedType) : that.selectedType != null) {
      return false;
    }
    if ((getOptions() != null ? !getOptions().equals(that.getOptions()) : that.getOptions() != null)) {
      return false;
    }
    if ((getSelectionSubject() != null ? !getSelectionSubject().equals(that.getSelectionSubject()) : that.getSelectionSubject() != null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same seven fields as equals, in the same order, so keep the two in step. A null
   * selectedType, list or subject each adds 0 after the multiply by 31.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (selectedType != null ? selectedType.hashCode() : 0);
    result = 31 * result + (getOptions() != null ? getOptions().hashCode() : 0);
    result = 31 * result + (getSelectionSubject() != null ? getSelectionSubject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DeliveryOption_{"
        + "selectedType=" + selectedType
        + ", deliveryTypesWithStrings=" + getOptions()
        + ", uiEvents=" + getSelectionSubject()
        + "}"
        + super.toString();
  }
}
