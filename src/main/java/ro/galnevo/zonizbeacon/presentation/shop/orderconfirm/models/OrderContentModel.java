/*
 * Describes one full-width text row for an Epoxy list and applies its settings to a ShopTextView
 * that buildView creates in code instead of inflating from a layout. The fluent setters call
 * onMutation and then store a value, and some return this, so calls can be chained while the list
 * is built. On a first bind, bind(view) pushes every attribute to the view. When Epoxy rebinds a
 * view that held an earlier model, bind(view, previousModel) compares the two models and touches
 * only the attributes that differ. The hashCode is checked before and after binding to catch a
 * model that was changed once added. equals and hashCode cover the same fields, so Epoxy's diffing
 * treats two models as the same item exactly when their bound output matches.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Epoxy model that builds and binds a {@link ShopTextView} created programmatically.
 */
public class OrderContentModel extends EpoxyModel<ShopTextView> implements GeneratedModel<ShopTextView>, OrderConfirmModelBuilder {

    private OnModelBoundListener<OrderContentModel, ShopTextView> boundListener;

    private OnModelUnboundListener<OrderContentModel, ShopTextView> unboundListener;

    private OnModelVisibilityStateChangedListener<OrderContentModel, ShopTextView> visibilityStateListener;

    private OnModelVisibilityChangedListener<OrderContentModel, ShopTextView> visibilityChangedListener;

    /**
     * Bits 4, 5 and 8 mark whether alignToCenter, allCaps and compoundDrawableRight count as set.
     * When a bit is clear, binding calls the matching clear method on the view instead of applying
     * the stored default.
     */
    private final BitSet assignedFields = new BitSet(11);

    private Integer font = null;

    private Integer contentSize = null;

    private Integer backColor = null;

    private Integer background = null;

    private boolean alignToCenter = false;

    private boolean allCaps = false;

    private Integer contentColor = null;

    private Integer[] padding = null;

    private Integer compoundDrawableRight = null;

    private Integer[] margins = null;

    /**
     * Starts with a null value and is never reassigned. The id stored by setTextRes is kept
     * unresolved, so the text is only looked up against a Context during binding.
     */
    private StringAttributeData titleOrder = new StringAttributeData(null);

    @Override
    protected int getDefaultLayout() {
        // buildView supplies the view, so Epoxy never asks for a layout resource here.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the row fill the whole width of a grid, whatever its
        // position.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Builds the view programmatically, matching the parent's width and wrapping its content height.
     */
    @Override
    public ShopTextView buildView(ViewGroup parent) {
        ShopTextView v1 = new ShopTextView(parent.getContext());
        // Margins set later by setMarginsFromResources need MarginLayoutParams, which plain
        // LayoutParams would not give.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v1.setLayoutParams(layoutParams);
        return v1;
    }

    /**
     * Enables saving the state of the view.
     */
    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public OrderContentModel setFontRes(Integer fontRes) {
        // onMutation comes before the write so Epoxy can catch a model that is changed after it
        // has been added to a controller.
        onMutation();
        this.font = fontRes;
        return this;
    }

    @Override
    public OrderContentModel setContentSize(Integer contentSize) {
        onMutation();
        this.contentSize = contentSize;
        return this;
    }

    @Override
    public OrderContentModel setBackgroundRes(Integer backgroundRes) {
        onMutation();
        this.background = backgroundRes;
        return this;
    }

    @Override
    public OrderContentModel setContentColor(Integer contentColor) {
        onMutation();
        this.contentColor = contentColor;
        return this;
    }

    @Override
    public OrderContentModel setMargins(Integer[] margins) {
        onMutation();
        this.margins = margins;
        return this;
    }

    @Override
    public OrderContentModel setTextRes(int textRes, Object... args) {
        onMutation();
        // textRes is stored as a string resource id with format args and resolved against the
        // view's context at bind time.
        this.titleOrder.setValue(textRes, args);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ShopTextView view, int position) {
        // Throws if the model's hash no longer matches the one recorded when it was added, because
        // a changed model would make the controller's diff wrong.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ShopTextView view, int position) {
        // The listener runs before the second check, so a listener that changes this model also
        // trips the validation.
        if (boundListener != null) {
            boundListener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void bind(ShopTextView view) {
        super.bind(view);

        // Tri-state handling: with bit 8 set the stored value is applied, even when it is null.
        // With the bit clear the view is reset, so a recycled view does not keep another row's
        // icon.
        if (assignedFields.get(8)) {
            view.setCompoundDrawableRight(compoundDrawableRight);
        } else {
            view.clearCompoundDrawableRight();
        }
        // Nullable Integer attributes are passed on even when null, so the view decides what null
        // means.
        view.setContentSize(contentSize);
        view.setPaddingFromResources(padding);
        view.setMarginsFromResources(margins);
        view.setBackColor(backColor);
        if (assignedFields.get(4)) {
            view.alignCenter(alignToCenter);
        } else {
            view.clearAlignment();
        }
        // Resolving the text here means the view's current Context formats the resource with its
        // stored args.
        view.setTitleOrder(titleOrder.toString(view.getContext()));
        view.setFont(font);
        if (assignedFields.get(5)) {
            view.applyAllCaps(allCaps);
        } else {
            view.clearAllCaps();
        }
        view.setBackground(background);
        view.setContentColor(contentColor);
    }

    @Override
    public void bind(ShopTextView view, EpoxyModel previousModel) {
        // A previous model of another type shares no field state, so nothing can be skipped and a
        // full bind runs instead.
        if (!(previousModel instanceof OrderContentModel)) {
            bind(view);
            return;
        }
        OrderContentModel that = (OrderContentModel) previousModel;

        super.bind(view);

        if (assignedFields.get(8)) {
            // The icon is applied only if the previous model had none assigned or a different
            // value. For example, previous 7 and current 7 skips the call, while previous
            // unassigned and current 7 applies it.
            if (!that.assignedFields.get(8) || (compoundDrawableRight != null ? !compoundDrawableRight.equals(that.compoundDrawableRight) : that.compoundDrawableRight != null)) {
                view.setCompoundDrawableRight(compoundDrawableRight);
            }
        } else if (that.assignedFields.get(8)) {
            view.clearCompoundDrawableRight();
        }
        // Null-safe inequality: current 14 against previous 14 skips the call, while current null
        // against previous 14 calls setContentSize(null).
        if ((contentSize != null ? !contentSize.equals(that.contentSize) : that.contentSize != null)) {
            view.setContentSize(contentSize);
        }
        // Arrays.equals compares elements, so a new array holding the same values does not cause a
        // rebind.
        if (!Arrays.equals(padding, that.padding)) {
            view.setPaddingFromResources(padding);
        }
        if (!Arrays.equals(margins, that.margins)) {
            view.setMarginsFromResources(margins);
        }
        if ((backColor != null ? !backColor.equals(that.backColor) : that.backColor != null)) {
            view.setBackColor(backColor);
        }
        if (assignedFields.get(4)) {
            if (alignToCenter != that.alignToCenter) {
                view.alignCenter(alignToCenter);
            }
        } else if (that.assignedFields.get(4)) {
            view.clearAlignment();
        }
        // StringAttributeData equality decides whether the text needs to be resolved and set
        // again.
        if ((titleOrder != null ? !titleOrder.equals(that.titleOrder) : that.titleOrder != null)) {
            view.setTitleOrder(titleOrder.toString(view.getContext()));
        }
        if ((font != null ? !font.equals(that.font) : that.font != null)) {
            view.setFont(font);
        }
        if (assignedFields.get(5)) {
            if (allCaps != that.allCaps) {
                view.applyAllCaps(allCaps);
            }
        } else if (that.assignedFields.get(5)) {
            view.clearAllCaps();
        }
        if ((background != null ? !background.equals(that.background) : that.background != null)) {
            view.setBackground(background);
        }
        if ((contentColor != null ? !contentColor.equals(that.contentColor) : that.contentColor != null)) {
            view.setContentColor(contentColor);
        }
    }

    @Override
    public void unbind(ShopTextView view) {
        super.unbind(view);
        // The listener fires after Epoxy's own unbind work has finished.
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }
    }

    @Override
    public OrderContentModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderContentModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's state when it is added, which the checks in handlePreBind and
        // handlePostBind compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderContentModel)) return false;
        if (!super.equals(o)) return false;

        OrderContentModel that = (OrderContentModel) o;

        // Listeners count only by whether they are present, so swapping one non-null listener for
        // another does not make the models differ or trigger a rebind.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if (font != null ? !font.equals(that.font) : that.font != null) return false;
        if (contentSize != null ? !contentSize.equals(that.contentSize) : that.contentSize != null) return false;
        if (backColor != null ? !backColor.equals(that.backColor) : that.backColor != null) return false;
        if (background != null ? !background.equals(that.background) : that.background != null) return false;
        if (alignToCenter != that.alignToCenter) return false;
        if (allCaps != that.allCaps) return false;
        if (contentColor != null ? !contentColor.equals(that.contentColor) : that.contentColor != null) return false;
        if (!Arrays.equals(padding, that.padding)) return false;
        if (compoundDrawableRight != null ? !compoundDrawableRight.equals(that.compoundDrawableRight) : that.compoundDrawableRight != null) return false;
        if (!Arrays.equals(margins, that.margins)) return false;
        return titleOrder != null ? titleOrder.equals(that.titleOrder) : that.titleOrder == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // hashCode mirrors equals field by field, with the listeners counted as 1 or 0, so equal
        // models always hash alike. This same hash is what the bind-time validation compares.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + (contentSize != null ? contentSize.hashCode() : 0);
        result = 31 * result + (backColor != null ? backColor.hashCode() : 0);
        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + (alignToCenter ? 1 : 0);
        result = 31 * result + (allCaps ? 1 : 0);
        result = 31 * result + (contentColor != null ? contentColor.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(padding);
        result = 31 * result + (compoundDrawableRight != null ? compoundDrawableRight.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(margins);
        result = 31 * result + (titleOrder != null ? titleOrder.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // padding and margins are concatenated directly, so they print as array references rather
        // than their elements.
        return "OrderContentModelModel_{" +
                "font_Integer=" + font +
                ", contentSize_Integer=" + contentSize +
                ", backColor_Integer=" + backColor +
                ", background_Integer=" + background +
                ", alignToCenter_Boolean=" + alignToCenter +
                ", allCaps_Boolean=" + allCaps +
                ", contentColor_Integer=" + contentColor +
                ", padding_IntegerArray=" + padding +
                ", compoundDrawableRight_Integer=" + compoundDrawableRight +
                ", margins_IntegerArray=" + margins +
                ", titleOrder_StringAttributeData=" + titleOrder +
                "}" + super.toString();
    }
}
