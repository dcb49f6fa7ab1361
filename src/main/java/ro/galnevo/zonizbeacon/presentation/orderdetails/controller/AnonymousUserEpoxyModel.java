package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated model implementation for {@link AnonymousUserModel}.
 *
 * @see AnonymousUserModel
 */
public class AnonymousUserEpoxyModel extends AnonymousUserModel implements a0_2<ViewBindingHolder>, AnonymousUserModelBuilder {
  /**
   * In equals and hashCode these listeners count only as set or unset. Replacing one non-null
   * listener with another leaves the model equal.
   */
  private m0_2<AnonymousUserEpoxyModel, ViewBindingHolder> boundListener;
  private q0_2<AnonymousUserEpoxyModel, ViewBindingHolder> unboundListener;
  private s0_2<AnonymousUserEpoxyModel, ViewBindingHolder> visibilityChangedListener;
  private r0_2<AnonymousUserEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  @Override
  public AnonymousUserEpoxyModel setClickListener(o0_2<AnonymousUserEpoxyModel, ViewBindingHolder> clickListener) {
    l2();
    // A null listener clears the click listener; a non-null one is wrapped in
    // WrappedEpoxyModelClickListener before it is handed to super.
    if (clickListener == null) {
      super.setOnClickListener(null);
    } else {
      super.setOnClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  @Override
  public void E(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.a(this, holder, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(z_2 epoxyHolder, ViewBindingHolder holder, int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  protected int Y1() {
    return R.layout.anonymous_user_model;
  }

  @Override
  public AnonymousUserEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public AnonymousUserEpoxyModel setKey(CharSequence key) {
    super.g2(key);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    // super.s2 runs before the unbound listener, so the listener runs after the superclass has
    // finished with the holder.
    if (unboundListener != null) {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 controller) {
    super.S1(controller);
    T1(controller);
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
    // Two models with different non-null click listeners still compare equal, so swapping only the
    // handler does not count as a change.
    return (getOnClickListener() == null) == (that.getOnClickListener() == null);
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals: each listener adds only 1 or 0. With super.hashCode() = h and only the click
    // listener set, the result is h * 31^5 + 1, which is h * 28629151 + 1 in wrapping int
    // arithmetic.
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
    // The model has no attributes of its own, so nothing is printed between the braces before the
    // superclass text.
    sb.append("AnonymousUserModel_{");
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}
