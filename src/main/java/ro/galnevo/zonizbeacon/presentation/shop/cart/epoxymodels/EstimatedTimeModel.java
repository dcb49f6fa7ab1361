package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

/**
 * Estimated time row built on PriceRowItem and its holder, with its own layout. Equality rests on
 * dataModel and on which listeners are set.
 */
public class EstimatedTimeModel extends PriceRowItem
        implements a0_2<PriceRowItem.PriceRowItemHolder>,
        EstimatedTimeBuilder {
  private m0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onBindListener_EpoxyGeneratedModel;
  private q0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelBoundListener_EpoxyGeneratedModel;
  private s0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private r0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  /**
   * Creates a new PriceRowItemHolder on every call. The parent is ignored.
   */
  @Override
  protected PriceRowItem.PriceRowItemHolder x2(ViewParent parent) {
    return new PriceRowItem.PriceRowItemHolder();
  }

  /**
   * The interface names this parameter dataModel. Here it is estimatedTime, and it lands in the
   * dataModel field.
   */
  @Override
  public EstimatedTimeModel setEstimatedTime(CartUIItem.EstimatedTime estimatedTime) {
    l2();
    this.dataModel = estimatedTime;
    return this;
  }

  @Override
  public void E(PriceRowItem.PriceRowItemHolder object, int position) {
    m0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  protected int Y1() {
    return R.layout.estimated_time_layout;
  }

  @Override
  public void D1(z_2 controller, PriceRowItem.PriceRowItemHolder object, int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EstimatedTimeModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public EstimatedTimeModel setId(CharSequence titleString) {
    super.g2(titleString);
    return this;
  }

  @Override
  public void s2(PriceRowItem.PriceRowItemHolder object) {
    super.s2(object);
    q0_2<EstimatedTimeModel, PriceRowItem.PriceRowItemHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.a(this, object);
    }
  }

  @Override
  public void S1(p_2 holder) {
    super.S1(holder);
    T1(holder);
  }

  /**
   * Listeners count by presence only. dataModel decides the rest through its own equals, and a
   * null dataModel equals only another null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EstimatedTimeModel)) return false;
    if (!super.equals(o)) return false;
    EstimatedTimeModel that = (EstimatedTimeModel) o;
    if ((onBindListener_EpoxyGeneratedModel == null) != (that.onBindListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelBoundListener_EpoxyGeneratedModel == null) != (that.onModelBoundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_EpoxyGeneratedModel == null) != (that.onModelUnboundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_EpoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field for field. With a super hash of 7, no listeners and a null dataModel, the
   * result is 7 * 31^5 = 200404057, still inside int range.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EstimatedTimeModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}
