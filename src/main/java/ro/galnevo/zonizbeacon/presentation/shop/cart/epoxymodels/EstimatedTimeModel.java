/*
 * Epoxy model for the estimated delivery time row. It reuses PriceRowItem and its
 * PriceRowItemHolder but inflates the estimated_time layout. It stores a CartUIItem.EstimatedTime
 * in the inherited dataModel field. The data and which listener fields are set drive equals and
 * hashCode. addTo snapshots that hash, and both bind hooks fail if a setter has changed it since.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

/**
 * Builds on PriceRowItem, so binding goes through PriceRowItemHolder and the inherited dataModel
 * field.
 */
public class EstimatedTimeModel extends PriceRowItem
        implements GeneratedModel<PriceRowItem.PriceRowItemHolder>,
        EstimatedTimeBuilder {
  /**
   * Only the null-or-not state of each listener field reaches equals and hashCode.
   */
  private OnModelBoundListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onBindListener_EpoxyGeneratedModel;
  private OnModelUnboundListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  @Override
  protected PriceRowItem.PriceRowItemHolder createNewHolder(ViewParent parent) {
    // A new PriceRowItemHolder for each created view. The parent argument is ignored.
    return new PriceRowItem.PriceRowItemHolder();
  }

  @Override
  public EstimatedTimeModel setEstimatedTime(CartUIItem.EstimatedTime estimatedTime) {
    // onMutation precedes the assignment so a change after adding can be rejected.
    onMutation();
    this.dataModel = estimatedTime;
    return this;
  }

  @Override
  public void handlePostBind(PriceRowItem.PriceRowItemHolder object, int position) {
    // Validation follows the listener, so the listener cannot change the model unnoticed.
    OnModelBoundListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    // The layout is estimated_time rather than PriceRowItem's own default, if that class has one.
    return R.layout.estimated_time;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, PriceRowItem.PriceRowItemHolder object, int position) {
    // Compares hashCode with the value stored by addTo before any binding happens.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EstimatedTimeModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EstimatedTimeModel setId(CharSequence titleString) {
    // The string becomes the numeric id through Epoxy, and repeated strings give repeated ids.
    super.id(titleString);
    return this;
  }

  @Override
  public void unbind(PriceRowItem.PriceRowItemHolder object) {
    // The unbound listener is notified after the base unbind, and only when set.
    super.unbind(object);
    OnModelUnboundListener<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController holder) {
    // Order matters: the model must be added before addWithDebugValidation records its hash.
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Requires the exact model type, then the base fields, then the listener presence and the
    // data.
    if (!(o instanceof EstimatedTimeModel)) return false;
    if (!super.equals(o)) return false;
    EstimatedTimeModel that = (EstimatedTimeModel) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    // With base hash h and a null dataModel, every added term is 0, so the result is h times 31 to
    // the 5th, wrapped to an int.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the data, then the base string.
    return "EstimatedTimeModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}
