/*
 * Epoxy model for one loyalty point row, inflated from R.layout.loyalty_point_model and bound
 * through a ViewBindingHolder. Its state (caption, selected, label, hidden) lives in
 * LoyaltyPointModel and is read through its getters. The setters here wrap the parent's setters
 * with onMutation, and the pre- and post-bind hooks check that this state did not change. equals
 * and hashCode combine that state with listener presence, so diffing rebinds only rows that
 * changed.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class LoyaltyPointItemModel extends LoyaltyPointModel implements GeneratedModel<ViewBindingHolder> {
  private OnModelBoundListener<LoyaltyPointItemModel, ViewBindingHolder> onModelBoundListener;
  private OnModelUnboundListener<LoyaltyPointItemModel, ViewBindingHolder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<LoyaltyPointItemModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<LoyaltyPointItemModel, ViewBindingHolder> onModelVisibilityChangedListener;

  @Override
  public boolean isSelected() {
    return super.isSelected();
  }

  /**
   * onMutation runs before the parent's setHidden, so a change made after the model was added is
   * noticed before the state changes.
   */
  public LoyaltyPointItemModel setPointHidden(boolean pointHidden) {
    onMutation();
    super.setHidden(pointHidden);
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    OnModelBoundListener<LoyaltyPointItemModel, ViewBindingHolder> boundListener = onModelBoundListener;
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates the model causes a failure here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyController, ViewBindingHolder view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoyaltyPointItemModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Routes a CharSequence id to the parent's id, returning this typed as LoyaltyPointItemModel for
   * chaining.
   */
  public LoyaltyPointItemModel setIdentifier(CharSequence identifier) {
    super.id(identifier);
    return this;
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  /**
   * onMutation precedes the parent's setLabel, as in setPointHidden.
   */
  public LoyaltyPointItemModel setPointLabel(String pointLabel) {
    onMutation();
    super.setLabel(pointLabel);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {

    super.unbind(holder);
    // The listener runs after super.unbind, so it sees the holder after the parent's unbinding.
    OnModelUnboundListener<LoyaltyPointItemModel, ViewBindingHolder> visibilityStateChangedListener = onModelUnboundListener;
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onModelUnbound(this, holder);
    }
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.loyalty_point_model;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof LoyaltyPointItemModel)) {
      return false;
    }
    if (!super.equals(object)) {
      return false;
    }

    LoyaltyPointItemModel that = (LoyaltyPointItemModel) object;

    // Listeners are compared only by presence, then the parent's state through its getters.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if (getCaption() != null ? !getCaption().equals(that.getCaption()) : that.getCaption() != null) {
      return false;
    }
    if (isSelected() != that.isSelected()) {
      return false;
    }
    if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
      return false;
    }
    if (isHidden() != that.isHidden()) {
      return false;
    }

    return true;
  }

  /**
   * Must stay consistent with equals: it uses the same listener presence flags and the same four
   * getters.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getCaption() != null ? getCaption().hashCode() : 0);
    result = 31 * result + (isSelected() ? 1 : 0);
    result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
    result = 31 * result + (isHidden() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoyaltyPointModel_{"
        + "caption="
        + getCaption()
        + ", selected="
        + isSelected()
        + ", label="
        + getLabel()
        + ", hidden="
        + isHidden()
        + "}"
        + super.toString();
  }
}
