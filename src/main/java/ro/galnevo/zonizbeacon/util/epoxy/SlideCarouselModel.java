/*
 * Describes a SlidingCarousel row for an Epoxy controller. Besides a full bind, it can rebind
 * against the previously bound model, so only changed props reach the view. Builder calls run
 * onMutation, store the prop and set its bit, and addTo insists on the models list. Padding comes
 * from a resource id. The slide prop moves the carousel only when it has been set, and on a
 * partial rebind only when it differs from the previous model's value.
 */
package ro.galnevo.zonizbeacon.util.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.BitSet;
import java.util.List;

/**
 * Generated Epoxy model of {@link SlidingCarousel}, in the shape of Epoxy's CarouselModel_.
 * The slide prop slides the carousel in (true) or out (false) on bind.
 * bits: 0 numViewsToShowOnScreen, 1 paddingRes, 2 models, 3 slide.
 */
public class SlideCarouselModel extends EpoxyModel<SlidingCarousel>
    implements GeneratedModel<SlidingCarousel> {
  /**
   * One bit per prop. While bit 3 is unset, bind never calls slide, and the carousel's slide state
   * is left as it was.
   */
  private final BitSet assignedFields = new BitSet(4);
  private OnModelBoundListener<SlideCarouselModel, SlidingCarousel> onBindListener_epoxyGeneratedModel;
  private float numViewsToShowOnScreen = 0;
  /**
   * Stays 0 when unset; bind then resets the padding instead of passing 0 as a resource id.
   */
  private int paddingRes = 0;
  private List<? extends EpoxyModel<?>> models;
  /**
   * Used only when bit 3 is set, so the false default never slides a carousel out.
   */
  private boolean slide = false;

  @Override
  public SlideCarouselModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SlideCarouselModel id(long id) {
    super.id(id);
    return this;
  }

  public SlideCarouselModel onBind(OnModelBoundListener<SlideCarouselModel, SlidingCarousel> listener) {
    onMutation();
    // Only whether this is null counts in equals and hashCode, so swapping one listener for
    // another is not seen as a change.
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SlideCarouselModel models(List<? extends EpoxyModel<?>> models) {
    // Null is refused before any state changes, so bit 2 being set means the list is non-null.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedFields.set(2);
    onMutation();
    this.models = models;
    return this;
  }

  public SlideCarouselModel paddingRes(int paddingRes) {
    // Sets bit 1, so bind applies this resource id even when it is 0.
    assignedFields.set(1);
    onMutation();
    this.paddingRes = paddingRes;
    return this;
  }

  public SlideCarouselModel numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    assignedFields.set(0);
    onMutation();
    this.numViewsToShowOnScreen = numViewsToShowOnScreen;
    return this;
  }

  public SlideCarouselModel slide(boolean slide) {
    assignedFields.set(3);
    onMutation();
    this.slide = slide;
    return this;
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
    // The models list is required; a model added without it throws IllegalStateException.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    return true;
  }

  @Override
  public SlidingCarousel buildView(ViewGroup parent) {
    SlidingCarousel view = new SlidingCarousel(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(SlidingCarousel object) {
    super.bind(object);
    // A full bind applies every prop; padding falls back to the carousel's default when paddingRes
    // was never set.
    if (assignedFields.get(1)) {
      object.setPaddingRes(paddingRes);
    } else {
      object.setPaddingDp(Carousel.NO_VALUE_SET);
    }
    object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    object.setModels(models);
    if (assignedFields.get(3)) {
      object.slide(slide);
    }
  }

  @Override
  public void bind(SlidingCarousel object, EpoxyModel<?> previouslyBoundModel) {
    // A previous model of another type gives nothing to diff against, so every prop is applied.
    if (!(previouslyBoundModel instanceof SlideCarouselModel)) {
      bind(object);
      return;
    }
    SlideCarouselModel that = (SlideCarouselModel) previouslyBoundModel;
    super.bind(object);
    // A set paddingRes is reapplied only if it differs from the previous one. An unset one resets
    // the padding only if the previous model had set one: previous paddingRes set and this one
    // unset gives setPaddingDp(NO_VALUE_SET).
    if (assignedFields.get(1)) {
      if (paddingRes != that.paddingRes) {
        object.setPaddingRes(paddingRes);
      }
    } else if (that.assignedFields.get(1)) {
      object.setPaddingDp(Carousel.NO_VALUE_SET);
    }
    // Float.compare is used here and in equals, so both agree on what counts as a change.
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    // List.equals compares element by element, so a new list holding equal models skips setModels.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      object.setModels(models);
    }
    // Only a change of the slide prop animates, so a rebind with the same value stays still.
    if (assignedFields.get(3) && slide != that.slide) {
      object.slide(slide);
    }
  }

  @Override
  public void unbind(SlidingCarousel object) {
    super.unbind(object);
    // Drops the carousel's models, so the recycled view keeps none of this row's children.
    object.clear();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SlidingCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SlidingCarousel object, int position) {
    // The listener runs before the check, so a listener that changes the model while it is bound
    // is caught.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public int getSpanSize(int spanSize, int position, int totalSpanCount) {
    return spanSize;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SlideCarouselModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SlideCarouselModel that = (SlideCarouselModel) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      return false;
    }
    if (paddingRes != that.paddingRes) {
      return false;
    }
    if (slide != that.slide) {
      return false;
    }
    return models != null ? models.equals(that.models) : that.models == null;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
    // paddingRes is added as is: a running result r becomes 31 * r + paddingRes; slide then adds 1
    // or 0 in the same way.
    _result = 31 * _result + paddingRes;
    _result = 31 * _result + (models != null ? models.hashCode() : 0);
    _result = 31 * _result + (slide ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "SlideCarouselModel_{" +
        "numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
        ", paddingRes_Int=" + paddingRes +
        ", models_List=" + models +
        ", slide_Boolean=" + slide +
        "}" + super.toString();
  }
}
