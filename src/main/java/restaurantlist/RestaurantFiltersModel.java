/*
 * Gives DeliveryOptionModel its chip layout, holder and chained setters, and wraps binding in
 * Epoxy's change checks. It has no bind listeners. Equality adds only the selected option id to
 * the parent's comparison.
 */
package restaurantlist;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.discover.DeliveryOptionModel;
import app.viewstate.UiEvent;
import io.reactivex.rxjava3.subjects.PublishSubject;
import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for the restaurants list's service filter row (dine-in / delivery / pickup chips),
 * the generated model of DeliveryOptionModel. restaurantFilter is the selected option's string id.
 */
public class RestaurantFiltersModel extends DeliveryOptionModel
    implements GeneratedModel<DeliveryOptionModel.Holder> {

  /**
   * The only id setter this class adds; it returns this class so calls can be chained.
   */
  public RestaurantFiltersModel key(CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * null is allowed and compares equal only to another null selection.
   */
  public RestaurantFiltersModel restaurantFilter(Integer restaurantFilter) {
    onMutation();
    setSelectedOptionId(restaurantFilter);
    return this;
  }

  public RestaurantFiltersModel eventSubject(PublishSubject<UiEvent> eventSubject) {
    onMutation();
    // equals below adds no check of its own for the subject and leaves it to the parent's
    // comparison.
    setUiEvents(eventSubject);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, DeliveryOptionModel.Holder object, int position) {
    // Catches changes made between adding and binding by comparing the hash with the one stored in
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DeliveryOptionModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected DeliveryOptionModel.Holder createNewHolder(ViewParent parent) {
    return new DeliveryOptionModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.filter_chips;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestaurantFiltersModel)) return false;
    if (!super.equals(o)) return false;
    RestaurantFiltersModel that = (RestaurantFiltersModel) o;
    Integer selected = getSelectedOptionId();
    // Selections 2 and 2 are equal; 2 and null are not.
    return selected != null ? selected.equals(that.getSelectedOptionId()) : that.getSelectedOptionId() == null;
  }

  @Override
  public int hashCode() {
    Integer selected = getSelectedOptionId();
    // Uses the same fields as equals, so equal models share a hash.
    return 31 * super.hashCode() + (selected != null ? selected.hashCode() : 0);
  }
}
