/*
 * Binds a ShopSeparator view from the shop_separator layout that spans the full row of a grid. Its
 * one value, a horizontal margin, is pushed to the view on a full bind. On a bind against a
 * previous separator model, the margin is pushed only if it differs. The margin is set through
 * updateHorizontalMargins, which goes through onMutation, so it must be set before the model is
 * added. equals and hashCode compare the margin exactly and the listeners only by whether they are
 * set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;

public class ShopSeparatorModel extends EpoxyModel<ShopSeparator> implements GeneratedModel<ShopSeparator>, ShopSeparatorModelBuilder {
    private OnModelBoundListener<ShopSeparatorModel, ShopSeparator> onModelBoundListener;
    private OnModelUnboundListener<ShopSeparatorModel, ShopSeparator> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<ShopSeparatorModel, ShopSeparator> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ShopSeparatorModel, ShopSeparator> onModelVisibilityChangedListener;
    /**
     * Defaults to 0, which is the value applied when the builder never sets a margin.
     */
    private int horizontalMargins = 0;

    @Override
    public void unbind(ShopSeparator separator) {
        super.unbind(separator);
        OnModelUnboundListener<ShopSeparatorModel, ShopSeparator> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, separator);
        }
    }

    @Override
    public ShopSeparatorModel updateHorizontalMargins(int updateHorizontalMargins) {
        // onMutation runs before the write, so an already-added model refuses the new margin.
        onMutation();
        horizontalMargins = updateHorizontalMargins;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's hash; a margin changed later fails the debug validation checks.
        addWithDebugValidation(controller);
    }

    // Listeners only take part through whether they are set.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShopSeparatorModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShopSeparatorModel other = (ShopSeparatorModel) o;
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (other.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // Two separators with the same margin and the same listeners set are treated as equal, so
        // Epoxy skips rebinding them.
        return horizontalMargins == other.horizontalMargins;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        // The margin is added as a raw int. For example, a margin of 16 with no listeners gives
        // super.hashCode() times 31 to the fifth power, plus 16.
        result = 31 * result + horizontalMargins;
        return result;
    }

    @Override
    public String toString() {
        return "ShopSeparatorModel_{updateHorizontalMargins_Int=" + horizontalMargins + "}" + super.toString();
    }

    @Override
    public void bind(ShopSeparator separator) {
        super.bind(separator);
        // A full bind always pushes the margin, even when it is 0.
        separator.setHorizontalMargins(horizontalMargins);
    }

    @Override
    public void bind(ShopSeparator separator, EpoxyModel<?> previouslyBoundModel) {
        // A model of another type gives no baseline, so the code falls back to a full bind. For
        // example, if the previous margin was 8 and the new one is 16, setHorizontalMargins(16) is
        // called; if both are 16, the view keeps its value and no call is made.
        if (!(previouslyBoundModel instanceof ShopSeparatorModel)) {
            bind(separator);
            return;
        }
        ShopSeparatorModel previous = (ShopSeparatorModel) previouslyBoundModel;
        super.bind(separator);
        int margins = horizontalMargins;
        if (margins != previous.horizontalMargins) {
            separator.setHorizontalMargins(margins);
        }
    }

    @Override
    public void handlePostBind(ShopSeparator separator, int position) {
        OnModelBoundListener<ShopSeparatorModel, ShopSeparator> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, separator, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ShopSeparator separator, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ShopSeparatorModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShopSeparatorModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no other layout is given to the model.
        return R.layout.shop_separator;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
