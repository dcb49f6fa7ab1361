/*
 * Epoxy model for the cart's contact section on the order_address layout. Chained setters store a
 * CartUIItem.ContactInfoGroup and three TextWatchers (phone, name, address) on the base class,
 * each calling onMutation first. After addTo registers the model with a controller, handlePreBind
 * and handlePostBind check that hashCode has not moved since. equals and hashCode cover the data,
 * the watchers and which listener fields are set, so any of these changed after adding is caught
 * at bind.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.text.TextWatcher;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Binds through a ViewBindingHolder, and every TextFieldBuilder setter returns this so a
 * controller can chain them.
 */
public class ContactInfoGroupModel extends ContactInfoGroup
        implements GeneratedModel<ViewBindingHolder>,
        TextFieldBuilder {
  /**
   * Only whether each listener field is null counts in equals and hashCode. handlePostBind calls
   * this one, and unbind calls onModelBoundListener_EpoxyGeneratedModel, which holds the unbound
   * listener.
   */
  private OnModelBoundListener<ContactInfoGroupModel, ViewBindingHolder> onBindListener_EpoxyGeneratedModel;
  private OnModelUnboundListener<ContactInfoGroupModel, ViewBindingHolder> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ContactInfoGroupModel, ViewBindingHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ContactInfoGroupModel, ViewBindingHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * The address text watcher is stored as the address watcher, so getAddressWatcher returns it.
   */
  @Override
  public ContactInfoGroupModel setAddressTextWatcher(TextWatcher addressTextWatcher) {
    // onMutation runs before the write so Epoxy can refuse a change to a model that is already in
    // a controller.
    onMutation();
    super.setAddressWatcher(addressTextWatcher);
    return this;
  }

  @Override
  public ContactInfoGroupModel setFieldData(CartUIItem.ContactInfoGroup fieldData) {
    // Writes the inherited dataModel directly. null is accepted, and equals treats it as matching
    // only another null.
    onMutation();
    this.dataModel = fieldData;
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // The bound listener runs before the hash check, so a listener that changes the model is
    // reported with the bind-call message.
    OnModelBoundListener<ContactInfoGroupModel, ViewBindingHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_address;
  }

  @Override
  public void addTo(EpoxyController holder) {
    // super.addTo must come first: addWithDebugValidation then records hashCode as the baseline
    // that both bind hooks compare against.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, ViewBindingHolder object, int position) {
    // A setter called between adding and binding, such as setNameTextWatcher, changes hashCode and
    // fails here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ContactInfoGroupModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContactInfoGroupModel setItemId(CharSequence titleString) {
    // Epoxy's id(CharSequence) derives the numeric id from the text, so two rows given the same
    // titleString share an id.
    super.id(titleString);
    return this;
  }

  /**
   * The name text watcher becomes the name watcher.
   */
  @Override
  public ContactInfoGroupModel setNameTextWatcher(TextWatcher nameTextWatcher) {
    onMutation();
    super.setNameWatcher(nameTextWatcher);
    return this;
  }

  /**
   * The phone text watcher feeds the phone watcher.
   */
  @Override
  public ContactInfoGroupModel setPhoneTextWatcher(TextWatcher phoneTextWatcher) {
    // Watchers are compared with their own equals, so a new TextWatcher instance on each rebuild
    // makes the model differ from the previous one and forces a rebind.
    onMutation();
    super.setPhoneWatcher(phoneTextWatcher);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The base unbind runs before the listener, so the listener sees the holder after that work.
    super.unbind(object);
    OnModelUnboundListener<ContactInfoGroupModel, ViewBindingHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Listeners count only by presence: two different non-null bound listeners still match.
    if (o == this) return true;
    if (!(o instanceof ContactInfoGroupModel)) return false;
    if (!super.equals(o)) return false;
    ContactInfoGroupModel that = (ContactInfoGroupModel) o;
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
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    if ((getPhoneWatcher() != null ? !getPhoneWatcher().equals(that.getPhoneWatcher()) : that.getPhoneWatcher() != null)) {
      return false;
    }
    if ((getNameWatcher() != null ? !getNameWatcher().equals(that.getNameWatcher()) : that.getNameWatcher() != null)) {
      return false;
    }
    if ((getAddressWatcher() != null ? !getAddressWatcher().equals(that.getAddressWatcher()) : that.getAddressWatcher() != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each term multiplies by 31 in int arithmetic that wraps on overflow. With base hash h and
    // every field null, the result is h times 31 to the 8th, wrapped to 32 bits.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    result = 31 * result + (getPhoneWatcher() != null ? getPhoneWatcher().hashCode() : 0);
    result = 31 * result + (getNameWatcher() != null ? getNameWatcher().hashCode() : 0);
    result = 31 * result + (getAddressWatcher() != null ? getAddressWatcher().hashCode() : 0);
    return result;
  }

  /**
   * The label reads ContactInfoGroup_, and the watcher labels match the phone, name and address
   * text watcher setters.
   */
  @Override
  public String toString() {
    return "ContactInfoGroup_{"
        + "dataModel=" + dataModel
        + ", phoneTextWatcher=" + getPhoneWatcher()
        + ", nameTextWatcher=" + getNameWatcher()
        + ", addressTextWatcher=" + getAddressWatcher()
        + "}"
        + super.toString();
  }
}
