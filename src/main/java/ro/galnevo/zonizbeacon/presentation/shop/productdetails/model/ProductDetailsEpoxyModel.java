/*
 * Describes a plain_text list row bound through a ViewBindingHolder, with the image URL as its
 * only setter-held value. Epoxy binds through the parent model and calls the hooks here, which
 * notify any listener and run debug checks that the model has not changed since addTo. equals and
 * hashCode combine the parent's result, the URL and whether each listener is present, so two
 * models with the same URL are treated as the same content.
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

public class ProductDetailsEpoxyModel extends ProductDetailsModel implements GeneratedModel<ViewBindingHolder>, ProductDetailsModelBuilder {
    private OnModelBoundListener<ProductDetailsEpoxyModel, ViewBindingHolder> boundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProductDetailsEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProductDetailsEpoxyModel, ViewBindingHolder> visibilityListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProductDetailsEpoxyModel, ViewBindingHolder> visibilityStateListener_epoxyGeneratedModel;


    @Override
    protected int getDefaultLayout() {
        return R.layout.plain_text;
    }


    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        // The parent's unbind runs before the listener is notified.
        if (visibilityStateListener_epoxyGeneratedModel != null) {
            visibilityStateListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }


    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        if (boundListener_epoxyGeneratedModel != null) {
            boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Fails when the image URL changed during binding, since it is the only value this class
        // adds to the hashCode recorded at add time.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public void handlePreBind(EpoxyViewHolder diffingHelper,
            ViewBindingHolder previousModel, int position) {
        // Runs before binding, catching any change to the URL between addTo and the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public ProductDetailsEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ProductDetailsEpoxyModel withId(CharSequence id) {
        super.id(id);
        return this;
    }


    @Override
    public ProductDetailsEpoxyModel withImageUrl(String imageUrl) {
        // Calling onMutation before the assignment lets Epoxy refuse the change once the model
        // sits in a controller, leaving the old URL in place.
        onMutation();
        this.imageUrl = imageUrl;
        return this;
    }


    @Override
    public void addTo(EpoxyController viewHolder) {
        super.addTo(viewHolder);
        // Stores the hashCode now so handlePreBind and handlePostBind have a value to compare
        // with.
        addWithDebugValidation(viewHolder);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
            if (!(o instanceof ProductDetailsEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ProductDetailsEpoxyModel that = (ProductDetailsEpoxyModel) o;
        if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityListener_epoxyGeneratedModel == null) != (that.visibilityListener_epoxyGeneratedModel == null))
            return false;
        if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null))
            return false;
        // Null-safe comparison: two null URLs are equal, a null and a non-null are not.
        return !(imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
        // With all listeners null and a null URL, the result is the parent's hash times 31 to the
        // fifth power, wrapping in int range.
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductDetailsModel_{" +
                "imageUrl=" + imageUrl +
                "}" + super.toString();
    }
}
