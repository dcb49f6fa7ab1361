/*
 * Epoxy model for the anonymous-user row, laid out from anonymous_user_model. Setters call
 * onMutation before changing state. addTo adds the model to the controller and records it for
 * debug validation, and the pre- and post-bind hooks then check that the state still matches what
 * was added. The four lifecycle listener fields and the click listener count in equals and
 * hashCode only by being set or null, so swapping one set listener for another leaves the model
 * equal.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated model implementation for {@link AnonymousUserModel}.
 *
 * @see AnonymousUserModel
 */
public class AnonymousUserEpoxyModel extends AnonymousUserModel implements GeneratedModel<ViewBindingHolder>, AnonymousUserModelBuilder {
  /**
   * Only whether each listener is null, not which listener it is, counts toward equals and
   * hashCode.
   */
  private OnModelBoundListener<AnonymousUserEpoxyModel, ViewBindingHolder> boundListener;
  private OnModelUnboundListener<AnonymousUserEpoxyModel, ViewBindingHolder> unboundListener;
  private OnModelVisibilityStateChangedListener<AnonymousUserEpoxyModel, ViewBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<AnonymousUserEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  @Override
  public AnonymousUserEpoxyModel setClickListener(OnModelClickListener<AnonymousUserEpoxyModel, ViewBindingHolder> clickListener) {
    // onMutation comes before the write, so a change made after the model was added to a
    // controller is reported.
    onMutation();
    if (clickListener == null) {
      super.setOnClickListener(null);
    } else {
      // The Epoxy click listener is wrapped as a plain view click listener; null clears any
      // earlier one.
      super.setOnClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so a listener that changes the model fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.anonymous_user_model;
  }

  @Override
  public AnonymousUserEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AnonymousUserEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  @Override
  public AnonymousUserEpoxyModel setKey(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // super.unbind runs before the unbound listener, so the listener runs after the superclass has
    // finished with the holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // super.addTo adds the model first, then addWithDebugValidation records its state for the
    // later bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AnonymousUserEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    AnonymousUserEpoxyModel that = (AnonymousUserEpoxyModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Click listeners are compared only by presence, matching the flag that hashCode adds.
    return (getOnClickListener() == null) == (that.getOnClickListener() == null);
  }

  @Override
  public int hashCode() {
    // Each presence flag is folded in with factor 31; e.g. with super.hashCode() 0 and only the
    // click listener set the result is 1, and with only boundListener set it is 31^4 = 923521.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (getOnClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints the class marker and an empty field list, then the superclass text.
    sb.append("AnonymousUserModel_{");
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}
