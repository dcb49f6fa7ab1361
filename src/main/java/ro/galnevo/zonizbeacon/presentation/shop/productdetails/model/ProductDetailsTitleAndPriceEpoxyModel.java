/*
 * Epoxy model for the row that pairs a product title with its price and old price, all held as
 * plain strings and shown with product_title_price. All three strings and the presence of each
 * listener feed hashCode. Epoxy compares that hashCode before and after binding against the value
 * taken in addTo, so the strings must not change once the model is added. Setters return this for
 * chaining through ProductDetailsTitleAndPriceModelBuilder.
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

public class ProductDetailsTitleAndPriceEpoxyModel extends ProductDetailsTitleAndPriceModel implements GeneratedModel<ViewBindingHolder>, ProductDetailsTitleAndPriceModelBuilder {
    private OnModelBoundListener<ProductDetailsTitleAndPriceEpoxyModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductDetailsTitleAndPriceEpoxyModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductDetailsTitleAndPriceEpoxyModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductDetailsTitleAndPriceEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * The listener sees the bound holder first; the hash check follows and catches any title or
     * price change the listener made.
     */
    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Detects string changes made after addTo and before binding; state and holder are not used.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder state, ViewBindingHolder holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns this class type so id can chain with setTitle, setPrice and setOldPrice.
     */
    @Override
    public ProductDetailsTitleAndPriceEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Delegates to Epoxy's id(CharSequence), which turns the string into the model's numeric id.
     */
    @Override
    public ProductDetailsTitleAndPriceEpoxyModel setIdString(CharSequence idString) {
        super.id(idString);
        return this;
    }

    @Override
    public ProductDetailsTitleAndPriceEpoxyModel setTitle(String title) {
        // onMutation() runs before each of the three string fields is written.
        onMutation();
        this.title = title;
        return this;
    }

    /**
     * The price is stored exactly as given; nothing here parses or checks it.
     */
    @Override
    public ProductDetailsTitleAndPriceEpoxyModel setPrice(String price) {
        onMutation();
        this.price = price;
        return this;
    }

    /**
     * Null is accepted. equals treats null as matching only null, and hashCode adds 0 for it.
     */
    @Override
    public ProductDetailsTitleAndPriceEpoxyModel setOldPrice(String oldPrice) {
        onMutation();
        this.oldPrice = oldPrice;
        return this;
    }

    /**
     * Calls the unbound listener after the superclass unbind.
     */
    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * product_title_price is the layout Epoxy inflates unless another layout is set.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.product_title_price;
    }

    /**
     * Once this has run, Epoxy's debug validation treats the model as added. A later setter call
     * then trips onMutation's check, and a changed field trips the bind checks.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The strings are compared in the order title, price, oldPrice, and the first mismatch returns
     * false. Listeners are compared only by whether they are set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductDetailsTitleAndPriceEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductDetailsTitleAndPriceEpoxyModel that = (ProductDetailsTitleAndPriceEpoxyModel) o;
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
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (price != null ? !price.equals(that.price) : that.price != null) {
            return false;
        }
        if (oldPrice != null ? !oldPrice.equals(that.oldPrice) : that.oldPrice != null) {
            return false;
        }
        return true;
    }

    /**
     * With super hash h and no listeners, the result is 31^7*h + 961*t + 31*p + o, where t, p and
     * o are the string hashes (0 for null), computed in wrapping int. For example, h=0 with title
     * "A" (hash 65) and the other fields null gives 961*65 = 62465.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (oldPrice != null ? oldPrice.hashCode() : 0);
        return result;
    }

    /**
     * Lists title, price and oldPrice in that order, then appends the superclass string.
     */
    @Override
    public String toString() {
        return "ProductDetailsTitleAndPriceModel_{" +
                "title=" + title +
                ", price=" + price +
                ", oldPrice=" + oldPrice +
                "}" + super.toString();
    }
}
