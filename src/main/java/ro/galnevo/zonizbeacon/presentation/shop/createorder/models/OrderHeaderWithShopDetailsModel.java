/*
 * Epoxy model for an order header that shows shop details in the owner_order_schedule layout,
 * adding chainable setters and Epoxy's state checks on top of OrderHeaderModel. The setters call
 * onMutation before storing the shop details or click subject in the parent, so Epoxy can refuse
 * changes made after the model was added to a controller. Binding checks the model's state against
 * the one recorded at addTo, both before the bind and after it. equals and hashCode decide whether
 * Epoxy's diff rebinds: shop details count by value, while the subject and the listeners count
 * only by whether they are set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class OrderHeaderWithShopDetailsModel extends OrderHeaderModel
    implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, ShopItemModelBuilder  {

    /**
     * Optional lifecycle listeners; equals and hashCode look only at whether each one is set,
     * never at which instance it is.
     */
    private OnModelBoundListener<OrderHeaderWithShopDetailsModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<OrderHeaderWithShopDetailsModel, ViewBindingHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<OrderHeaderWithShopDetailsModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<OrderHeaderWithShopDetailsModel, ViewBindingHolder> visibilityStateChangedListener;

    public OrderHeaderWithShopDetailsModel() {
        super();
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        // The bound listener is optional. It runs before validateStateHasNotChangedSinceAdded, so
        // any change it makes is already done when validateStateHasNotChangedSinceAdded is called.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Throws if the model's state now differs from the state recorded when it was added, since
        // the diff would no longer match what is on screen.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(
        com.airbnb.epoxy.EpoxyViewHolder controller,
        ViewBindingHolder object,
        int position
    ) {
        // Runs before the parent binds, so a change made between addTo and binding is caught
        // before anything is shown.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public OrderHeaderWithShopDetailsModel id(long id) {
        // Returns this typed as the subclass so a chain can continue with the builder setters.
        super.id(id);
        return this;
    }

    @Override
    public OrderHeaderWithShopDetailsModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderHeaderWithShopDetailsModel shopDetails(
        ShopViewState.ShopDetails detailsModel
    ) {
        // Both setters call onMutation() before changing state. New setters should keep that order.
        onMutation();
        super.setDetailsModel(detailsModel);
        return this;
    }

    @Override
    public OrderHeaderWithShopDetailsModel subject(
            PublishSubject<UiEvent> subject
    ) {
        onMutation();
        super.setClickSubject(subject);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        // super.addTo must come first; addWithDebugValidation then records the state that the
        // pre-bind and post-bind checks compare against.
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderHeaderWithShopDetailsModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OrderHeaderWithShopDetailsModel that = (OrderHeaderWithShopDetailsModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
        {
            return false;
        }
        // Only presence matters: two models with different PublishSubject instances but equal shop
        // details compare equal, so swapping the subject alone does not trigger a rebind.
        if ((getClickSubject() == null) != (that.getClickSubject() == null)) {
            return false;
        }
        // Compared with ShopDetails.equals; two null details count as equal.
        if (getDetailsModel() != null ? !getDetailsModel().equals(that.getDetailsModel()) : that.getDetailsModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with factor 31, in the same order as equals. With parent hash 1, no
        // listeners, a subject and null details: 31, 961, 29791, 923521, then 923521*31+1 =
        // 28629152, then 28629152*31 = 887503712.
        int _result = super.hashCode();
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (unboundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (getClickSubject() == null ? 0 : 1);
        _result = 31 * _result + (getDetailsModel() != null ? getDetailsModel().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Only the shop details are printed before the parent's text; the subject and listeners
        // are left out.
        return "OrderHeaderModel_{"
            + "shopDetailsModel=" + getDetailsModel()
            + "}"
            + super.toString();
    }

    /**
     * Layout inflated for this model when no other layout is set on it.
     */
    @Override protected int getDefaultLayout() {
        return R.layout.owner_order_schedule;
    }
}
