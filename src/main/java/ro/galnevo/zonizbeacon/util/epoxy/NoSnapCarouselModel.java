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
 * Generated Epoxy model of {@link PlainCarousel} (a carousel without snapping), in the shape of
 * Epoxy's CarouselModel_.
 * bits: 0 numViewsToShowOnScreen, 1 padding, 2 models.
 */
public class NoSnapCarouselModel extends EpoxyModel<PlainCarousel>
    implements GeneratedModel<PlainCarousel>, CarouselModelBuilder {
  private final BitSet assignedFields = new BitSet(3);
  private OnModelBoundListener<NoSnapCarouselModel, PlainCarousel> onBindListener_epoxyGeneratedModel;
  private float numViewsToShowOnScreen = 0;
  private Carousel.Padding padding = null;
  private List<? extends EpoxyModel<?>> models;

  @Override
  public NoSnapCarouselModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoSnapCarouselModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoSnapCarouselModel setKey(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoSnapCarouselModel onBind(OnModelBoundListener<NoSnapCarouselModel, PlainCarousel> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NoSnapCarouselModel models(List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedFields.set(2);
    onMutation();
    this.models = models;
    return this;
  }

  @Override
  public NoSnapCarouselModel padding(Carousel.Padding padding) {
    assignedFields.set(1);
    onMutation();
    this.padding = padding;
    return this;
  }

  @Override
  public NoSnapCarouselModel numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    assignedFields.set(0);
    onMutation();
    this.numViewsToShowOnScreen = numViewsToShowOnScreen;
    return this;
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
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
  public PlainCarousel buildView(ViewGroup parent) {
    PlainCarousel view = new PlainCarousel(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(PlainCarousel object) {
    super.bind(object);
    if (assignedFields.get(1)) {
      object.setPadding(padding);
    } else {
      object.setPaddingDp(Carousel.NO_VALUE_SET);
    }
    object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    object.setModels(models);
  }

  @Override
  public void unbind(PlainCarousel object) {
    super.unbind(object);
    object.clear();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PlainCarousel object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(PlainCarousel object, int position) {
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
    if (!(o instanceof NoSnapCarouselModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoSnapCarouselModel that = (NoSnapCarouselModel) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      return false;
    }
    if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
      return false;
    }
    return models != null ? models.equals(that.models) : that.models == null;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
    _result = 31 * _result + (padding != null ? padding.hashCode() : 0);
    _result = 31 * _result + (models != null ? models.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "NoSnapCarouselModel_{" +
        "numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
        ", padding_Padding=" + padding +
        ", models_List=" + models +
        "}" + super.toString();
  }
}
