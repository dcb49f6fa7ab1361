/*
 * Epoxy model for a tag chip bound to the shop_tag_epoxy_model layout. It holds the tag text, a
 * checked flag and a click listener in the inherited model. Each data value has two setters: a
 * set-prefixed one that calls onMutation and writes the field, and a short alias that forwards to
 * it, so either can be chained. Epoxy calls addTo, handlePreBind, handlePostBind and unbind in
 * that order. equals and hashCode include the checked flag and the listener, so diffing rebinds a
 * chip when its selection changes.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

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

public class ShopTagModel extends ShopTagUiModel
    implements GeneratedModel<ViewBindingHolder> {
  /**
   * For these four, only whether each is set counts in equals and hashCode. unbind calls the one
   * stored in visibilityChangedListener.
   */
  private OnModelBoundListener<ShopTagModel, ViewBindingHolder> boundListener;
  private OnModelVisibilityStateChangedListener<ShopTagModel, ViewBindingHolder> visibilityStateChangedListener;
  private OnModelUnboundListener<ShopTagModel, ViewBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<ShopTagModel, ViewBindingHolder> unbindListener;

  /**
   * Reads the inherited checked flag, which setIsSelected and selected write.
   */
  public boolean isChecked() {
    return super.getChecked();
  }
  /**
   * Null stays null; any other listener is wrapped in WrappedEpoxyModelClickListener, and that
   * wrapper is what getClickListener returns and equals compares.
   */
  public ShopTagModel setClickListener(OnModelClickListener<ShopTagModel, ViewBindingHolder> clickListener) { onMutation(); if (clickListener == null) { super.setClickListener(null); } else { super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener)); } return this; }

  /**
   * The bound listener runs first, then validateStateHasNotChangedSinceAdded with the same
   * position.
   */
  @Override
  public void handlePostBind(ViewBindingHolder object, int i) {
    OnModelBoundListener<ShopTagModel, ViewBindingHolder> listener = this.boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder completedState, ViewBindingHolder viewBindingHolder, int i) {
    // Catches a change made between addTo and bind, and reports it with the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public ShopTagModel id(long id) { super.id(id); return this; }
  /**
   * setModelKey, key and modelKey all set the id through super.id without onMutation; modelKey
   * takes a String and the others a CharSequence.
   */
  public ShopTagModel setModelKey(CharSequence modelKey) { super.id(modelKey); return this; }
  /**
   * Adds the model, then registers it for the bind-time debug checks.
   */
  @Override public void addTo(com.airbnb.epoxy.EpoxyController singleEpoxyHolder) { super.addTo(singleEpoxyHolder); addWithDebugValidation(singleEpoxyHolder);
  }

  public ShopTagModel key(CharSequence key) { super.id(key); return this; }
  /**
   * text, selected and clickListener forward to setTagText, setIsSelected and setClickListener, so
   * they call onMutation too.
   */
  public ShopTagModel text(String text) { return setTagText(text); }
  public ShopTagModel selected(boolean selected) { return setIsSelected(selected); }
  /** The chip's tag (its text) is its model id; the click listener carries it too. */
  public ShopTagModel modelKey(String tag) { super.id(tag); return this; }
  public ShopTagModel clickListener(OnModelClickListener<ShopTagModel, ViewBindingHolder> clickListener) { return setClickListener(clickListener); }

  @Override
  protected int getDefaultLayout() {
    return R.layout.shop_tag_epoxy_model;
  }
  /**
   * The isChecked argument goes to setChecked, so selection and checked state are one flag.
   */
  public ShopTagModel setIsSelected(boolean isChecked) { onMutation(); super.setChecked(isChecked); return this; }
  public ShopTagModel setTagText(String text) { onMutation(); super.setText(text); return this; }

  @Override
  public void unbind(ViewBindingHolder object) {
    // super.unbind runs first, then the unbound listener if one is set.
    super.unbind(object); OnModelUnboundListener<ShopTagModel, ViewBindingHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.onModelUnbound(this, object); }
  }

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
    // The checked flag and text are compared by value. The click listener is compared with equals
    // on the stored wrapper, not only by presence as in the other models here.
    if (isChecked() != that.isChecked()) return false;
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) return false;
    if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with super.hashCode() = h, no listeners, unchecked, null text and no click
    // listener, the result is 31^7·h; checking the chip adds 31^2 to it.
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
    // Labels the checked flag as isSelected, the name its setter uses.
    return "ShopTagUiModel_{" +
        "isSelected=" + isChecked() +
        ", text=" + getText() +
        ", clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
