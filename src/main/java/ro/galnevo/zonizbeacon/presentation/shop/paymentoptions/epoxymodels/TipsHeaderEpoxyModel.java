/*
 * Defines the Epoxy model for the tips header, which inflates R.layout.tips_header_model and holds
 * no data fields of its own. It gets an id through setIdString or id(long) and is added with
 * addTo, which records its hash. That hash is rechecked before and after binding. Equality and
 * hashing add only which optional listeners are present to what the superclass compares.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class  TipsHeaderEpoxyModel extends TipsHeaderModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, TipsHeaderModelBuilder {
  /**
   * Optional lifecycle listeners; each is null until assigned and is checked for null before any
   * call.
   */
  private OnModelBoundListener<TipsHeaderEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TipsHeaderEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TipsHeaderEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TipsHeaderEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    return R.layout.tips_header_model;
  }

  /**
   * The bind listener runs first and the state check second, so a listener that mutates the model
   * during binding is caught.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position){
    // Only the position and a message reach validateStateHasNotChangedSinceAdded. The controller
    // and holder are unused here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns this concrete type so id calls can be chained.
   */
  @Override
  public TipsHeaderEpoxyModel id(long id) {
    super.id(id);
    return this;
  }


  /**
   * The key goes to the superclass id(CharSequence), which derives the model's id from it; equal
   * keys give equal ids.
   */
  @Override
  public TipsHeaderEpoxyModel setIdString(CharSequence idString) {
    super.id(idString);
    return this;
  }

  /**
   * super.unbind runs before the unbound listener, so the listener sees the holder after the
   * superclass is done with it.
   */
  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // super.addTo runs before addWithDebugValidation, and both get the same controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TipsHeaderEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TipsHeaderEpoxyModel that = (TipsHeaderEpoxyModel) o;
    // Listeners only count by whether they are set.
    if ((bindListener_epoxyGeneratedModel == null) != (that.bindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals. With super.hashCode() = 1 and only the bind and unbound listeners set, the
   * value goes 32, 993, 30783, 954273.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * The braces stay empty because this model has no fields of its own to print.
   */
  @Override
  public String toString() {
    return "TipsHeaderModel_{"
        + "}"
        + super.toString();
  }
}
