/*
 * Epoxy list model for the delivery address row. It carries an AddressModel and a UiEvent subject
 * that it hands to the parent class's click handling. The controller sets these and a string id
 * through chained setters and then adds the model. Setters call onMutation before they write, and
 * the bind hooks fail if the hashCode differs from the one recorded when the model was added.
 * Equality uses the address data, but for the subject and the listeners it checks only whether
 * they are present, so it decides when Epoxy rebinds the row.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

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
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public class DeliveryAddressModel extends LocationItem
  implements GeneratedModel<LocationItem.LocationItemHolder>, AddressBuilder {
  /**
   * No method here assigns these four listeners; the null checks below skip them while they stay
   * null.
   */
  private OnModelBoundListener<DeliveryAddressModel, LocationItemHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DeliveryAddressModel, LocationItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DeliveryAddressModel, LocationItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DeliveryAddressModel, LocationItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(final LocationItemHolder object) {
    // The base unbind runs first, then the unbound listener if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  protected LocationItemHolder createNewHolder(ViewParent parent) {
    // The parent view is ignored; each call returns a new holder.
    return new LocationItemHolder();
  }

  @Override
  public DeliveryAddressModel setDataModel(final CartUIItem.AddressModel dataModel) {
    // onMutation guards the write, so changing the address after the model is added to a
    // controller is reported rather than lost.
    onMutation();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public void handlePostBind(final LocationItemHolder object, final int position_epoxyGeneratedModel) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position_epoxyGeneratedModel);
    }
    // Runs after the bound listener, so a listener that changes the model during bind fails the
    // hashCode check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_epoxyGeneratedModel);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder_epoxyGeneratedModel, final LocationItemHolder object,
    final int position_epoxyGeneratedModel) {
    // Detects changes made between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_epoxyGeneratedModel);
  }

  @Override
  public DeliveryAddressModel id(final long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryAddressModel setItemId(final CharSequence key) {
    // The key becomes the model id that Epoxy uses to match this row between builds.
    super.id(key);
    return this;
  }

  @Override
  public DeliveryAddressModel setUiEvents(final PublishSubject<UiEvent> uiEvents) {
    onMutation();
    // The subject is stored by the parent class and read back through getClickSubject in equals,
    // hashCode and toString.
    super.setClickSubject(uiEvents);
    return this;
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    // The model is added first, then addWithDebugValidation records the state the bind checks
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DeliveryAddressModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DeliveryAddressModel that = (DeliveryAddressModel) o;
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
    // The click subject counts only by presence, so passing a new subject on each build does not
    // make the row look changed.
    if ((getClickSubject() == null) != (that.getClickSubject() == null)) {
      return false;
    }
    // Null-safe comparison of the address data, the only content compared by value.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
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
    // The click subject adds 1 or 0, matching the presence-only check in equals, so equal models
    // get equal hashes.
    result = 31 * result + (getClickSubject() != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressEpoxyModel_{" +
      "dataModel=" + dataModel +
      "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout inflated for this row when no other layout is set.
    return R.layout.address_view;
  }
}
