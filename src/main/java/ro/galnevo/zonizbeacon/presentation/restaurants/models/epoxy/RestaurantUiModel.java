/*
 * Epoxy model for one restaurant card, bound to the restaurant_item layout through a
 * RestaurantCardHolder. It carries a RestaurantDataModel and a PublishSubject of UiEvent, set
 * through the chained RestaurantUiModelBuilder methods. The setters that change card data call
 * onMutation first; the key setters do not. Epoxy calls addTo, handlePreBind, handlePostBind and
 * unbind in turn, and equals and hashCode decide during diffing whether a card must be rebound.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.restaurant.RestaurantDataModel;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

public class RestaurantUiModel extends RestaurantCardModel
    implements GeneratedModel<RestaurantCardModel.RestaurantCardHolder>,
    RestaurantUiModelBuilder {
  /**
   * Only the null-ness of these four listeners takes part in equals and hashCode. unbind calls the
   * one in visibilityChangedListener, which holds the OnModelUnboundListener.
   */
  private OnModelBoundListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> boundListener;
  private OnModelVisibilityStateChangedListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> visibilityStateChangedListener;
  private OnModelUnboundListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> unbindListener;

  /**
   * The bound listener runs first, then validateStateHasNotChangedSinceAdded with the same
   * position.
   */
  @Override
  public void handlePostBind(RestaurantCardModel.RestaurantCardHolder object, int i) {
    OnModelBoundListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> listener = this.boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, i);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder completedState, RestaurantCardModel.RestaurantCardHolder viewBindingHolder, int i) {
    // Checks before bind that no setter ran since addTo, and puts the adapter position in the
    // message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public RestaurantUiModel id(long id) { super.id(id); return this; }
  /**
   * modelKey and key both send the CharSequence to the same id overload, so either one sets the
   * model's identity.
   */
  @Override public RestaurantUiModel modelKey(CharSequence modelKey) { super.id(modelKey); return this; }
  /**
   * The subject is stored in the inherited event subject field; equals later checks only whether
   * one is set.
   */
  @Override public RestaurantUiModel clickSubject(PublishSubject<UiEvent> clickSubject) { onMutation(); super.setEventSubject(clickSubject); return this; }
  /**
   * Writes the inherited dataModel field directly after onMutation; this is the value that equals,
   * hashCode and toString read.
   */
  @Override public RestaurantUiModel dataModel(RestaurantDataModel dataModel) { onMutation(); this.dataModel = dataModel; return this; }
  /**
   * The model is added first, then addWithDebugValidation registers it for the bind-time checks.
   */
  @Override public void addTo(EpoxyController singleEpoxyHolder) { super.addTo(singleEpoxyHolder); addWithDebugValidation(singleEpoxyHolder);
  }

  public RestaurantUiModel key(CharSequence key) { super.id(key); return this; }

  @Override
  protected int getDefaultLayout() {
    return R.layout.restaurant_item;
  }

  @Override
  protected RestaurantCardModel.RestaurantCardHolder createNewHolder(ViewParent parent) {
    // Returns a fresh empty holder on each call; the parent view is not used here.
    return new RestaurantCardModel.RestaurantCardHolder();
  }

  @Override
  public void unbind(RestaurantCardModel.RestaurantCardHolder object) {
    // The unbound listener runs after super.unbind, and only if it is set.
    super.unbind(object); OnModelUnboundListener<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.onModelUnbound(this, object); }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestaurantUiModel)) return false;
    if (!super.equals(o)) return false;
    RestaurantUiModel that = (RestaurantUiModel) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    // The data model is compared with equals, and null equals only null. The subject counts by
    // presence only, so replacing it with another subject does not change equality.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
    if ((getEventSubject() == null) != (that.getEventSubject() == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0. With super.hashCode() = h, no listeners, a null dataModel and no
    // subject, the result is 31^6·h; a set subject alone makes it 31^6·h + 1.
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (unbindListener != null ? 1 : 0);
    _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
    _result = 31 * _result + (getEventSubject() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints only dataModel before super.toString(); the subject is left out.
    return "RestaurantUiModel_{" +
        "dataModel=" + dataModel +
        "}" + super.toString();
  }
}
