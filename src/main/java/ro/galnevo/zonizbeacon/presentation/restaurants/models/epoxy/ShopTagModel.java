package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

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
 * Epoxy model for shop_tag_epoxy_model: a checkable tag with text and a click listener.
 */
public class ShopTagModel extends ShopTagUiModel
    implements a0_2<ViewBindingHolder> {
  private m0_2<ShopTagModel, ViewBindingHolder> boundListener;
  private s0_2<ShopTagModel, ViewBindingHolder> visibilityStateChangedListener;
  private q0_2<ShopTagModel, ViewBindingHolder> visibilityChangedListener;
  private r0_2<ShopTagModel, ViewBindingHolder> unbindListener;

  @Override public boolean isChecked() {
    return super.isChecked();
  }
  /**
   * Null is passed through unwrapped, so getClickListener() returns null and equals and hashCode
   * treat the listener as absent.
   */
  public ShopTagModel setClickListener(o0_2<ShopTagModel, ViewBindingHolder> clickListener) { l2(); if (clickListener == null) { super.setClickListener(null); } else { super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener)); } return this; }

  /**
   * The bound listener runs first, then t2 with the same position.
   */
  @Override
  public void E(ViewBindingHolder object, int i) {
    m0_2<ShopTagModel, ViewBindingHolder> listener = this.boundListener;
    if (listener != null) {
      listener.a(this, object, i);
    }
    t2("The model was changed during the bind call.", i);
  }

  @Override
  public void D1(z_2 completedState, ViewBindingHolder viewBindingHolder, int i) {
    t2("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public ShopTagModel f2(long id) { super.f2(id); return this; }
  public ShopTagModel setName(CharSequence name) { super.g2(name); return this; }
  @Override public void S1(com.airbnb.epoxy.p_2 singleEpoxyHolder) { super.S1(singleEpoxyHolder); T1(singleEpoxyHolder);
  }

  @Override
  protected int Y1() {
    return R.layout.shop_tag_epoxy_model;
  }
  /**
   * Selection is stored as the inherited checked state, and isChecked() reads it back.
   */
  public ShopTagModel setIsSelected(boolean isChecked) { l2(); super.setChecked(isChecked); return this; }
  public ShopTagModel setTagText(String text) { l2(); super.setText(text); return this; }

  @Override
  public void s2(ViewBindingHolder object) {
    super.s2(object); q0_2<ShopTagModel, ViewBindingHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.a(this, object); }
  }

  /**
   * Unlike the other models here, the click listener is compared with its own equals, not just by
   * presence, so tag equality depends on how the stored listener defines equals. Checked state and
   * text are compared by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShopTagModel)) return false;
    if (!super.equals(o)) return false;
    ShopTagModel that = (ShopTagModel) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    if (isChecked() != that.isChecked()) return false;
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) return false;
    if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null) return false;
    return true;
  }

  /**
   * Mirrors equals, including the listener's own hashCode. Checked state adds 1 or 0.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (unbindListener != null ? 1 : 0);
    _result = 31 * _result + (isChecked() ? 1 : 0);
    _result = 31 * _result + (getText() != null ? getText().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the checked state under the name isSelected, matching setIsSelected.
    return "ShopTagUiModel_{" +
        "isSelected=" + isChecked() +
        ", text=" + getText() +
        ", clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
