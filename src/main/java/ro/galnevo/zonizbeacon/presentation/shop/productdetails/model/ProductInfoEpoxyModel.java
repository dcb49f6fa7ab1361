/*
 * Epoxy model for a row that shows one text given as an Android string resource id, using the
 * label_text layout. setResources calls onMutation and then passes the id to the superclass
 * through setTextResId. getTextResId reads the id back for equals, hashCode and toString. Because
 * the id is part of hashCode, Epoxy's bind-time checks flag any change to it after addTo.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class ProductInfoEpoxyModel extends ProductInfoModel implements GeneratedModel<ViewBindingHolder>, ProductInfoModelBuilder {
    private OnModelBoundListener<ProductInfoEpoxyModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductInfoEpoxyModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductInfoEpoxyModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductInfoEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * The bound listener runs before the hash check, so a resource id it changes is caught there.
     */
    @Override public void handlePostBind(ViewBindingHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Flags a resource id changed between addTo and binding.
     */
    @Override public void handlePreBind(EpoxyViewHolder state, ViewBindingHolder holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ProductInfoEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Forwards to Epoxy's id(CharSequence) and returns this class type for chaining.
     */
    @Override
    public ProductInfoEpoxyModel setIdString(CharSequence idString) {
        super.id(idString);
        return this;
    }

    @Override
    public ProductInfoEpoxyModel setResources(int textRes) {
        // onMutation() runs before the resource id is stored through setTextResId.
        super.onMutation();
        super.setTextResId(textRes);
        return this;
    }

    /**
     * The unbound listener receives the holder only after the superclass unbind.
     */
    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * label_text is inflated unless another layout has been set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.label_text;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass call runs first, then addWithDebugValidation.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The resource id is a primitive int, so it is compared with != and needs no null handling.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductInfoEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductInfoEpoxyModel that = (ProductInfoEpoxyModel) o;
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
        if (getTextResId() != that.getTextResId()) {
            return false;
        }
        return true;
    }

    /**
     * With super hash h, no listeners and resource id r, the result is 28629151*h + r. A set bind
     * listener adds 31^4 = 923521 to that.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + getTextResId();
        return result;
    }

    /**
     * The label resources shows the raw int id, not the resolved text.
     */
    @Override
    public String toString() {
        return "ProductInfoModel_{" +
                "resources=" + getTextResId() +
                "}" + super.toString();
    }
}
