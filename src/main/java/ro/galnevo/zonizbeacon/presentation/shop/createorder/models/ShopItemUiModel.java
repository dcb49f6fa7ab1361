/*
 * Binds a shop product to the shop_item layout using ShopItemModel's holder and display logic.
 * setProductData stores the product in the inherited shopItemDataModel field, and setEventSubject
 * hands the event subject to the superclass. Both calls go through onMutation, so they must happen
 * before the model is added to a controller. equals and hashCode compare the product exactly, but
 * compare the subject and the listeners only by whether they are set. As a result, Epoxy rebinds a
 * row when its product data changes.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

public class ShopItemUiModel extends ShopItemModel implements GeneratedModel<ShopItemModel.ShopItemHolder>, ShopHeaderModelBuilder {
    private OnModelBoundListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> onModelBoundListener;
    private OnModelUnboundListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> onModelVisibilityChangedListener;

    @Override
    protected ShopItemModel.ShopItemHolder createNewHolder(ViewParent parent) {
        return new ShopItemModel.ShopItemHolder();
    }

    @Override
    public void handlePostBind(ShopItemModel.ShopItemHolder holder, int position) {
        OnModelBoundListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ShopItemModel.ShopItemHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ShopItemUiModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShopItemUiModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShopItemUiModel setProductData(ShopViewState.Product shopItemDataModel) {
        // Calling onMutation before the write means a model that is already added refuses the new
        // product without changing state.
        onMutation();
        this.shopItemDataModel = shopItemDataModel;
        return this;
    }

    @Override
    public ShopItemUiModel setEventSubject(PublishSubject<UiEvent> subject) {
        // The subject is stored by the superclass through setActionSubject, and equality later
        // reads it back through getActionSubject.
        onMutation();
        super.setActionSubject(subject);
        return this;
    }

    @Override
    public void unbind(ShopItemModel.ShopItemHolder holder) {
        // The superclass releases the holder first, and only then is the unbound listener told.
        super.unbind(holder);
        OnModelUnboundListener<ShopItemUiModel, ShopItemModel.ShopItemHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    // Listeners and the subject only take part through whether they are set.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShopItemUiModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShopItemUiModel other = (ShopItemUiModel) o;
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
        if ((getActionSubject() == null) != (other.getActionSubject() == null)) {
            return false;
        }
        // Two null products count as equal; otherwise the product's own equals decides.
        if (shopItemDataModel != null ? !shopItemDataModel.equals(other.shopItemDataModel) : other.shopItemDataModel != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the same fields in the same order as equals. A set subject adds 1 and a null one
        // adds 0; a null product adds 0.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getActionSubject() != null ? 1 : 0);
        result = 31 * result + (shopItemDataModel != null ? shopItemDataModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the product is shown; the subject and the listeners are left out.
        return "ShopItemUiModel_{shopItemDataModel=" + shopItemDataModel + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no other layout is given to the model.
        return R.layout.shop_item;
    }
}
