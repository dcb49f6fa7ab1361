package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Header model drawn from tips_header_model. It adds no data of its own, so equality rests on
 * super.equals and on which lifecycle listeners are set.
 */
public class  TipsHeaderEpoxyModel extends TipsHeaderModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, TipsHeaderModelBuilder {
  private m0_2<TipsHeaderEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private q0_2<TipsHeaderEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private s0_2<TipsHeaderEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private r0_2<TipsHeaderEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int Y1() {
    return R.layout.tips_header_model;
  }

  @Override
  public void E(final ViewBindingHolder holder, int position) {
    // The listener receives this model, the holder and the bound position.
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.a(this, holder, position);
    }

    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(com.airbnb.epoxy.z_2 controller, ViewBindingHolder holder, int position){
    // Only the position and a message reach t2. The controller and holder are unused here.
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TipsHeaderEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }


  @Override
  public TipsHeaderEpoxyModel setIdString(CharSequence idString) {
    super.g2(idString);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 controller) {
    // super.S1 runs before T1, and both get the same controller.
    super.S1(controller);
    T1(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TipsHeaderEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TipsHeaderEpoxyModel that = (TipsHeaderEpoxyModel) o;
    // Listeners only count by whether they are set.
    if ((bindListener_epoxyGeneratedModel == null) != (that.bindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With no listeners set, this is super.hashCode() times 31^4. For example, 2 gives 1847042.
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TipsHeaderModel_{"
        + "}"
        + super.toString();
  }
}
