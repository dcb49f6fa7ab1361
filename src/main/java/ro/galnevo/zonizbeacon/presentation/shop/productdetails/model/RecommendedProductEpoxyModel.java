/*
 * Epoxy model for one recommended product, shown with recommended_product_item and bound through a
 * ProductItemHolder that it creates itself. setProduct and setUiEvents each call onMutation and
 * then store the product or the UI event subject; the subject goes through the superclass's
 * setSubject. Both values and the presence of each listener make up hashCode, which the bind
 * checks compare with the value noted in addTo. It implements no builder interface, so its setters
 * are plain public methods that return this.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState;
import app.viewstate.UiEvent;

public class RecommendedProductEpoxyModel extends ProductItemModel implements GeneratedModel<ProductItemModel.ProductItemHolder> {
    private OnModelBoundListener<RecommendedProductEpoxyModel, ProductItemModel.ProductItemHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<RecommendedProductEpoxyModel, ProductItemModel.ProductItemHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<RecommendedProductEpoxyModel, ProductItemModel.ProductItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<RecommendedProductEpoxyModel, ProductItemModel.ProductItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Epoxy asks for a new holder for each view it creates; parent is not used.
     */
    @Override protected ProductItemModel.ProductItemHolder createNewHolder(ViewParent parent) {
        return new ProductItemModel.ProductItemHolder();
    }

    /**
     * The bound listener runs first, and the check after it reports any change to the product or
     * subject that the listener made.
     */
    @Override public void handlePostBind(ProductItemModel.ProductItemHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Detects a product or subject change made after addTo and before binding.
     */
    @Override public void handlePreBind(EpoxyViewHolder state, ProductItemModel.ProductItemHolder holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns this class type so id can chain with the setters below.
     */
    @Override
    public RecommendedProductEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Not an override, because no builder interface declares it. It forwards to Epoxy's
     * id(CharSequence).
     */
    public RecommendedProductEpoxyModel setIdString(CharSequence idString) {
        super.id(idString);
        return this;
    }

    public RecommendedProductEpoxyModel setProduct(ShopViewState.Product product) {
        // onMutation() runs before the product is assigned, as in the other setter.
        super.onMutation();
        this.product = product;
        return this;
    }

    /**
     * The subject is kept by the superclass and read back through getSubject for equality, hashing
     * and toString.
     */
    public RecommendedProductEpoxyModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        super.onMutation();
        super.setSubject(uiEvents);
        return this;
    }

    /**
     * The unbound listener sees the holder after the superclass unbind has run.
     */
    @Override
    public void unbind(ProductItemModel.ProductItemHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * recommended_product_item is inflated unless another layout has been set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.recommended_product_item;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The superclass call completes before addWithDebugValidation runs.
        addWithDebugValidation(controller);
    }

    /**
     * After super.equals and the listener-presence checks, the product is compared and then the
     * subject; null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecommendedProductEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        RecommendedProductEpoxyModel that = (RecommendedProductEpoxyModel) o;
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
        if (product != null ? !product.equals(that.product) : that.product != null) {
            return false;
        }
        if (getSubject() != null ? !getSubject().equals(that.getSubject()) : that.getSubject() != null) {
            return false;
        }
        return true;
    }

    /**
     * With super hash h, no listeners, product hash p and subject hash s, the result is
     * 887503681*h + 31*p + s, wrapping in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (getSubject() != null ? getSubject().hashCode() : 0);
        return result;
    }

    /**
     * Prints the product, then the subject under the label uiEvents, then appends the superclass
     * string.
     */
    @Override
    public String toString() {
        return "RecommendedProduct_{" +
                "product=" + product +
                ", uiEvents=" + getSubject() +
                "}" + super.toString();
    }

}
