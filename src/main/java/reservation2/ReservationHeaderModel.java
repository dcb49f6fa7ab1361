/*
 * Epoxy model for a full-width reservation header. It takes a text resource through setContentRes
 * and an optional size. Epoxy calls buildView and then bind. bind is full, or, when the previous
 * model was also a header, it sets only the properties that differ. handlePostBind then runs the
 * bound listener, the state check and the view's margin step. equals and hashCode cover both
 * properties, so Epoxy can tell unchanged headers apart from changed ones.
 */
package reservation2;

import android.view.ViewGroup;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.EpoxyViewHolder;

/**
 * Header model whose TitleTextView is built in code by buildView, not inflated from a layout.
 */
public class ReservationHeaderModel extends com.airbnb.epoxy.EpoxyModel<TitleTextView> implements GeneratedModel<TitleTextView>, ReservationHeaderBuilder {
    /**
     * These are optional callbacks, and equality looks only at whether each one is set.
     */
    private OnModelBoundListener<ReservationHeaderModel, TitleTextView> onBindListener;
    private OnModelUnboundListener<ReservationHeaderModel, TitleTextView> onUnbindListener;
    private OnModelVisibilityStateChangedListener<ReservationHeaderModel, TitleTextView> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ReservationHeaderModel, TitleTextView> onVisibilityChangedListener;
    /**
     * Starts null and no setter here changes it; bind passes it to setContentSize even when null.
     */
    private Integer contentSize = null;
    /**
     * setContentRes changes this instance in place; equals and bind(object, previousModel) compare
     * it by value.
     */
    private StringAttributeData content = new StringAttributeData(null);

    public ReservationHeaderModel() {
    }

    @Override
    public ReservationHeaderModel id(long id) {
        // Narrows the return type so chained calls keep this class.
        super.id(id);
        return this;
    }

    @Override
    public ReservationHeaderModel setId(CharSequence id) {
        // Epoxy hashes the text into the numeric id.
        super.id(id);
        return this;
    }

    @Override
    public void unbind(TitleTextView object) {
        // The parent's unbind runs before the unbind listener is told.
        super.unbind(object);
        OnModelUnboundListener<ReservationHeaderModel, TitleTextView> listener = this.onUnbindListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public boolean shouldSaveViewState() {
        // Asks Epoxy to save this view's state on recycle and restore it when the view is bound
        // again.
        return true;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so Epoxy records the added state that the pre-bind and
        // post-bind checks compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        // Always throws; the view comes from buildView, so no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        // A fixed view type, so the view type never has to come from getDefaultLayout, which
        // throws.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span of the row whatever the position or item count, for example 3 of 3 in a
        // three-column grid.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReservationHeaderModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ReservationHeaderModel that = (ReservationHeaderModel)o;
            if ((this.onBindListener == null) != (that.onBindListener == null)) {
                return false;
            } else if ((this.onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else {
                // The labeled block passes when both sizes are null or equal; otherwise control
                // falls through to return false.
                label76: {
                    if (this.contentSize != null) {
                        if (this.contentSize.equals(that.contentSize)) {
                            break label76;
                        }
                    } else if (that.contentSize == null) {
                        break label76;
                    }

                    return false;
                }

                if (this.content != null) {
                    if (!this.content.equals(that.content)) {
                        return false;
                    }
                } else if (that.content != null) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onBindListener != null ? 1 : 0);
        result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        // Uses the same properties as equals. contentSize adds its Integer hash, so a size of 14
        // adds 14.
        result = 31 * result + (this.contentSize != null ? this.contentSize.hashCode() : 0);
        result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints both properties by their field names ahead of the parent's text.
        return "ReservationHeaderModel_{contentSize_Integer=" + this.contentSize + ", content_StringAttributeData=" + this.content + "}" + super.toString();
    }

    @Override
    public void bind(TitleTextView object) {
        // super.bind runs first, then both properties are pushed, with content resolved against the
        // view's context.
        super.bind(object);
        object.setContentSize(this.contentSize);
        object.setContent(this.content.toString(object.getContext()));
    }

    @Override
    public void bind(TitleTextView object, com.airbnb.epoxy.EpoxyModel previousModel) {
        // Any other previous model type gets the full bind(object).
        if (!(previousModel instanceof ReservationHeaderModel)) {
            this.bind(object);
        } else {
            ReservationHeaderModel that = (ReservationHeaderModel)previousModel;
            // super.bind is called instead of this.bind so only changed properties are set below.
            super.bind(object);
            // The size is set only when it differs from the previous header's. If both are 14 the
            // call is skipped; if the previous is 14 and this is null, setContentSize(null) is
            // called.
            if (this.contentSize != null) {
                if (!this.contentSize.equals(that.contentSize)) {
                    object.setContentSize(this.contentSize);
                }
            } else if (that.contentSize != null) {
                object.setContentSize(this.contentSize);
            }

            // The text is reloaded from the resource only when the content data differ by value
            // from the previous header's.
            if (this.content != null) {
                if (!this.content.equals(that.content)) {
                    object.setContent(this.content.toString(object.getContext()));
                }
            } else if (that.content != null) {
                object.setContent(this.content.toString(object.getContext()));
            }

        }
    }

    @Override
    public TitleTextView buildView(ViewGroup parent) {
        // The view is created from the parent's context and sized with -1 and -2, which are
        // Android's MATCH_PARENT width and WRAP_CONTENT height.
        TitleTextView view = new TitleTextView(parent.getContext());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public ReservationHeaderModel setContentRes(int contentRes) {
        // Changes this model's content instance in place, after onMutation, so Epoxy can still
        // catch a change made after addTo.
        this.onMutation();
        this.content.setValue(contentRes);
        return this;
    }

    @Override
    public void handlePostBind(TitleTextView object, int position) {
        // The listener runs before the check, so a model changed inside onModelBound is reported
        // for this position.
        OnModelBoundListener<ReservationHeaderModel, TitleTextView> listener = this.onBindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Margins are applied after the listener and the check, on every bind, whether full or
        // partial.
        object.applyMargins();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, TitleTextView object, int position) {
        // Catches setter calls made between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
}
