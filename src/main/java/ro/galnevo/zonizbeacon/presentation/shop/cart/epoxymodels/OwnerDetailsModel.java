/*
 * Binds a cart's owner-details item to the owner_name layout by reusing TextRowItem's holder and
 * display logic. setOwnerDetails stores the item in the inherited uiItem field, and equals and
 * hashCode compare it so that Epoxy's diffing rebinds the row only when the details change. addTo
 * records the model's state, and the checks before and after binding compare against that record,
 * so the model must not be changed once it has been added to a controller. Listener fields take
 * part only through whether they are set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public class OwnerDetailsModel extends TextRowItem implements GeneratedModel<TextRowItem.TextRowItemHolder>, ProductItemBuilder2 {
    private OnModelBoundListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> onModelBoundListener;
    private OnModelUnboundListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> onModelVisibilityChangedListener;

    @Override
    protected TextRowItem.TextRowItemHolder createNewHolder(ViewParent parent) {
        return new TextRowItem.TextRowItemHolder();
    }

    @Override
    public void handlePostBind(TextRowItem.TextRowItemHolder holder, int position) {
        OnModelBoundListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        // When the controller has debug validation on, this fails if the model's hash differs from
        // the one recorded in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, TextRowItem.TextRowItemHolder holder, int position) {
        // Catches changes made after addTo but before Epoxy started binding this model.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OwnerDetailsModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OwnerDetailsModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OwnerDetailsModel setOwnerDetails(CartUIItem.OwnerDetails uiItem) {
        // onMutation runs before the assignment, so a change to a model that is already added is
        // refused before uiItem is touched.
        onMutation();
        this.uiItem = uiItem;
        return this;
    }

    @Override
    public void unbind(TextRowItem.TextRowItemHolder holder) {
        // The superclass clears the row first, and only then is the listener told the view is
        // released.
        super.unbind(holder);
        OnModelUnboundListener<OwnerDetailsModel, TextRowItem.TextRowItemHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's current hash so that handlePreBind and handlePostBind have a
        // baseline to compare against.
        addWithDebugValidation(controller);
    }

    // Listeners only take part through whether they are set.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OwnerDetailsModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OwnerDetailsModel other = (OwnerDetailsModel) o;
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
        // Two null items count as equal; a null item never equals a non-null one.
        if (uiItem != null ? !uiItem.equals(other.uiItem) : other.uiItem != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 if set or 0 if not, then uiItem adds its own hash
        // or 0. For example, with no listeners and a null item the result is super.hashCode()
        // times 31 to the fifth power.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (uiItem != null ? uiItem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only uiItem, followed by the base model's own description.
        return "OwnerDetails_{uiItem=" + uiItem + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no other layout is given to the model.
        return R.layout.owner_name;
    }
}
