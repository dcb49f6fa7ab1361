package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.text.TextWatcher;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row model for the contact info group. Its three watchers are stored through the base-class
 * address, name and phone setters, and all three plus dataModel take part in equals and hashCode.
 */
public class ContactInfoGroupModel extends ContactInfoGroup
        implements a0_2<ViewBindingHolder>,
        TextFieldBuilder {
  private m0_2<ContactInfoGroupModel, ViewBindingHolder> onBindListener_EpoxyGeneratedModel;
  private q0_2<ContactInfoGroupModel, ViewBindingHolder> onModelBoundListener_EpoxyGeneratedModel;
  private s0_2<ContactInfoGroupModel, ViewBindingHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private r0_2<ContactInfoGroupModel, ViewBindingHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * The leading watcher is stored as the address watcher, so getAddressWatcher returns it.
   */
  @Override
  public ContactInfoGroupModel setLeadingTextWatcher(TextWatcher leadingTextWatcher) {
    l2();
    super.setAddressWatcher(leadingTextWatcher);
    return this;
  }

  @Override
  public ContactInfoGroupModel setFieldData(CartUIItem.ContactInfoGroup fieldData) {
    l2();
    this.dataModel = fieldData;
    return this;
  }

  @Override
  public void E(ViewBindingHolder object, int position) {
    m0_2<ContactInfoGroupModel, ViewBindingHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  protected int Y1() {
    return R.layout.contact_info_row;
  }

  @Override
  public void S1(p_2 holder) {
    super.S1(holder);
    T1(holder);
  }

  @Override
  public void D1(z_2 controller, ViewBindingHolder object, int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ContactInfoGroupModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public ContactInfoGroupModel setItemId(CharSequence titleString) {
    super.g2(titleString);
    return this;
  }

  /**
   * The trailing watcher becomes the name watcher.
   */
  @Override
  public ContactInfoGroupModel setTrailingTextWatcher(TextWatcher trailingTextWatcher) {
    l2();
    super.setNameWatcher(trailingTextWatcher);
    return this;
  }

  /**
   * The plain text watcher feeds the phone watcher.
   */
  @Override
  public ContactInfoGroupModel setTextWatcher(TextWatcher textWatcher) {
    l2();
    super.setPhoneWatcher(textWatcher);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder object) {
    super.s2(object);
    q0_2<ContactInfoGroupModel, ViewBindingHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object);
    }
  }

  /**
   * Listeners count only by whether they are set, so two models holding different non-null bind
   * listeners still compare equal on that field. Watchers and dataModel compare with their own
   * equals, so a new watcher instance that does not override equals makes the models differ.
   */
  @Override
  public boolean equals(Object o) {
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

  /**
   * Mixes the same fields as equals, in the same order, so the two must change together. With all
   * four listeners null and a super hash of 1, the listener steps yield 31^4 = 923521 before
   * dataModel is mixed in. Larger values wrap around in int arithmetic.
   */
  @Override
  public int hashCode() {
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
   * The label reads ContactInfoGroup_, and the watcher labels use the phone, name and address
   * names rather than the setter names.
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
