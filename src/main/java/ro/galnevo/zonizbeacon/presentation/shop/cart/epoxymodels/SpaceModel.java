/*
 * Epoxy list model for a SpaceView that fills a full grid row by default. It holds a height in
 * pixels and an optional height resource. A BitSet records whether the resource was set, so bind
 * can tell an unset resource from one set to null. The two-argument bind uses that flag to touch
 * only what changed since the previous model. After binding, handlePostBind calls the view's
 * applyHeightDpResource as its last step, after the bound listener and the state check.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import ro.galnevo.discover.albaiulia.R;

public class SpaceModel extends EpoxyModel<SpaceView>
  implements GeneratedModel<SpaceView>, SpaceBuilder {
  /**
   * No method here assigns these listeners; they matter only through the null checks and their
   * presence in equals and hashCode.
   */
  private OnModelBoundListener<SpaceModel, SpaceView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpaceModel, SpaceView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpaceModel, SpaceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpaceModel, SpaceView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 1 is set by setHeightDpResource and is read in both bind methods to choose between setting
   * and resetting the resource.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);

  /**
   * The pixel height pushed to setHeightPx on every full bind; it starts at 0.
   */
  private int updateHeight_Int = 0;
  /**
   * Holds null until setHeightDpResource is called; whether it was assigned is tracked separately
   * in the BitSet.
   */
  private Integer heightDpResource_Integer = null;

  public SpaceModel() {
    super();
  }

  @Override
  public SpaceModel setItemId(final CharSequence key) {
    // The key becomes the model id that Epoxy uses to match this row between builds.
    super.id(key);
    return this;
  }

  @Override
  public SpaceModel setSpanSizeOverride(final EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // Stored in the base model; when set, Epoxy asks this callback for the span size instead of
    // getSpanSize below.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(final SpaceView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(final EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SpaceModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SpaceModel that = (SpaceModel) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The pixel height and the resource both count for equality, so a change to either one
    // triggers a rebind.
    if (updateHeight_Int != that.updateHeight_Int) {
      return false;
    }
    if (heightDpResource_Integer != null ? !heightDpResource_Integer.equals(that.heightDpResource_Integer) : that.heightDpResource_Integer != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + updateHeight_Int;
    result = 31 * result + (heightDpResource_Integer != null ? heightDpResource_Integer.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SpaceViewModel_{" +
      "updateHeight_Int=" + updateHeight_Int +
      ", heightDpResource_Integer=" + heightDpResource_Integer +
      "}" + super.toString();
  }

  @Override
  public void bind(SpaceView object) {
    super.bind(object);
    // The pixel height goes first. Then the resource is applied if it was assigned, or reset
    // otherwise, so a recycled view does not keep the previous row's resource.
    object.setHeightPx(updateHeight_Int);
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setHeightDpResource(heightDpResource_Integer);
    } else {
      object.resetHeightDpResource();
    }
  }

  /**
   * Rebinds only the properties that differ from {@code previousModel}; falls back to a full bind
   * when the previous model is of another type.
   */
  @Override
  public void bind(SpaceView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so every property is bound.
    if (!(previousModel instanceof SpaceModel)) {
      bind(object);
      return;
    }
    SpaceModel that = (SpaceModel) previousModel;
    super.bind(object);
    // Called only on a change; for example, when both models hold 0, setHeightPx is skipped.
    if (updateHeight_Int != that.updateHeight_Int) {
      object.setHeightPx(updateHeight_Int);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      // The resource is set again if the previous model never assigned it or held a different
      // value. For example, a previous value of null and a new non-null value triggers a call.
      if (!that.assignedAttributes_epoxyGeneratedModel.get(1) || !(heightDpResource_Integer != null ? heightDpResource_Integer.equals(that.heightDpResource_Integer) : that.heightDpResource_Integer == null)) {
        object.setHeightDpResource(heightDpResource_Integer);
      }
    } else if (that.assignedAttributes_epoxyGeneratedModel.get(1)) {
      // This model did not assign the resource but the previous one did, so the view is reset. If
      // neither assigned it, nothing is called.
      object.resetHeightDpResource();
    }
  }

  @Override
  public void handlePostBind(final SpaceView object, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after the listener and the validation, once every property has been bound.
    object.applyHeightDpResource();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, final SpaceView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SpaceModel setHeightDpResource(final Integer resource) {
    // The flag is set even when the resource is null, so bind then calls setHeightDpResource(null)
    // rather than resetHeightDpResource.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.heightDpResource_Integer = resource;
    return this;
  }

  @Override
  public SpaceModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.space_view;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row; in a 3-span grid it returns 3 at every position, unless a span
    // size override is set.
    return totalSpanCount;
  }
}
