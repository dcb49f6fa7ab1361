/*
 * Epoxy model that builds a full-width StyledTextView in code and copies styling onto it: text or
 * text resource, font, size, colours, background, centring, all caps, padding, margins and a right
 * compound drawable. Each setter calls onMutation, stores its value and returns the model for
 * chaining. Some setters also set a bit in assignedFlags, so bind can tell a value that was chosen
 * from one left at its default. bind(view) writes every attribute, while bind(view, previousModel)
 * compares with the model last bound to that view and writes only what differs. equals and
 * hashCode cover all twelve attributes.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import android.view.ViewGroup;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.Arrays;
import java.util.BitSet;

public class ExploreEpoxyModel extends EpoxyModel<StyledTextView> implements GeneratedModel<StyledTextView>, ExploreEpoxyModelBuilder {
    private OnModelBoundListener<ExploreEpoxyModel, StyledTextView> bindListener;

    private OnModelUnboundListener<ExploreEpoxyModel, StyledTextView> unbindListener;

    private OnModelVisibilityStateChangedListener<ExploreEpoxyModel, StyledTextView> visibilityStateChangedListener;

    private OnModelVisibilityChangedListener<ExploreEpoxyModel, StyledTextView> visibilityChangedListener;
    /**
     * One bit per attribute, indexed in toString order: 0 text, 2 text resource, 6 centring, 7 all
     * caps, 10 right drawable. Bits 0 and 2 are never both set, because each content setter clears
     * the other one.
     */
    private final BitSet assignedFlags = new BitSet(12);
    private CharSequence content = null;
    private Integer font = null;
    private Integer contentRes = null;
    private Integer contentSize = null;
    private Integer backColor = null;
    private Integer background = null;
    private boolean alignToCenter;
    private boolean allCaps;
    private Integer contentColor = null;
    /**
     * Padding and margins hold four dimension resources in left, top, right, bottom order, and are
     * compared by content with Arrays.equals.
     */
    private Integer[] padding = null;
    private Integer compoundDrawableRight = null;
    private Integer[] margins = null;

    @Override
    public StyledTextView buildView(ViewGroup parent) {
        StyledTextView v = new StyledTextView(parent.getContext());
        // MarginLayoutParams lets the view hold margins; the row fills the parent's width and
        // wraps its height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public ExploreEpoxyModel setContent(CharSequence content) {
        // Text and text resource are exclusive: e.g. setContentRes(r) followed by setContent("Go")
        // leaves contentRes null and only bit 0 set, so bind shows the text.
        this.assignedFlags.set(0);
        this.assignedFlags.clear(2);
        this.contentRes = null;
        onMutation();
        this.content = content;
        return this;
    }

    @Override
    public ExploreEpoxyModel setContentRes(Integer contentRes) {
        // Mirror of setContent: bit 2 is set, while bit 0 and the text are cleared.
        this.assignedFlags.set(2);
        this.assignedFlags.clear(0);
        this.content = null;
        onMutation();
        this.contentRes = contentRes;
        return this;
    }

    @Override
    public ExploreEpoxyModel setContentColor(Integer contentColor) {
        onMutation();
        this.contentColor = contentColor;
        return this;
    }

    @Override
    public ExploreEpoxyModel setContentSize(Integer contentSize) {
        onMutation();
        this.contentSize = contentSize;
        return this;
    }

    @Override
    public ExploreEpoxyModel setFont(Integer font) {
        onMutation();
        this.font = font;
        return this;
    }

    @Override
    public void handlePostBind(StyledTextView object, int position) {
        // The listener, if any, runs before the post-bind check, so a listener that changes the
        // model is reported by that check.
        OnModelBoundListener<ExploreEpoxyModel, StyledTextView> listener = this.bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, StyledTextView object, int position) {
        // Reports any setter that ran between addTo and binding by comparing the hash recorded at
        // addTo with the current one.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ExploreEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ExploreEpoxyModel setStableId(CharSequence id) {
        // Epoxy turns the char sequence into the numeric model id, so equal strings give equal
        // ids.
        super.id(id);
        return this;
    }

    @Override
    public ExploreEpoxyModel setMargins(Integer[] margins) {
        onMutation();
        this.margins = margins;
        return this;
    }

    @Override
    public ExploreEpoxyModel setPadding(Integer[] padding) {
        onMutation();
        this.padding = padding;
        return this;
    }

    @Override
    public void unbind(StyledTextView object) {
        // The base model's unbind runs first, then the optional unbind listener.
        super.unbind(object);
        OnModelUnboundListener<ExploreEpoxyModel, StyledTextView> listener = this.unbindListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state after it is added, so the pre- and post-bind checks can detect
        // later changes.
        addWithDebugValidation(controller);
    }

    /**
     * Views come from buildView, so this throws instead of returning a layout id.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExploreEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExploreEpoxyModel that = (ExploreEpoxyModel) o;
        // Listeners count only by presence, so swapping one listener for another never makes two
        // models unequal.
        if ((this.bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((this.unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.content != null) ? !this.content.equals(that.content) : (that.content != null)) {
            return false;
        }
        if ((this.font != null) ? !this.font.equals(that.font) : (that.font != null)) {
            return false;
        }
        if ((this.contentRes != null) ? !this.contentRes.equals(that.contentRes) : (that.contentRes != null)) {
            return false;
        }
        if ((this.contentSize != null) ? !this.contentSize.equals(that.contentSize) : (that.contentSize != null)) {
            return false;
        }
        if ((this.backColor != null) ? !this.backColor.equals(that.backColor) : (that.backColor != null)) {
            return false;
        }
        if ((this.background != null) ? !this.background.equals(that.background) : (that.background != null)) {
            return false;
        }
        if (this.alignToCenter != that.alignToCenter) {
            return false;
        }
        if (this.allCaps != that.allCaps) {
            return false;
        }
        if ((this.contentColor != null) ? !this.contentColor.equals(that.contentColor) : (that.contentColor != null)) {
            return false;
        }
        // Arrays are compared element by element: {8,8,8,8} equals a separate {8,8,8,8}, and null
        // equals only null.
        if (!Arrays.equals(this.padding, that.padding)) {
            return false;
        }
        if ((this.compoundDrawableRight != null) ? !this.compoundDrawableRight.equals(that.compoundDrawableRight) : (that.compoundDrawableRight != null)) {
            return false;
        }
        if (!Arrays.equals(this.margins, that.margins)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows equals field for field, using Arrays.hashCode for the arrays, so equal models
        // get equal hashes; this hash is also what the debug checks compare.
        int result = super.hashCode();
        result = 31 * result + ((this.bindListener != null) ? 1 : 0);
        result = 31 * result + ((this.unbindListener != null) ? 1 : 0);
        result = 31 * result + ((this.visibilityStateChangedListener != null) ? 1 : 0);
        result = 31 * result + ((this.visibilityChangedListener != null) ? 1 : 0);
        result = 31 * result + ((this.content != null) ? this.content.hashCode() : 0);
        result = 31 * result + ((this.font != null) ? this.font.hashCode() : 0);
        result = 31 * result + ((this.contentRes != null) ? this.contentRes.hashCode() : 0);
        result = 31 * result + ((this.contentSize != null) ? this.contentSize.hashCode() : 0);
        result = 31 * result + ((this.backColor != null) ? this.backColor.hashCode() : 0);
        result = 31 * result + ((this.background != null) ? this.background.hashCode() : 0);
        result = 31 * result + (this.alignToCenter ? 1 : 0);
        result = 31 * result + (this.allCaps ? 1 : 0);
        result = 31 * result + ((this.contentColor != null) ? this.contentColor.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(this.padding);
        result = 31 * result + ((this.compoundDrawableRight != null) ? this.compoundDrawableRight.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(this.margins);
        return result;
    }

    @Override
    public String toString() {
        return "ExploreEpoxyModelModel_{content_CharSequence=" + this.content + ", font_Integer=" + this.font + ", content_Integer=" + this.contentRes + ", contentSize_Integer=" + this.contentSize + ", backColor_Integer=" + this.backColor + ", background_Integer=" + this.background + ", alignToCenter_Boolean=" + this.alignToCenter + ", allCaps_Boolean=" + this.allCaps + ", contentColor_Integer=" + this.contentColor + ", padding_IntegerArray=" + this.padding + ", compoundDrawableRight_Integer=" + this.compoundDrawableRight + ", margins_IntegerArray=" + this.margins + "}" +
                super.toString();
    }

    @Override
    public ExploreEpoxyModel setAlignToCenter(boolean alignToCenter) {
        // Bit 6 marks centring as chosen, so an explicit false still calls setCentered(false)
        // rather than clearCentered().
        this.assignedFlags.set(6);
        onMutation();
        this.alignToCenter = alignToCenter;
        return this;
    }

    public ExploreEpoxyModel setAllCaps(boolean allCaps) {
        // Bit 7 works the same way for all caps, choosing setAllCapsEnabled over disableAllCaps.
        this.assignedFlags.set(7);
        onMutation();
        this.allCaps = allCaps;
        return this;
    }

    @Override
    public ExploreEpoxyModel setBackColor(Integer backColor) {
        // No flag bit: bind passes backColor to the view as it is, null included.
        onMutation();
        this.backColor = backColor;
        return this;
    }

    @Override
    public ExploreEpoxyModel setBackground(Integer background) {
        onMutation();
        this.background = background;
        return this;
    }

    @Override
    public void bind(StyledTextView object) {
        super.bind(object);
        // Flagged attributes choose between applying the value and the view's clear or disable
        // call; unflagged ones are passed straight to the view.
        if (this.assignedFlags.get(10)) {
            object.setCompoundDrawableRight(this.compoundDrawableRight);
        } else {
            object.clearCompoundDrawableRight();
        }
        object.setContentSize(this.contentSize);
        object.applyPadding(this.padding);
        object.applyMargins(this.margins);
        // Bit 0 selects the text and bit 2 the resource id; the content setters keep at most one
        // of them set.
        if (this.assignedFlags.get(0)) {
            object.setContent(this.content);
        } else if (this.assignedFlags.get(2)) {
            object.setContent(this.contentRes);
        } else {
            object.setContent(this.contentRes);
        }
        object.setBackColor(this.backColor);
        if (this.assignedFlags.get(6)) {
            object.setCentered(this.alignToCenter);
        } else {
            object.clearCentered();
        }
        object.setFont(this.font);
        if (this.assignedFlags.get(7)) {
            object.setAllCapsEnabled(this.allCaps);
        } else {
            object.disableAllCaps();
        }
        object.setBackground(this.background);
        object.setContentColor(this.contentColor);
    }

    @Override
    public void bind(StyledTextView object, EpoxyModel previousModel) {
        // A previous model of another class gives nothing to compare with, so the full bind writes
        // every attribute.
        if (!(previousModel instanceof ExploreEpoxyModel)) {
            bind(object);
            return;
        }
        ExploreEpoxyModel that = (ExploreEpoxyModel) previousModel;
        // Calls super.bind rather than this class's bind, so only the changed attributes below are
        // written.
        super.bind(object);
        // For a flagged attribute: if it is set in both models, it is written only when the value
        // differs; if set only now, it is written; if set only before, it is cleared; if set in
        // neither, the view is left alone. E.g. if the old model lacks bit 10 and the new one has
        // it with drawable d, d is written even when the values match.
        if (this.assignedFlags.get(10)) {
            if (that.assignedFlags.get(10)) {
                if ((this.compoundDrawableRight != null) ? !this.compoundDrawableRight.equals(that.compoundDrawableRight) : (that.compoundDrawableRight != null)) {
                    object.setCompoundDrawableRight(this.compoundDrawableRight);
                }
            } else {
                object.setCompoundDrawableRight(this.compoundDrawableRight);
            }
        } else if (that.assignedFlags.get(10)) {
            object.clearCompoundDrawableRight();
        }
        // Unflagged attributes are written only when their values differ, with null counted as a
        // value.
        if ((this.contentSize != null) ? !this.contentSize.equals(that.contentSize) : (that.contentSize != null)) {
            object.setContentSize(this.contentSize);
        }
        if (!Arrays.equals(this.padding, that.padding)) {
            object.applyPadding(this.padding);
        }
        if (!Arrays.equals(this.margins, that.margins)) {
            object.applyMargins(this.margins);
        }
        // Text is compared only with the old model's text and the resource only with its resource,
        // so switching from resource to text always writes.
        if (this.assignedFlags.get(0)) {
            if (that.assignedFlags.get(0)) {
                if ((this.content != null) ? !this.content.equals(that.content) : (that.content != null)) {
                    object.setContent(this.content);
                }
            } else {
                object.setContent(this.content);
            }
        } else if (this.assignedFlags.get(2)) {
            if (that.assignedFlags.get(2)) {
                if ((this.contentRes != null) ? !this.contentRes.equals(that.contentRes) : (that.contentRes != null)) {
                    object.setContent(this.contentRes);
                }
            } else {
                object.setContent(this.contentRes);
            }
        } else if (that.assignedFlags.get(0) || that.assignedFlags.get(2)) {
            object.setContent(this.contentRes);
        }
        if ((this.backColor != null) ? !this.backColor.equals(that.backColor) : (that.backColor != null)) {
            object.setBackColor(this.backColor);
        }
        // Centring is compared by value when bit 6 is set now; when the bit is lost, clearCentered
        // is called.
        if (this.assignedFlags.get(6)) {
            if (this.alignToCenter != that.alignToCenter) {
                object.setCentered(this.alignToCenter);
            }
        } else if (that.assignedFlags.get(6)) {
            object.clearCentered();
        }
        if ((this.font != null) ? !this.font.equals(that.font) : (that.font != null)) {
            object.setFont(this.font);
        }
        // All caps follows the same pattern with bit 7 and disableAllCaps.
        if (this.assignedFlags.get(7)) {
            if (this.allCaps != that.allCaps) {
                object.setAllCapsEnabled(this.allCaps);
            }
        } else if (that.assignedFlags.get(7)) {
            object.disableAllCaps();
        }
        if ((this.background != null) ? !this.background.equals(that.background) : (that.background != null)) {
            object.setBackground(this.background);
        }
        if ((this.contentColor != null) ? !this.contentColor.equals(that.contentColor) : (that.contentColor != null)) {
            object.setContentColor(this.contentColor);
        }
    }

    @Override
    public boolean shouldSaveViewState() {
        // Returning true asks Epoxy to save this view's state when it is recycled and restore it
        // when it is bound again.
        return true;
    }

    @Override
    protected int getViewType() {
        // Every instance returns the same view type, 0, so their views are recycled among each
        // other.
        return 0;
    }

    @Override
    public int getSpanSize(int width, int height, int position) {
        // Returns its first argument unchanged; Epoxy passes the total span count there, so the
        // row spans the full grid width, e.g. 3 of 3 spans.
        return width;
    }

    /** The four margins (dimension resources: left, top, right, bottom) given one by one. */
    public ExploreEpoxyModel setMargins(Integer left, Integer top, Integer right, Integer bottom) {
        // A new array is built on each call, so equality depends on the four values and not on
        // array identity; null entries are stored as given.
        return setMargins(new Integer[]{left, top, right, bottom});
    }

    /** The four paddings (dimension resources: left, top, right, bottom) given one by one. */
    public ExploreEpoxyModel setPadding(Integer left, Integer top, Integer right, Integer bottom) {
        // Same ordering as setMargins; it goes through setPadding(Integer[]), so onMutation is
        // still called.
        return setPadding(new Integer[]{left, top, right, bottom});
    }
}
