package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

import android.view.ViewParent;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import app.restaurant.RestaurantDataModel;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for restaurant_item, bound to a RestaurantCardHolder. It is also the concrete
 * RestaurantUiModelBuilder.
 */
public class RestaurantUiModel extends RestaurantCardModel
    implements a0_2<RestaurantCardModel.RestaurantCardHolder>,
    RestaurantUiModelBuilder {
  private m0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> boundListener;
  private s0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> visibilityStateChangedListener;
  private q0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> visibilityChangedListener;
  private r0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> unbindListener;

  /**
   * The bound listener runs first, then t2 with the same position.
   */
  @Override
  public void E(RestaurantCardModel.RestaurantCardHolder object, int i) {
    m0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> listener = this.boundListener;
    if (listener != null) {
      listener.a(this, object, i);
    }
    t2("The model was changed during the bind call.", i);
  }

  @Override
  public void D1(z_2 completedState, RestaurantCardModel.RestaurantCardHolder viewBindingHolder, int i) {
    t2("The model was changed between being added to the controller and being bound.", i);
  }

  @Override public RestaurantUiModel f2(long id) { super.f2(id); return this; }
  @Override public RestaurantUiModel name(CharSequence name) { super.g2(name); return this; }
  @Override public RestaurantUiModel clickSubject(PublishSubject<UiEvent> clickSubject) { l2(); super.setEventSubject(clickSubject); return this; }
  /**
   * Assigns the inherited dataModel field directly. equals and hashCode compare it by value.
   */
  @Override public RestaurantUiModel dataModel(RestaurantDataModel dataModel) { l2(); this.dataModel = dataModel; return this; }
  @Override public void S1(p_2 singleEpoxyHolder) { super.S1(singleEpoxyHolder); T1(singleEpoxyHolder);
  }

  @Override
  protected int Y1() {
    return R.layout.restaurant_item;
  }

  @Override
  protected RestaurantCardModel.RestaurantCardHolder x2(ViewParent parent) {
    return new RestaurantCardModel.RestaurantCardHolder();
  }

  @Override
  public void s2(RestaurantCardModel.RestaurantCardHolder object) {
    super.s2(object); q0_2<RestaurantUiModel, RestaurantCardModel.RestaurantCardHolder> listener = this.visibilityChangedListener; if (listener != null) { listener.a(this, object); }
  }

  /**
   * The event subject counts only by presence, so two models with different subjects but equal
   * data are equal. dataModel uses its own equals, and a null on only one side makes the models
   * unequal.
   */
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
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
    if ((getEventSubject() == null) != (that.getEventSubject() == null)) return false;
    return true;
  }

  /**
   * Mirrors equals: presence-only fields add 1 or 0, and dataModel adds its hashCode, or 0 when
   * null.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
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
    // Prints only dataModel and leaves the event subject out.
    return "RestaurantUiModel_{" +
        "dataModel=" + dataModel +
        "}" + super.toString();
  }
}
