/*
 * Epoxy model for the price row, shown with the product_price layout. Its only data is a PriceItem
 * set through setDataModel, which calls onMutation before storing the value. The PriceItem and the
 * presence of each listener make up hashCode, and Epoxy compares that hashCode before and after
 * binding against the value noted in addTo. Setters return this so calls chain through
 * ProductDetailsPriceModelBuilder.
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

public class ProductDetailsPriceEpoxyModel extends ProductDetailsPriceModel
        implements GeneratedModel<ViewBindingHolder>, ProductDetailsPriceModelBuilder {
    private OnModelBoundListener<ProductDetailsPriceEpoxyModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductDetailsPriceEpoxyModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductDetailsPriceEpoxyModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductDetailsPriceEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public ProductDetailsPriceEpoxyModel setDataModel(ProductDetailsState.PriceItem dataModel) {
        // onMutation() precedes the assignment, the same order the other setters in this package use.
        super.onMutation();
        this.dataModel = dataModel;
        return this;
    }

    /**
     * The bound listener, if set, runs with the holder and position before the check. Any change
     * it makes to dataModel is then reported with the "during the bind call" message.
     */
    @Override public void handlePostBind(ViewBindingHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Flags a dataModel change made after addTo and before binding. The state and holder arguments
     * are unused.
     */
    @Override public void handlePreBind(EpoxyViewHolder state, ViewBindingHolder holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ProductDetailsPriceEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Passes the string to Epoxy's id(CharSequence). Unlike setDataModel, this setter does not
     * call onMutation.
     */
    @Override
    public ProductDetailsPriceEpoxyModel setIdString(CharSequence idString) {
        super.id(idString);
        return this;
    }

    /**
     * The unbound listener runs only after the superclass unbind has returned.
     */
    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * product_price is the layout Epoxy inflates unless another layout is set.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.product_price;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass call must finish before addWithDebugValidation runs; keep that order.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * dataModel is compared with its own equals, and null matches only null. Listeners are
     * compared only by presence, so two models with equal PriceItems, one of which has a bind
     * listener, are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductDetailsPriceEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductDetailsPriceEpoxyModel that = (ProductDetailsPriceEpoxyModel) o;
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
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
            return false;
        }
        return true;
    }

    /**
     * With super hash h, no listeners and d as dataModel's hash (0 when null), the result is
     * 28629151*h + d in wrapping int arithmetic. Setting any listener changes the result as well.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    /**
     * Shows dataModel, then appends the superclass string.
     */
    @Override
    public String toString() {
        return "ProductDetailsPriceModel_{" +
                "dataModel=" + dataModel +
                "}" + super.toString();
    }
}
