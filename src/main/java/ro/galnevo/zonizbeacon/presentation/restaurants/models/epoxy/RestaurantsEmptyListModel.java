/*
 * Epoxy model for the view inflated from the restaurant_list_empty layout through a
 * ViewBindingHolder. It carries no data of its own, only its id, set through modelKey, key or id,
 * and four optional lifecycle listeners. Because of that, equals and hashCode rest on the
 * inherited model plus whether each listener is set. Epoxy calls addTo, then handlePreBind and
 * handlePostBind around each bind, and unbind when the view is released.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class RestaurantsEmptyListModel extends RestaurantsEmptyList
    implements GeneratedModel<ViewBindingHolder>,
    RestaurantsEmptyListBuilder {
  /**
   * visibilityChangedListener holds the OnModelUnboundListener that unbind calls; for all four,
   * only presence counts in equals and hashCode.
   */
  private OnModelBoundListener<RestaurantsEmptyListModel, ViewBindingHolder> boundListener;
  private OnModelVisibilityStateChangedListener<RestaurantsEmptyListModel, ViewBindingHolder> visibilityStateChangedListener;
  private OnModelUnboundListener<RestaurantsEmptyListModel, ViewBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<RestaurantsEmptyListModel, ViewBindingHolder> unbindListener;

  /**
   * The bound listener runs first, then validateStateHasNotChangedSinceAdded with the same
   * position.
   */
  @Override
  public void handlePostBind(ViewBindingHolder object, int i) {
    OnModelBoundListener<RestaurantsEmptyListModel, ViewBindingHolder> listener = this.boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder completedState, ViewBindingHolder viewBindingHolder, int i) {
    // Reports, with the adapter position, a change made after addTo and before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public RestaurantsEmptyListModel id(long id) { super.id(id); return this; }
  /**
   * Returns this model type, so modelKey can chain through the builder interface.
   */
  @Override public RestaurantsEmptyListModel modelKey(CharSequence modelKey) { super.id(modelKey); return this; }
  /**
   * Adds through super first, then registers the model for the debug checks made at bind time.
   */
  @Override public void addTo(com.airbnb.epoxy.EpoxyController singleEpoxyHolder) { super.addTo(singleEpoxyHolder); addWithDebugValidation(singleEpoxyHolder);
  }

  /**
   * Same effect as modelKey, but not part of the builder interface; neither calls onMutation.
   */
  public RestaurantsEmptyListModel key(CharSequence key) { super.id(key); return this; }

  @Override
  protected int getDefaultLayout() {
    return R.layout.restaurant_list_empty;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // super.unbind runs first; the listener follows only if it is set.
    super.unbind(object); OnModelUnboundListener<RestaurantsEmptyListModel, ViewBindingHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.onModelUnbound(this, object); }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestaurantsEmptyListModel)) return false;
    if (!super.equals(o)) return false;
    RestaurantsEmptyListModel that = (RestaurantsEmptyListModel) o;
    // With no data fields, two models with equal inherited state differ only when one has a
    // listener set and the other does not.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Example: with super.hashCode() = h and no listeners, the result is 31^4·h; a set bound
    // listener alone raises it by 31^3.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (unbindListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The braces stay empty because the model has no field of its own to print.
    return "RestaurantsEmptyList_{" +
        "}" + super.toString();
  }
}
