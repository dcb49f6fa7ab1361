/*
 * Describes one register row in an Epoxy list: it holds an OnBoardingItem in dataModel and a
 * PublishSubject of UiEvent in the base class, and inflates onboarding_item_register. Setters
 * chain through OnBoardingRegisterModelBuilder. The controller's addTo records the model's state,
 * the pre- and post-bind handlers check it, and unbind hands the released holder to an optional
 * listener. Because equals and hashCode share their fields, a changed item or subject makes the
 * row count as changed.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import onboarding.OnBoardingItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import app.viewstate.UiEvent;

/**
 * Epoxy model for the register onboarding item.
 */
public class OnBoardingRegisterModel extends OnBoardingRegisterUiModel implements GeneratedModel<ViewBindingHolder>, OnBoardingRegisterModelBuilder {
  /**
   * Only whether each listener is present enters equals and hashCode.
   */
  private OnModelBoundListener<OnBoardingRegisterModel, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OnBoardingRegisterModel, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OnBoardingRegisterModel, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OnBoardingRegisterModel, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public OnBoardingRegisterModel data(OnBoardingItem data) {
    // onMutation() runs before every field write in data and uiEvent, but not in id(CharSequence)
    // or id(long).
    onMutation();
    // The reference is kept as given, null included; a null item still hashes as 0 in hashCode.
    this.dataModel = data;
    return this;
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, final int position) {
    OnModelBoundListener<OnBoardingRegisterModel, ViewBindingHolder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Called only after the bound listener has run, with the position given to handlePostBind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewBindingHolder object, final int position) {
    // The hash taken by addWithDebugValidation is compared with the current one, so a data or
    // uiEvent change made between addTo and binding is what this check can report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public OnBoardingRegisterModel id(long id) {
    // Keeps the concrete type on return, so data and uiEvent can follow the id in a chain.
    super.id(id);
    return this;
  }

  @Override
  public OnBoardingRegisterModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OnBoardingRegisterModel uiEvent(PublishSubject<UiEvent> uiEvent) {
    onMutation();
    // Sharing one subject across rows keeps them equal on this field, since equals compares the
    // subjects with equals.
    super.setEventSubject(uiEvent);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation runs after super.addTo, with the same controller.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(final ViewBindingHolder object) {
    // super.unbind runs before the unbound listener is told.
    super.unbind(object);
    OnModelUnboundListener<OnBoardingRegisterModel, ViewBindingHolder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Subclasses are accepted here; the base model's equals runs next and must also pass.
    if (!(o instanceof OnBoardingRegisterModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OnBoardingRegisterModel that = (OnBoardingRegisterModel) o;
    // A missing and a present bound listener make two models unequal; two different listeners that
    // are both present do not.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Both null counts as a match; otherwise OnBoardingItem.equals decides.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    if (getEventSubject() != null ? !getEventSubject().equals(that.getEventSubject()) : that.getEventSubject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Since a listener adds only 1 or 0, two models whose listeners are different objects still
    // hash alike, matching equals; all arithmetic is int and wraps on overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    result = 31 * result + (getEventSubject() != null ? getEventSubject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows dataModel and the subject, followed by super.toString().
    return "OnBoardingRegisterUiModel_{" + "dataModel=" + dataModel + ", uiEvent=" + getEventSubject() + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout for this row when the model has no layout set otherwise.
    return R.layout.onboarding_item_register;
  }
}
