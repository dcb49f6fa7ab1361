/*
 * Epoxy list model for the payment option row. It holds the selected ShopNavigation value, an
 * integer pair for the text, and a UiEvent subject that it hands to the parent's selection
 * handling. The controller fills these through chained setters and then adds the model. Each
 * setter calls onMutation first, and the bind hooks fail if the hashCode moved after addTo. Unlike
 * the address model, equality compares the subject with its equals method rather than by presence
 * alone.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Pair;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PaymentOptionModel extends PaymentOption
  implements GeneratedModel<ViewBindingHolder>, PaymentOptionBuilder {
  /**
   * No method here assigns these listeners; they take part in equals and hashCode only through
   * whether they are null.
   */
  private OnModelBoundListener<PaymentOptionModel, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentOptionModel, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentOptionModel, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentOptionModel, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(final ViewBindingHolder object) {
    // The base unbind runs first, then the unbound listener if set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, final int position_epoxyGeneratedModel) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position_epoxyGeneratedModel);
    }
    // Runs after the bound listener, so a change made by that listener during bind fails the
    // hashCode check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_epoxyGeneratedModel);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel, final ViewBindingHolder object,
    final int position_epoxyGeneratedModel) {
    // Detects changes made between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @Override
  public PaymentOptionModel id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentOptionModel setItemId(final CharSequence key) {
    // The key becomes the model id that Epoxy uses to match this row between builds.
    super.id(key);
    return this;
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    // Adding comes first, then addWithDebugValidation records the state that the validate calls
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public PaymentOptionModel setSelectedType(final ShopNavigation selectedType) {
    // onMutation guards each write, so a selection change on a model already added must go through
    // a new model.
    onMutation();
    this.selectedType = selectedType;
    return this;
  }

  @Override
  public PaymentOptionModel setTextOption(final Pair<Integer, Integer> textOption) {
    onMutation();
    this.textOption = textOption;
    return this;
  }

  @Override
  public PaymentOptionModel setUiEvents(final PublishSubject<UiEvent> uiEvents) {
    onMutation();
    // The subject is stored by the parent class and read back through getSelectionSubject for
    // equality, hashing and toString.
    super.setSelectionSubject(uiEvents);
    return this;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaymentOptionModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentOptionModel that = (PaymentOptionModel) o;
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
    // A different selectedType makes the models unequal, which is how a switch between the two
    // options reaches the view on rebind.
    if (selectedType != null ? !selectedType.equals(that.selectedType) : that.selectedType != null) {
      return false;
    }
    if (textOption != null ? !textOption.equals(that.textOption) : that.textOption != null) {
      return false;
    }
    // The subject is compared with its own equals, so handing in a different subject instance can
    // make Epoxy treat the row as changed.
    if (getSelectionSubject() != null ? !getSelectionSubject().equals(that.getSelectionSubject()) : that.getSelectionSubject() != null) {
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
    result = 31 * result + (selectedType != null ? selectedType.hashCode() : 0);
    result = 31 * result + (textOption != null ? textOption.hashCode() : 0);
    // Hashes the subject with its own hashCode, consistent with the equals check above.
    result = 31 * result + (getSelectionSubject() != null ? getSelectionSubject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentOption_{" +
      "selectedType=" + selectedType +
      ", textOption=" + textOption +
      ", uiEvents=" + getSelectionSubject() +
      "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout inflated for this row when no other layout is set.
    return R.layout.two_option_switch;
  }
}
