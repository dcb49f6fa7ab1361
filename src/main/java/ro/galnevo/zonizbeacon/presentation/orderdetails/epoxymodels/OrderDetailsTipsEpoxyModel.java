/*
 * Holds a row of tips text for the order details list, bound through a ViewBindingHolder.
 * setTipsText stores the string and setModelKey sets the row id, and both return this for
 * chaining. addTo then places the row in a controller and records its state. The pre-bind and
 * post-bind hooks compare the model against that recorded state, and the optional bound and
 * unbound listeners run after binding and after the base unbind. Equality depends on the tips text
 * plus whether each of the four listeners is set.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row whose layout is order_details_tips_layout (from getDefaultLayout). Epoxy uses equals and
 * hashCode to decide whether a rebuilt row counts as changed.
 */
public class OrderDetailsTipsEpoxyModel extends OrderDetailsTipsModel implements GeneratedModel<ViewBindingHolder>, OrderDetailsTextModelBuilder {

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        // This fails when setTipsText was called after addTo, because that changes hashCode. The
        // message names the window between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
        OnModelBoundListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
        if (onBoundListener_epoxyGeneratedModelField != null) {
            onBoundListener_epoxyGeneratedModelField.onModelBound(this, dataBindingHolder, position);
        }
        // The bound listener runs before this validateStateHasNotChangedSinceAdded call with the
        // "changed during the bind call" message, so keep that order.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ViewBindingHolder dataBindingHolder) {
        // super.unbind runs first; the unbound listener fires after it.
        super.unbind(dataBindingHolder);
        OnModelUnboundListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.onModelUnbound(this, dataBindingHolder);
        }
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        // This records the state the two bind-time checks use. Any setter called after this point
        // is what they report.
        addWithDebugValidation(holder);
    }
    @Override
    public OrderDetailsTipsEpoxyModel id(long id) {
        // It returns the concrete type so setTipsText can still be chained after a numeric id
        // call.
        super.id(id);
        return this;
    }    @Override
    public OrderDetailsTipsEpoxyModel setModelKey(CharSequence modelKey) {
        // setModelKey hands its value to id(CharSequence) and leaves tips untouched. The tips text that
        // equals compares comes from setTipsText.
        super.id(modelKey);
        return this;
    }

    @Override
    public OrderDetailsTipsEpoxyModel id(CharSequence key) {
        // This is the same override for text keys. Equal key text always yields the same id.
        super.id(key);
        return this;
    }

    @Override
    public OrderDetailsTipsEpoxyModel setTipsText(String tipsText) {
        // onMutation() runs before tips is written, the same order every field setter in these models
        // keeps.
        onMutation();
        // Null is allowed here: equals treats two null tips as equal, and hashCode adds 0 for a
        // null tips.
        tips = tipsText;
        return this;
    }
    private OnModelBoundListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onBoundListener;
    private OnModelUnboundListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onUnboundListener;

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderDetailsTipsEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderDetailsTipsEpoxyModel that = (OrderDetailsTipsEpoxyModel) o;
        // Each listener is compared only by whether it is set. Swapping one set listener for
        // another does not make two rows unequal.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        // tips uses String.equals, so identical text from two separate builds counts as unchanged.
        if (tips != null ? !tips.equals(that.tips) : that.tips != null) return false;
        return true;
    }
    public int hashCode() {
        // Example: with super.hashCode() 1, no listeners and tips null, each of the five steps
        // multiplies by 31 and adds 0, giving 31^5 = 28629151.
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (tips != null ? tips.hashCode() : 0);
        return result;
    }
    private OnModelVisibilityStateChangedListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private OnModelVisibilityChangedListener<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public String toString() {
        // Only tips is printed before the base model's description.
        return "OrderDetailsTipsModel_{" +
                "tips=" + tips + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is inflated for the row unless another layout is set on the model.
        return R.layout.order_details_tips_layout;
    }
}
