/*
 * Describes a full-width GridCarousel row for an Epoxy list. The fluent setters store a value,
 * mark its bit in changedProperties and call onMutation, so Epoxy can detect changes made after
 * the model was added. addTo rejects the model unless models was set. bind either pushes each
 * value onto the view or, when the bit is clear, calls the view's reset method. The two-argument
 * bind compares against the previously bound model and touches only attributes whose value or
 * set-state differs. handlePostBind ends with view.update().
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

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

import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

/**
 * equals and hashCode cover every attribute, so Epoxy's diffing rebinds a row only when something
 * in it really differs.
 */
public class GridCarouselModel extends EpoxyModel<GridCarousel>
        implements GeneratedModel<GridCarousel>, GridCarouselModelBuilder {
    /**
     * Null until set; bit 0 decides whether bind passes it on or calls resetCarouselPaddingDp.
     */
    private Integer carouselPaddingDp = null;

    private Integer backgroundRes = null;

    /**
     * Bit 2 decides whether bind applies this value or calls resetCarouselCalendar.
     */
    private Integer carouselCalendar = null;

    /**
     * Bit 3 decides whether bind applies this value or calls resetSpanCount.
     */
    private int spanCount;

    /**
     * The orientation of the carousel.
     */
    private int orientation;

    /**
     * Compared by content with Arrays.equals, and passed to applyMarginDimens on every full bind,
     * including when it is null.
     */
    private Integer[] margins = null;

    private boolean hasFixedSize = false;

    /**
     * Shares a group with initialPrefetchItemCount: bind applies bit 7 first, then bit 8, and
     * falls back to this value (0f) when neither bit is set.
     */
    private float numViewsToShowOnScreen = 0f;

    private int initialPrefetchItemCount = 0;

    /**
     * paddingRes (bit 9), paddingDp (bit 10) and padding (bit 11) are mutually exclusive ways to
     * pad the carousel.
     */
    private int paddingRes = 0;

    /**
     * With no padding bit set, bind passes this -1 to setPaddingDp.
     */
    private int paddingDp = -1;

    private Carousel.Padding padding = null;


    /**
     * Required: bit 12 must be set before addTo succeeds.
     */
    private List<? extends EpoxyModel<?>> models;

    /**
     * equals and hashCode look only at whether each listener is null. Of the four, only the bound
     * and unbound listeners are invoked in this class.
     */
    private OnModelBoundListener<GridCarouselModel, GridCarousel> onModelBoundListener;
    private OnModelUnboundListener<GridCarouselModel, GridCarousel> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<GridCarouselModel, GridCarousel> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<GridCarouselModel, GridCarousel> onModelVisibilityChangedListener;

    /**
     * Fails if the model's state changed between being added to the controller and this bind.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyController, GridCarousel view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public GridCarouselModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GridCarouselModel modelId(CharSequence id) {
        // Routes the CharSequence id to the parent's id(CharSequence), returning this typed as
        // GridCarouselModel for chaining.
        super.id(id);
        return this;
    }

    /**
     * Sets no bit in changedProperties; bind applies margins whether or not this was called.
     */
    public GridCarouselModel setMargins(Integer[] marginValues) {
        onMutation();
        margins = marginValues;
        return this;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Returning true makes Epoxy save and restore this view's state when the row is recycled.
        return true;
    }

    @Override
    public GridCarouselModel models(List<? extends EpoxyModel<?>> models) {
        // A null list is rejected here, at the setter, rather than later in bind.
        if (models == null) {
            throw new IllegalArgumentException("models cannot be null");
        }
        // Bit 12 is what addTo checks to enforce that models were supplied.
        changedProperties.set(12);
        onMutation();
        this.models = models;
        return this;
    }

    @Override
    public GridCarouselModel orientation(int orientation) {
        changedProperties.set(4);
        onMutation();
        this.orientation = orientation;
        return this;
    }

    @Override
    public GridCarouselModel padding(Carousel.Padding padding) {
        // Choosing a Padding object clears the other two padding options and restores their
        // defaults. For example, after paddingDp(8) then padding(p), bind applies p, not 8.
        changedProperties.set(11);
        changedProperties.clear(9);
        paddingRes = 0;
        changedProperties.clear(10);
        paddingDp = -1;
        onMutation();
        this.padding = padding;
        return this;
    }

    @Override
    public GridCarouselModel spanCount(int spanCount) {
        changedProperties.set(3);
        onMutation();
        this.spanCount = spanCount;
        return this;
    }

    @Override
    public void unbind(GridCarousel view) {
        super.unbind(view);
        OnModelUnboundListener<GridCarouselModel, GridCarousel> unboundListener = onModelUnboundListener;
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }

        view.clear();
    }

    @Override
    public void addTo(EpoxyController modelCache) {
        super.addTo(modelCache);
        addWithDebugValidation(modelCache);
        if (!changedProperties.get(12)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    protected int getDefaultLayout() {
        // The view is created in code by buildView, so there is no layout resource to inflate.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        // Listeners count only by presence, so two models that differ only in listener instances
        // compare equal.
        if (o == this) return true;
        if (!(o instanceof GridCarouselModel)) return false;
        if (!super.equals(o)) return false;
        GridCarouselModel that = (GridCarouselModel) o;
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) return false;
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) return false;
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) return false;
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) return false;
        if (carouselPaddingDp != null ? !carouselPaddingDp.equals(that.carouselPaddingDp) : that.carouselPaddingDp != null)
            return false;
        if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null)
            return false;
        if (carouselCalendar != null ? !carouselCalendar.equals(that.carouselCalendar) : that.carouselCalendar != null)
            return false;
        if (spanCount != that.spanCount) return false;
        if (orientation != that.orientation) return false;
        if (!Arrays.equals(margins, that.margins)) return false;
        if (hasFixedSize != that.hasFixedSize) return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f.
        if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) return false;
        if (initialPrefetchItemCount != that.initialPrefetchItemCount) return false;
        if (paddingRes != that.paddingRes) return false;
        if (paddingDp != that.paddingDp) return false;
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) return false;
        return models != null ? models.equals(that.models) : that.models == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (carouselPaddingDp != null ? carouselPaddingDp.hashCode() : 0);
        result = 31 * result + (backgroundRes != null ? backgroundRes.hashCode() : 0);
        result = 31 * result + (carouselCalendar != null ? carouselCalendar.hashCode() : 0);
        result = 31 * result + spanCount;
        result = 31 * result + orientation;
        result = 31 * result + Arrays.hashCode(margins);
        result = 31 * result + (hasFixedSize ? 1 : 0);
        // Both zeros hash to 0, because -0.0f == +0.0f in Java. equals still treats them as
        // different values, which is allowed, since unequal models may share a hash.
        result = 31 * result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
        result = 31 * result + initialPrefetchItemCount;
        result = 31 * result + paddingRes;
        result = 31 * result + paddingDp;
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        result = 31 * result + (models != null ? models.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GridCarouselModel_{" +
                "carouselPaddingDp_Integer=" + carouselPaddingDp +
                ", backgroundRes_Integer=" + backgroundRes +
                ", carouselCalendar_Integer=" + carouselCalendar +
                ", spanCount_Int=" + spanCount +
                ", orientation_Int=" + orientation +
                ", margins_IntegerArray=" + margins +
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
    public GridCarouselModel backgroundRes(Integer backgroundRes) {
        changedProperties.set(1);
        onMutation();
        this.backgroundRes = backgroundRes;
        return this;
    }

    // Tracks which attributes have been explicitly assigned.
    private final BitSet changedProperties = new BitSet(13);

    /**
     * Full bind for a view with no known previous state: every attribute is applied or reset.
     * Bits: 0 carouselPaddingDp, 1 backgroundRes, 2 carouselCalendar, 3 spanCount, 4 orientation,
     * 7 numViewsToShowOnScreen, 8 initialPrefetchItemCount, 9 paddingRes, 10 paddingDp, 11
     * padding, 12 models.
     */
    @Override
    public void bind(GridCarousel object) {
        super.bind(object);

        if (changedProperties.get(4)) {
            object.setOrientation(orientation);
        } else {
            object.resetOrientation();
        }

        object.applyMarginDimens(margins);

        // Padding priority is paddingRes, then paddingDp, then padding. With none set, the default
        // paddingDp of -1 is applied.
        if (changedProperties.get(9)) {
            object.setPaddingRes(paddingRes);
        } else if (changedProperties.get(10)) {
            object.setPaddingDp(paddingDp);
        } else if (changedProperties.get(11)) {
            object.setPadding(padding);
        } else {
            object.setPaddingDp(paddingDp);
        }

        if (changedProperties.get(0)) {
            object.setCarouselPaddingDp(carouselPaddingDp);
        } else {
            object.resetCarouselPaddingDp();
        }

        if (changedProperties.get(2)) {
            object.setCarouselCalendar(carouselCalendar);
        } else {
            object.resetCarouselCalendar();
        }

        object.setHasFixedSize(hasFixedSize);

        if (changedProperties.get(1)) {
            object.setBackgroundRes(backgroundRes);
        } else {
            object.resetBackgroundRes();
        }

        // Only one of the two settings is applied. With neither set, numViewsToShowOnScreen's
        // default 0f is used.
        if (changedProperties.get(7)) {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        } else if (changedProperties.get(8)) {
            object.setInitialPrefetchItemCount(initialPrefetchItemCount);
        } else {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }

        if (changedProperties.get(3)) {
            object.setSpanCount(spanCount);
        } else {
            object.resetSpanCount();
        }

        object.setModels(models);
    }

    @Override
    public void bind(GridCarousel object, EpoxyModel previousModel) {
        // Without a GridCarouselModel to compare against, nothing can be diffed, so every
        // attribute is applied.
        if (!(previousModel instanceof GridCarouselModel)) {
            bind(object);
            return;
        }

        GridCarouselModel that = (GridCarouselModel) previousModel;
        super.bind(object);

        if (changedProperties.get(4)) {
            if (orientation != that.orientation) {
                object.setOrientation(orientation);
            }
        } else if (that.changedProperties.get(4)) {
            object.resetOrientation();
        }

        if (!Arrays.equals(margins, that.margins)) {
            object.applyMarginDimens(margins);
        }

        // A change in which padding option is used also reaches the view, because each branch
        // compares against the previous model's field for that option.
        if (changedProperties.get(9)) {
            if (paddingRes != that.paddingRes) {
                object.setPaddingRes(paddingRes);
            }
        } else if (changedProperties.get(10)) {
            if (paddingDp != that.paddingDp) {
                object.setPaddingDp(paddingDp);
            }
        } else if (changedProperties.get(11)) {
            // The Padding object is compared only when the previous model also used one. Otherwise
            // the view holds a different kind of padding and must be overwritten.
            if (that.changedProperties.get(11)) {
                if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
                    object.setPadding(padding);
                }
            } else {
                object.setPadding(padding);
            }
        } else if (that.changedProperties.get(9) || that.changedProperties.get(10) || that.changedProperties.get(11)) {
            object.setPaddingDp(paddingDp);
        }

        if (changedProperties.get(0)) {
            // A value is compared only if the previous model had also set it. Otherwise the view
            // holds its reset state, and the value is applied directly.
            if (that.changedProperties.get(0)) {
                if (carouselPaddingDp != null ? !carouselPaddingDp.equals(that.carouselPaddingDp) : that.carouselPaddingDp != null) {
                    object.setCarouselPaddingDp(carouselPaddingDp);
                }
            } else {
                object.setCarouselPaddingDp(carouselPaddingDp);
            }
        } else if (that.changedProperties.get(0)) {
            object.resetCarouselPaddingDp();
        }

        if (changedProperties.get(2)) {
            if (that.changedProperties.get(2)) {
                if (carouselCalendar != null ? !carouselCalendar.equals(that.carouselCalendar) : that.carouselCalendar != null) {
                    object.setCarouselCalendar(carouselCalendar);
                }
            } else {
                object.setCarouselCalendar(carouselCalendar);
            }
        } else if (that.changedProperties.get(2)) {
            object.resetCarouselCalendar();
        }

        if (hasFixedSize != that.hasFixedSize) {
            object.setHasFixedSize(hasFixedSize);
        }

        if (changedProperties.get(1)) {
            if (that.changedProperties.get(1)) {
                if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null) {
                    object.setBackgroundRes(backgroundRes);
                }
            } else {
                object.setBackgroundRes(backgroundRes);
            }
        } else if (that.changedProperties.get(1)) {
            object.resetBackgroundRes();
        }

        if (changedProperties.get(7)) {
            if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
                object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
            }
        } else if (changedProperties.get(8)) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                object.setInitialPrefetchItemCount(initialPrefetchItemCount);
            }
        } else if (that.changedProperties.get(7) || that.changedProperties.get(8)) {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }

        if (changedProperties.get(3)) {
            if (spanCount != that.spanCount) {
                object.setSpanCount(spanCount);
            }
        } else if (that.changedProperties.get(3)) {
            object.resetSpanCount();
        }

        // List.equals compares the child models element by element, so an unchanged list skips
        // setModels.
        if (models != null ? !models.equals(that.models) : that.models != null) {
            object.setModels(models);
        }
    }

    @Override
    public GridCarousel buildView(ViewGroup parent) {
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the carousel fills the row
        // and sizes to its content.
        GridCarousel view = new GridCarousel(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);

        view.setLayoutParams(params);
        return view;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Passing null still sets bit 0, so bind then calls setCarouselPaddingDp(null) instead of
     * resetCarouselPaddingDp().
     */
    public GridCarouselModel setCarouselPaddingDp(Integer carouselPaddingDp) {
        changedProperties.set(0);
        onMutation();
        this.carouselPaddingDp = carouselPaddingDp;
        return this;
    }

    @Override
    public void handlePostBind(GridCarousel view, int position) {
        OnModelBoundListener<GridCarouselModel, GridCarousel> boundListener = onModelBoundListener;
        if (boundListener != null) {
            boundListener.onModelBound(this, view, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

        view.update();
    }

    /**
     * Alias of setCarouselPaddingDp with the same bit and mutation handling.
     */
    public GridCarouselModel carouselPaddingDp(Integer carouselPaddingDp) {
        return setCarouselPaddingDp(carouselPaddingDp);
    }
}
