package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for restaurant_list_empty. It adds no data fields beyond what the base holds.
 */
public class RestaurantsEmptyListModel extends RestaurantsEmptyList
    implements a0_2<ViewBindingHolder>,
    RestaurantsEmptyListBuilder {
  private m0_2<RestaurantsEmptyListModel, ViewBindingHolder> boundListener;
  private s0_2<RestaurantsEmptyListModel, ViewBindingHolder> visibilityStateChangedListener;
  private q0_2<RestaurantsEmptyListModel, ViewBindingHolder> visibilityChangedListener;
  private r0_2<RestaurantsEmptyListModel, ViewBindingHolder> unbindListener;

  /**
   * The bound listener runs first, then t2 with the same position.
   */
  @Override
  public void E(ViewBindingHolder object, int i) {
    m0_2<RestaurantsEmptyListModel, ViewBindingHolder> listener = this.boundListener;
    if (listener != null) {
      listener.a(this, object, i);
    }
    t2("The model was changed during the bind call.", i);
  }

  @Override
  public void D1(z_2 completedState, ViewBindingHolder viewBindingHolder, int i) {
    t2("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public RestaurantsEmptyListModel f2(long id) { super.f2(id); return this; }
  /**
   * Returns this model type, so name can chain through the builder interface.
   */
  @Override public RestaurantsEmptyListModel name(CharSequence name) { super.g2(name); return this; }
  @Override public void S1(com.airbnb.epoxy.p_2 singleEpoxyHolder) { super.S1(singleEpoxyHolder); T1(singleEpoxyHolder);
  }

  @Override
  protected int Y1() {
    return R.layout.restaurant_list_empty;
  }

  @Override
  public void s2(ViewBindingHolder object) {
    super.s2(object); q0_2<RestaurantsEmptyListModel, ViewBindingHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.a(this, object); }
  }

  /**
   * With no data fields, equality rests on super.equals and on which listeners are set, not on
   * which instances they are.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RestaurantsEmptyListModel)) return false;
    if (!super.equals(o)) return false;
    RestaurantsEmptyListModel that = (RestaurantsEmptyListModel) o;
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
    if ((unbindListener == null) != (that.unbindListener == null)) return false;
    return true;
  }

  /**
   * Only super.hashCode and four presence bits. With a super hash of h and no listeners, the
   * result is 923521·h (31^4·h), wrapping on overflow.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (unbindListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The braces are empty because the model adds no fields.
    return "RestaurantsEmptyList_{" +
        "}" + super.toString();
  }
}
