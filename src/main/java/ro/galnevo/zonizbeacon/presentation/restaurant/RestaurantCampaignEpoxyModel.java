/*
 * Epoxy model for one restaurant campaign row, held in a ViewBindingHolder and inflated from
 * R.layout.restaurant_campaign by default. Each setter calls onMutation before changing state. The
 * pre-bind and post-bind hooks check that the model's state has not changed since addTo, so a
 * change between adding and binding, or during binding, is reported. equals and hashCode compare
 * the campaign by value, but they test listeners and the event subject only for being set, so a
 * different subject instance alone does not make two models differ.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A view binding recycler view model to show restaurant campaign
 */
public class RestaurantCampaignEpoxyModel extends RestaurantCampaignModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, RestaurantCampaignModelBuilder {
  /**
   * The four listeners count toward equality only by being null or not; this class invokes
   * boundListener after each bind and unboundListener after unbind.
   */
  private OnModelBoundListener<RestaurantCampaignEpoxyModel, ViewBindingHolder> boundListener;
  private OnModelUnboundListener<RestaurantCampaignEpoxyModel, ViewBindingHolder> unboundListener;
  private OnModelVisibilityStateChangedListener<RestaurantCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;
  private OnModelVisibilityChangedListener<RestaurantCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    if (boundListener != null) {
      // The listener runs before validation, so a listener that changes the model triggers the
      // "changed during the bind call" error.
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder eventHolder, ViewBindingHolder object, int position) {
    // Catches changes made after the model was added to a controller but before the view was
    // bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public RestaurantCampaignEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RestaurantCampaignEpoxyModel setCampaignTitle(CharSequence campaignTitle) {
    // Stores no title; the text becomes the model's Epoxy id, so two campaigns with the same title
    // get the same id.
    super.id(campaignTitle);
    return this;
  }

  /**
   * Same as setCampaignTitle: a text id and a campaign title are one value here.
   */
  public RestaurantCampaignEpoxyModel id(CharSequence id) {
    return setCampaignTitle(id);
  }

  public RestaurantCampaignEpoxyModel restaurantUiCampaign(RestaurantUiCampaign restaurantUiCampaign) {
    return setRestaurantUiCampaign(restaurantUiCampaign);
  }

  public RestaurantCampaignEpoxyModel uiEvents(PublishSubject<UiEvent> uiEvents) {
    return setCampaignSubject(uiEvents);
  }

  @Override
  public RestaurantCampaignEpoxyModel setRestaurantUiCampaign(RestaurantUiCampaign restaurantUiCampaign) {
    // onMutation runs before the assignment so Epoxy can detect a change to a model that has
    // already been added to a controller.
    onMutation();
    this.restaurantUiCampaign = restaurantUiCampaign;
    return this;
  }

  @Override
  public RestaurantCampaignEpoxyModel setCampaignSubject(PublishSubject<UiEvent> campaignSubject) {
    onMutation();
    // The subject is stored in uiEvents; because equality checks it only for null, replacing one
    // subject with another does not change equals or hashCode.
    this.uiEvents = campaignSubject;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The superclass unbind runs first; the unbound listener, if set, is told afterwards.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // After adding, this records the model's state, which the pre-bind and post-bind validation
    // hooks later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RestaurantCampaignEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RestaurantCampaignEpoxyModel that = (RestaurantCampaignEpoxyModel) o;
    // The listeners and the subject are compared by presence only, so two models with different
    // listener or subject instances can still be equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((uiEvents == null) != (that.uiEvents == null)) {
      return false;
    }
    // The campaign is compared with its own equals; two null campaigns count as equal, and exactly
    // one null makes the models differ.
    if (restaurantUiCampaign != null ? !restaurantUiCampaign.equals(that.restaurantUiCampaign) : that.restaurantUiCampaign != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so that equal models hash alike. Example: with no listeners and a subject
    // set, the steps add 0, 0, 0, 0, then 1, then the campaign's hash, each after multiplying the
    // running result by 31.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (uiEvents == null ? 0 : 1);
    result = 31 * result + (restaurantUiCampaign != null ? restaurantUiCampaign.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the campaign followed by the superclass text; the listeners and the subject are
    // left out.
    return "RestaurantCampaignModel_{"
        + "restaurantUiCampaign=" + restaurantUiCampaign
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout Epoxy uses when no other layout has been set on the model.
    return R.layout.restaurant_campaign;
  }
}
