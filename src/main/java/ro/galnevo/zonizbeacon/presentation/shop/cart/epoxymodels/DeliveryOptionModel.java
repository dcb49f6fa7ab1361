/*
 * Epoxy model for a delivery choice on the two_option_switch layout. It holds the selected
 * DeliveryType, a list of DeliveryType and Integer pairs stored as the base class's options, and a
 * UiEvent PublishSubject stored as its selection subject. Each setter except the id ones calls
 * onMutation before writing. All three values, plus which listener fields are set, feed equals and
 * hashCode. The bind hooks compare that hash with the one taken in addTo.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.galnevo.zoniz.data.shop.DeliveryType;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import app.viewstate.UiEvent;

public class DeliveryOptionModel extends DeliveryOption
        implements GeneratedModel<ViewBindingHolder>,
        DeliveryOptionBuilder {
  /**
   * These listener fields are compared only for null in equals and hashCode, never by identity.
   */
  private OnModelBoundListener<DeliveryOptionModel, ViewBindingHolder> onBindListener_EpoxyGeneratedModel;
  private OnModelUnboundListener<DeliveryOptionModel, ViewBindingHolder> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DeliveryOptionModel, ViewBindingHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DeliveryOptionModel, ViewBindingHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  @Override
  public DeliveryOptionModel setDeliveryTypesWithStrings(List<? extends Pair<? extends DeliveryType, Integer>> deliveryTypesWithStrings) {
    onMutation();
    // The list is passed to setOptions as given. equals later compares it element by element, so a
    // rebuilt list with equal pairs in the same order keeps the model equal.
    super.setOptions(deliveryTypesWithStrings);
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // Runs the bound listener before validating, so a mutation made inside the listener is caught.
    OnModelBoundListener<DeliveryOptionModel, ViewBindingHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.two_option_switch;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
    // Detects a change to the selection, the options or the subject made after addTo and before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController holder) {
    // The hash snapshot is taken only after super.addTo has placed the model in the controller.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  public DeliveryOptionModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryOptionModel setId(CharSequence id) {
    // Sets only the id, without onMutation.
    super.id(id);
    return this;
  }

  @Override
  public DeliveryOptionModel setSelectedType(DeliveryType selectedType) {
    onMutation();
    // Stored directly on the field. A null selection compares equal only to another null.
    this.selectedType = selectedType;
    return this;
  }

  @Override
  public DeliveryOptionModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
    onMutation();
    // Unlike the event subject in MutableProductItemModel, this subject is compared with equals
    // rather than by presence alone, so a different subject object can make the model differ.
    super.setSelectionSubject(uiEvents);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The base unbind comes first, then the optional unbound listener.
    super.unbind(object);
    OnModelUnboundListener<DeliveryOptionModel, ViewBindingHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DeliveryOptionModel)) return false;
    // The base fields must match before the listener and data checks run.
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

  @Override
  public int hashCode() {
    // Seven terms follow the base hash. With all fields null, the result is the base hash times 31
    // to the 7th, wrapped to an int.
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
    // The labels use the builder's parameter names, so the options print as
    // deliveryTypesWithStrings and the subject as uiEvents.
    return "DeliveryOption_{"
        + "selectedType=" + selectedType
        + ", deliveryTypesWithStrings=" + getOptions()
        + ", uiEvents=" + getSelectionSubject()
        + "}"
        + super.toString();
  }
}
