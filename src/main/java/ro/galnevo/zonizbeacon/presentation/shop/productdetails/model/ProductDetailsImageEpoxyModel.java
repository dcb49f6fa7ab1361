/*
 * Describes a product_item_2 list row bound through a ViewBindingHolder, holding an image URL and
 * a discount text stored as the parent's badge. Builder calls set both before addTo; Epoxy then
 * binds through the parent model and calls the hooks here around that bind. equals and hashCode
 * take in the URL, the badge, the parent's click listener and whether each listener field is set,
 * so any of these changing makes Epoxy rebind the row.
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

public class ProductDetailsImageEpoxyModel extends ProductDetailsImageModel implements GeneratedModel<ViewBindingHolder>,
        ProductDetailsImageModelBuilder {
    private OnModelBoundListener<ProductDetailsImageEpoxyModel, ViewBindingHolder> boundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductDetailsImageEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductDetailsImageEpoxyModel, ViewBindingHolder> visibilityListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductDetailsImageEpoxyModel, ViewBindingHolder> visibilityStateListener_epoxyGeneratedModel;


    @Override
    protected int getDefaultLayout() {
        return R.layout.product_item_2;
    }


    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        if (visibilityStateListener_epoxyGeneratedModel != null) {
            visibilityStateListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }


    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        if (boundListener_epoxyGeneratedModel != null) {
            boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Fails when binding altered the URL, badge or click listener, as each feeds the hashCode
        // recorded at add time.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public void handlePreBind(EpoxyViewHolder diffingHelper,
            ViewBindingHolder previousModel, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public ProductDetailsImageEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ProductDetailsImageEpoxyModel withId(CharSequence id) {
        super.id(id);
        return this;
    }


    @Override
    public ProductDetailsImageEpoxyModel withImageUrl(String imageUrl) {
        // onMutation comes first so that a change attempted after addTo is refused before the
        // field is touched.
        onMutation();
        this.imageUrl = imageUrl;
        return this;
    }


    @Override
    public ProductDetailsImageEpoxyModel withDiscount(String discount) {
        onMutation();
        // The discount text is kept as the parent's badge; equals, hashCode and toString read it
        // with getBadge.
        super.setBadge(discount);
        return this;
    }


    @Override
    public void addTo(EpoxyController viewHolder) {
        super.addTo(viewHolder);
        // Captures the hashCode as it stands once the model is added, the baseline for both
        // validate calls.
        addWithDebugValidation(viewHolder);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
            if (!(o instanceof ProductDetailsImageEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductDetailsImageEpoxyModel that = (ProductDetailsImageEpoxyModel) o;
        if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityListener_epoxyGeneratedModel == null) != (that.visibilityListener_epoxyGeneratedModel == null))
            return false;
        if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null))
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (getBadge() != null ? !getBadge().equals(that.getBadge()) : that.getBadge() != null)
            return false;
        // The click listener is compared with equals, so a listener object without its own equals
        // counts as different from any other instance, and a new one per build makes models
        // unequal.
        return !(getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (getBadge() != null ? getBadge().hashCode() : 0);
        // Order matters: URL, badge, then click listener, each null giving 0. With a parent hash
        // of 1 and every field null the result is 31 to the seventh power, 27512614111, which
        // wraps in int arithmetic to 1742810335.
        result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // toString labels the badge as discount and the click listener as clickCallback, matching
        // the builder names rather than the getters.
        return "ProductDetailsImageModel_{" +
                "imageUrl=" + imageUrl +
                ", discount=" + getBadge() +
                ", clickCallback=" + getClickListener() +
                "}" + super.toString();
    }
}
