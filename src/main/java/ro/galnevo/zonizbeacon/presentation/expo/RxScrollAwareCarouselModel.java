/*
 * Epoxy model that describes one EventCarousel row: its child models, margins, padding,
 * background, sizing and the event subject that receives scroll events. The setters record which
 * options were chosen in a bit set and call onMutation so Epoxy can detect changes. bind applies
 * every option to a fresh view. The overload that takes a previous model pushes only the values
 * that differ. When a model is compared with the previous model of the same row, equals and
 * hashCode decide whether it is rebound at all. After binding, the view subscribes to events. On
 * unbind, the subject is detached and the view is cleared.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

public class RxScrollAwareCarouselModel extends EpoxyModel<EventCarousel> implements GeneratedModel<EventCarousel> {

    /**
     * Bits in use: 0 is the background, 5 is views on screen, 6 is the prefetch count, 7 is
     * paddingRes, 8 is paddingDp, 9 is padding and 10 is models. bind reads them to pick which
     * setter to call.
     */
    private final BitSet assignedAttributes = new BitSet(11);
    /**
     * equals and hashCode only check whether each of these listeners is present, not which
     * listener it is.
     */
    private OnModelBoundListener<RxScrollAwareCarouselModel, EventCarousel> onModelBoundListener_epoxyGeneratedModelCallback;
    private OnModelUnboundListener<RxScrollAwareCarouselModel, EventCarousel> onModelUnboundListener_epoxyGeneratedModelCallback;
    private OnModelVisibilityStateChangedListener<RxScrollAwareCarouselModel, EventCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModelCallback;
    private OnModelVisibilityChangedListener<RxScrollAwareCarouselModel, EventCarousel> onModelVisibilityChangedListener_epoxyGeneratedModelCallback;
    /**
     * This field is required: addTo throws unless setModels has run.
     */
    private List<? extends EpoxyModel<?>> models;
    private Integer backgroundRes = null;
    private Integer[] margins = null;
    private Integer[] carouselPadding = null;
    private PublishSubject<UiEvent> addScrollEventListener = null;
    private boolean hasFixedSize = false;
    /**
     * This value is used when neither bit 5 nor bit 6 is set, so by default the view gets 0 here.
     */
    private float numViewsToShowOnScreen = 0;
    private int initialPrefetchItemCount = 0;
    private int paddingRes = 0;
    /**
     * This value is -1 unless a padding option is chosen, and it is passed to setPaddingDp when no
     * padding bit is set.
     */
    private int paddingDp = -1;
    private Carousel.Padding padding = null;

    @Override
    public RxScrollAwareCarouselModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Sets an id from a CharSequence through Epoxy's id(CharSequence), and returns this for
     * chaining.
     */
    public RxScrollAwareCarouselModel setIdentifier(CharSequence identifier) {
        super.id(identifier);
        return this;
    }

    /**
     * carouselId is another name for setIdentifier.
     */
    public RxScrollAwareCarouselModel carouselId(CharSequence carouselId) {
        return setIdentifier(carouselId);
    }

    /**
     * The value is stored through setBackgroundRes, so it sets bit 0 and bind passes it to
     * setBackgroundRes on the view.
     */
    public RxScrollAwareCarouselModel backgroundColor(Integer backgroundColor) {
        return setBackgroundRes(backgroundColor);
    }

    /** Padding given as dimension resources: left, top, right, bottom (the left one also spaces the items). */
    public RxScrollAwareCarouselModel padding(Integer[] padding) {
        // Needs at least four entries. A shorter array throws ArrayIndexOutOfBoundsException, and
        // a null array throws NullPointerException. For example, {a, b, c, d} becomes resource
        // padding (a, b, c, d) with item spacing a.
        return setPadding(Carousel.Padding.resource(padding[0], padding[1], padding[2], padding[3], padding[0]));
    }

    /**
     * Routes to setAddScrollEventListener, so the subject given here becomes the view's event
     * subject on bind.
     */
    public RxScrollAwareCarouselModel uiEvents(PublishSubject<UiEvent> uiEvents) {
        return setAddScrollEventListener(uiEvents);
    }

    public RxScrollAwareCarouselModel models(List<? extends EpoxyModel<?>> models) {
        return setModels(models);
    }

    /**
     * No bit is recorded for margins, because bind always passes them on, even when they are null.
     */
    public RxScrollAwareCarouselModel setMargins(Integer[] margins) {
        onMutation();
        this.margins = margins;
        return this;
    }

    public RxScrollAwareCarouselModel setModels(List<? extends EpoxyModel<?>> models) {
        // Models are required: null is rejected here, and addTo throws if this setter never ran.
        if (models == null) {
            throw new IllegalArgumentException("models cannot be null");
        }
        assignedAttributes.set(10);
        onMutation();
        this.models = models;
        return this;
    }

    public RxScrollAwareCarouselModel setNumViewsToShowOnScreen(float numViewsToShowOnScreen) {
        // Choosing the number of views clears the prefetch choice and resets its count to 0, so
        // only one sizing mode is active.
        assignedAttributes.set(5);
        assignedAttributes.clear(6);
        initialPrefetchItemCount = 0;
        onMutation();
        this.numViewsToShowOnScreen = numViewsToShowOnScreen;
        return this;
    }

    public RxScrollAwareCarouselModel setPadding(Carousel.Padding padding) {
        // Setting a Padding object clears the paddingRes and paddingDp choices and restores their
        // defaults, so bit 9 alone decides the padding.
        assignedAttributes.set(9);
        assignedAttributes.clear(7);
        paddingRes = 0;
        assignedAttributes.clear(8);
        paddingDp = -1;
        onMutation();
        this.padding = padding;
        return this;
    }

    @Override
    public void unbind(EventCarousel object) {
        // The unbound listener runs before the view is detached. The subject is then set to null
        // and the view cleared, so a recycled view no longer sends to this model's subject.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModelCallback != null) {
            onModelUnboundListener_epoxyGeneratedModelCallback.onModelUnbound(this, object);
        }
        object.setEventSubject(null);
        object.clear();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EventCarousel object, int position) {
        // Fails if the model was mutated after it was added to a controller and before it is
        // bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is registered with the controller first, then the required models are checked.
        // A missing setModels call throws IllegalStateException from inside the controller's
        // build.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedAttributes.get(10)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    protected int getDefaultLayout() {
        // Views are always made in buildView, so any attempt to inflate a layout throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RxScrollAwareCarouselModel)) return false;
        // The base comparison, including the id, must match before any field is compared.
        if (!super.equals(o)) return false;
        RxScrollAwareCarouselModel that = (RxScrollAwareCarouselModel) o;
        if ((onModelBoundListener_epoxyGeneratedModelCallback == null) != (that.onModelBoundListener_epoxyGeneratedModelCallback == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModelCallback == null) != (that.onModelUnboundListener_epoxyGeneratedModelCallback == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModelCallback == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModelCallback == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModelCallback == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModelCallback == null)) {
            return false;
        }
        if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null) {
            return false;
        }
        // Arrays.equals compares the arrays entry by entry, so two distinct arrays with the same
        // contents count as equal.
        if (!Arrays.equals(margins, that.margins)) return false;
        if (!Arrays.equals(carouselPadding, that.carouselPadding)) return false;
        // Only whether a subject is present is compared, so two models with different non-null
        // subjects are equal.
        if ((addScrollEventListener == null) != (that.addScrollEventListener == null)) {
            return false;
        }
        if (hasFixedSize != that.hasFixedSize) return false;
        // Float.compare is used so that 0.0f and -0.0f differ and NaN equals NaN.
        if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) return false;
        if (initialPrefetchItemCount != that.initialPrefetchItemCount) return false;
        if (paddingRes != that.paddingRes) return false;
        if (paddingDp != that.paddingDp) return false;
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) return false;
        if (models != null ? !models.equals(that.models) : that.models != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is hashed the same way equals compares it, for example listeners and the
        // subject as 1 or 0, and arrays through Arrays.hashCode, so equal models hash equally.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModelCallback != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModelCallback != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModelCallback != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModelCallback != null ? 1 : 0);
        result = 31 * result + (backgroundRes != null ? backgroundRes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(margins);
        result = 31 * result + Arrays.hashCode(carouselPadding);
        result = 31 * result + (addScrollEventListener != null ? 1 : 0);
        result = 31 * result + (hasFixedSize ? 1 : 0);
        // -0.0f compares equal to +0.0f here, so both hash to 0; equals still tells them apart,
        // which only makes the hash coarser.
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
        // The Integer[] fields are concatenated directly, so they print as array references and
        // not as their contents.
        return "RxScrollAwareCarouselModel_{" +
                "backgroundRes_Integer=" + backgroundRes +
                ", margins_IntegerArray=" + margins +
                ", carouselPadding_IntegerArray=" + carouselPadding +
                ", addScrollEventListener_PublishSubject=" + addScrollEventListener +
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
        // Every instance reports view type 0, so all carousels of this class share one recycling
        // pool.
        return 0;
    }

    public RxScrollAwareCarouselModel setAddScrollEventListener(PublishSubject<UiEvent> addScrollEventListener) {
        // No bit is recorded here: bind always passes the subject, and null is allowed.
        onMutation();
        this.addScrollEventListener = addScrollEventListener;
        return this;
    }

    /**
     * Background resource to be applied to the carousel view.
     */
    public RxScrollAwareCarouselModel setBackgroundRes(Integer backgroundRes) {
        assignedAttributes.set(0);
        onMutation();
        this.backgroundRes = backgroundRes;
        return this;
    }

    @Override
    public void bind(EventCarousel object) {
        // Full bind runs every option on the view, so it also serves as the fallback when there is
        // no comparable previous model.
        super.bind(object);
        object.setMarginRes(margins);
        // Padding follows the order paddingRes, then paddingDp, then the Padding object. With none
        // chosen, setPaddingDp(-1) is applied.
        if (assignedAttributes.get(7)) {
            object.setPaddingRes(paddingRes);
        } else if (assignedAttributes.get(8)) {
            object.setPaddingDp(paddingDp);
        } else if (assignedAttributes.get(9)) {
            object.setPadding(padding);
        } else {
            object.setPaddingDp(paddingDp);
        }
        object.setHasFixedSize(hasFixedSize);
        // Without bit 0 the background is reset, so a recycled view does not keep a background
        // from another model.
        if (assignedAttributes.get(0)) {
            object.setBackgroundRes(backgroundRes);
        } else {
            object.resetBackground();
        }
        object.setEventSubject(addScrollEventListener);
        // Bit 5 wins over bit 6. With neither set, setNumViewsToShowOnScreen is called with the
        // default of 0.
        if (assignedAttributes.get(5)) {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        } else if (assignedAttributes.get(6)) {
            object.setInitialPrefetchItemCount(initialPrefetchItemCount);
        } else {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }
        object.setPaddingRes(carouselPadding);
        // Child models are set last, after sizing and padding are in place.
        object.setModels(models);
    }

    @Override
    public void bind(EventCarousel object, EpoxyModel previousModel) {
        // When the previous model is of another type, a full bind is done instead.
        if (!(previousModel instanceof RxScrollAwareCarouselModel)) {
            bind(object);
            return;
        }
        RxScrollAwareCarouselModel that = (RxScrollAwareCarouselModel) previousModel;
        // Only the base bind runs here, and each option below is pushed only when it differs from
        // the previous model's value.
        super.bind(object);
        if (!Arrays.equals(margins, that.margins)) {
            object.setMarginRes(margins);
        }
        if (assignedAttributes.get(7)) {
            if (paddingRes != that.paddingRes) {
                object.setPaddingRes(paddingRes);
            }
        } else if (assignedAttributes.get(8)) {
            if (paddingDp != that.paddingDp) {
                object.setPaddingDp(paddingDp);
            }
        } else if (assignedAttributes.get(9)) {
            // When the previous model also used a Padding object, it is pushed again only if it
            // differs. When it used another mode, the new Padding is always applied.
            if (that.assignedAttributes.get(9)) {
                if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
                    object.setPadding(padding);
                }
            } else {
                object.setPadding(padding);
            }
        } else if (that.assignedAttributes.get(7) || that.assignedAttributes.get(8) || that.assignedAttributes.get(9)) {
            object.setPaddingDp(paddingDp);
        }
        if (hasFixedSize != that.hasFixedSize) {
            object.setHasFixedSize(hasFixedSize);
        }
        if (assignedAttributes.get(0)) {
            if (that.assignedAttributes.get(0)) {
                if (backgroundRes != null ? !backgroundRes.equals(that.backgroundRes) : that.backgroundRes != null) {
                    object.setBackgroundRes(backgroundRes);
                }
            } else {
                object.setBackgroundRes(backgroundRes);
            }
        } else if (that.assignedAttributes.get(0)) {
            object.resetBackground();
        }
        // The subject is pushed again only when one side has a subject and the other does not,
        // which matches how equals treats it.
        if ((addScrollEventListener == null) != (that.addScrollEventListener == null)) {
            object.setEventSubject(addScrollEventListener);
        }
        if (assignedAttributes.get(5)) {
            if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
                object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
            }
        } else if (assignedAttributes.get(6)) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                object.setInitialPrefetchItemCount(initialPrefetchItemCount);
            }
        } else {
            // Neither sizing bit is set now but the previous model set one, so the default count
            // of 0 is applied again.
            if (that.assignedAttributes.get(5) || that.assignedAttributes.get(6)) {
                object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
            }
        }
        if (!Arrays.equals(carouselPadding, that.carouselPadding)) {
            object.setPaddingRes(carouselPadding);
        }
        // The children are replaced only when the lists differ by List.equals.
        if (models != null ? !models.equals(that.models) : that.models != null) {
            object.setModels(models);
        }
    }

    @Override
    public EventCarousel buildView(ViewGroup parent) {
        // The view is created in code, with full width and a height that wraps its content.
        EventCarousel v = new EventCarousel(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void handlePostBind(EventCarousel object, int position) {
        // The bound listener runs, then the model is checked for changes made during bind. After
        // that the view subscribes, once all setters including setEventSubject have run.
        if (onModelBoundListener_epoxyGeneratedModelCallback != null) {
            onModelBoundListener_epoxyGeneratedModelCallback.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.subscribeEvents();
    }

    @Override
    public boolean shouldSaveViewState() {
        // Returning true makes Epoxy save and restore the view's state for this model across
        // recycling.
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the carousel take a full row in a grid.
        return totalSpanCount;
    }
}
