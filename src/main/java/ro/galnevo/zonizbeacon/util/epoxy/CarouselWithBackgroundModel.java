/*
 * Describes one ColoredCarousel row for an Epoxy controller. Chained setters record values and
 * mark a bit in assignedFields, buildView creates the view in code, and bind pushes the recorded
 * values onto it. The diffing bind(object, lastModel) compares against the previously bound model
 * and calls only the setters whose values or assigned bits differ. equals and hashCode decide
 * whether Epoxy treats the model as changed at all. All setters belong before addTo, which rejects
 * a model without models, and handlePostBind applies the background once bind has finished.
 */
package ro.galnevo.zonizbeacon.util.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public class CarouselWithBackgroundModel extends EpoxyModel<ColoredCarousel>
    implements GeneratedModel<ColoredCarousel>, CarouselWithBackgroundModelBuilder {
  /**
   * Bit 0 backgroundColor, 1 backgroundRes, 3 numViewsToShowOnScreen, 4 initialPrefetchItemCount,
   * 5 paddingRes, 6 paddingDp, 7 padding, 8 models; bind reads a bit to tell a property that was
   * set from one left at its default.
   */
  private final BitSet assignedFields = new BitSet(9);
  /**
   * The listeners count only by presence in equals and hashCode, so swapping one non-null listener
   * for another does not make the model look changed.
   */
  private OnModelBoundListener<CarouselWithBackgroundModel, ColoredCarousel> onBindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarouselWithBackgroundModel, ColoredCarousel> onUnbindListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<CarouselWithBackgroundModel, ColoredCarousel> onVisibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<CarouselWithBackgroundModel, ColoredCarousel> onVisibilityStateChangedListener_epoxyGeneratedModel;
  private Integer backgroundColor = null;
  private Integer backgroundRes = null;
  private boolean hasFixedSize = false;
  private float numViewsToShowOnScreen = 0;
  private int initialPrefetchItemCount = 0;
  private int paddingRes = 0;
  /**
   * -1 is what bind hands to setPaddingDp when none of the padding bits 5, 6 or 7 is set.
   */
  private int paddingDp = -1;
  private Carousel.Padding padding = null;
  /**
   * Required: models(null) is rejected, and addTo throws if models was never set.
   */
  private List<? extends EpoxyModel<?>> models;

  @Override
  public CarouselWithBackgroundModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarouselWithBackgroundModel setKey(CharSequence key) {
    // The key goes through super.id(CharSequence), so it becomes the model id Epoxy uses to match
    // models across rebuilds.
    super.id(key);
    return this;
  }

  @Override
  public CarouselWithBackgroundModel models(List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedFields.set(8);
    // onMutation runs before the field changes, letting Epoxy flag edits to a model that has
    // already been added to a controller.
    onMutation();
    this.models = models;
    return this;
  }

  // Setting an explicit padding clears the resource and dp padding values.
  @SuppressWarnings("unchecked")
  @Override
  public CarouselWithBackgroundModel padding(Carousel.Padding padding) {
    assignedFields.set(7);
    // bind checks bits 5 and 6 before bit 7, so clearing them here is what makes bind choose
    // setPadding.
    assignedFields.clear(5);
    paddingRes = 0;
    assignedFields.clear(6);
    paddingDp = -1;
    onMutation();
    this.padding = padding;
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void unbind(ColoredCarousel object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The unbind listener sees the view before clear() is called on it.
    object.clear();
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    // The models check runs after super.addTo, so a missing models call throws only after the
    // model has been passed to the controller.
    addWithDebugValidation(holder);
    if (!assignedFields.get(8)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  protected int getDefaultLayout() {
    // The view is created in buildView, so there is no layout id to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks Epoxy to save and restore this carousel view's state across binds.
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CarouselWithBackgroundModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarouselWithBackgroundModel that = (CarouselWithBackgroundModel) o;
    // Example: two models whose bind listeners are different non-null objects still pass these
    // four checks.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
      return false;
    }
    if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null) {
      return false;
    }
    if (hasFixedSize != that.hasFixedSize) {
      return false;
    }
    // Float.compare, unlike ==, treats 0.0f and -0.0f as different and NaN as equal to itself.
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      return false;
    }
    if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
      return false;
    }
    if (paddingRes != that.paddingRes) {
      return false;
    }
    if (paddingDp != that.paddingDp) {
      return false;
    }
    if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
      return false;
    }
    if (models != null ? !models.equals(that.models) : that.models != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
    _result = 31 * _result + (backgroundRes != null ? backgroundRes.hashCode() : 0);
    _result = 31 * _result + (hasFixedSize ? 1 : 0);
    // 0.0f and -0.0f both hash to 0 here while equals tells them apart; unequal models sharing a
    // hash is allowed.
    _result = 31 * _result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
    _result = 31 * _result + initialPrefetchItemCount;
    _result = 31 * _result + paddingRes;
    _result = 31 * _result + paddingDp;
    _result = 31 * _result + (padding != null ? padding.hashCode() : 0);
    _result = 31 * _result + (models != null ? models.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "CarouselWithBackgroundModel_{" +
        "backgroundColor_Integer=" + backgroundColor +
        ", backgroundRes_Integer=" + backgroundRes +
        ", hasFixedSize_Boolean=" + hasFixedSize +
        ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
        ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount +
        ", paddingRes_Int=" + paddingRes +
        ", paddingDp_Int=" + paddingDp +
        ", padding_Padding=" + padding +
        ", models_List=" + models +
        "}" + super.toString();
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id, since getDefaultLayout has none to give.
    return 0;
  }

  @Override
  public CarouselWithBackgroundModel backgroundColor(Integer backgroundColor) {
    assignedFields.set(0);
    onMutation();
    this.backgroundColor = backgroundColor;
    return this;
  }

  @Override
  public void bind(ColoredCarousel object) {
    super.bind(object);
    // Padding precedence is paddingRes, then paddingDp, then padding; with none of them set, the
    // default -1 goes to setPaddingDp, so every bind sets some padding.
    if (assignedFields.get(5)) {
      object.setPaddingRes(paddingRes);
    } else if (assignedFields.get(6)) {
      object.setPaddingDp(paddingDp);
    } else if (assignedFields.get(7)) {
      object.setPadding(padding);
    } else {
      object.setPaddingDp(paddingDp);
    }
    // An unset background property calls its clear method rather than being skipped, so each bind
    // touches both background properties.
    if (assignedFields.get(0)) {
      object.setBackgroundColor(backgroundColor);
    } else {
      object.clearBackgroundColor();
    }
    object.setHasFixedSize(hasFixedSize);
    if (assignedFields.get(1)) {
      object.setBackgroundRes(backgroundRes);
    } else {
      object.clearBackgroundRes();
    }
    // numViewsToShowOnScreen wins over initialPrefetchItemCount; with neither set, the default 0
    // goes to setNumViewsToShowOnScreen.
    if (assignedFields.get(3)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    } else if (assignedFields.get(4)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    object.setModels(models);
  }

  // Only pushes the values that differ from the previously bound model.
  @Override
  public void bind(ColoredCarousel object, EpoxyModel lastModel) {
    if (!(lastModel instanceof CarouselWithBackgroundModel)) {
      // A previous model of another class gives nothing to compare against, so every property is
      // bound in full.
      bind(object);
      return;
    }
    CarouselWithBackgroundModel that = (CarouselWithBackgroundModel) lastModel;
    super.bind(object);
    if (assignedFields.get(5)) {
      if (paddingRes != that.paddingRes) {
        object.setPaddingRes(paddingRes);
      }
    } else if (assignedFields.get(6)) {
      if (paddingDp != that.paddingDp) {
        object.setPaddingDp(paddingDp);
      }
    } else if (assignedFields.get(7)) {
      // If the previous model had no bit 7, the view holds some other padding, so padding is set
      // without comparing values.
      if (that.assignedFields.get(7)) {
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
          object.setPadding(padding);
        }
      } else {
        object.setPadding(padding);
      }
    } else if (that.assignedFields.get(5)
           || that.assignedFields.get(6)
           || that.assignedFields.get(7)) {
      // Reached when this model sets no padding but the previous one did; for example, previous
      // padding(p) and now nothing calls setPaddingDp(-1) to replace p.
      object.setPaddingDp(paddingDp);
    }
    if (assignedFields.get(0)) {
      if (that.assignedFields.get(0)) {
        if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
          object.setBackgroundColor(backgroundColor);
        }
      } else {
        object.setBackgroundColor(backgroundColor);
      }
    } else if (that.assignedFields.get(0)) {
      // Colour set before but not now means it is cleared; unset in both means the view is left
      // alone.
      object.clearBackgroundColor();
    }
    // hasFixedSize has no assigned bit, so only its value is compared.
    if (hasFixedSize != that.hasFixedSize) {
      object.setHasFixedSize(hasFixedSize);
    }
    if (assignedFields.get(1)) {
      if (that.assignedFields.get(1)) {
        if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null) {
          object.setBackgroundRes(backgroundRes);
        }
      } else {
        object.setBackgroundRes(backgroundRes);
      }
    } else if (that.assignedFields.get(1)) {
      object.clearBackgroundRes();
    }
    if (assignedFields.get(3)) {
      if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
      }
    } else if (assignedFields.get(4)) {
      if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount);
      }
    } else if (that.assignedFields.get(3)
           || that.assignedFields.get(4)) {
      // No bit 3 or 4 here but one of them in the previous model falls back to
      // setNumViewsToShowOnScreen with the default 0.
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    // List.equals compares element by element, so a rebuilt list holding equal models skips
    // setModels.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      object.setModels(models);
    }
  }

  @Override
  public ColoredCarousel buildView(ViewGroup parent) {
    ColoredCarousel view = new ColoredCarousel(parent.getContext());
    // Width matches the parent and height wraps the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(ColoredCarousel object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      // The bind listener runs before the check below, so a listener that changes this model fails
      // the "changed during the bind call" validation.
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // applyBackground runs last, after bind has issued every padding and background setter.
    object.applyBackground();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ColoredCarousel object,
      int position) {
    // Compares the model's state now with its state when it was added to the controller, so a
    // setter called in between is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @SuppressWarnings("unchecked")
  @Override
  public int getSpanSize(int spanSize, int position, int totalSpanCount) {
    // Returns the span size the grid proposes, unchanged.
    return spanSize;
  }
}
