package ro.galnevo.zonizbeacon.presentation.shop.ordermore.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated-style model for {@link OrderHeaderModel}; the attributes take part in equality and hash.
 */
public class OrderHeaderModel_ extends OrderHeaderModel implements GeneratedModel<ViewBindingHolder> {
    private OnModelBoundListener<OrderHeaderModel_, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<OrderHeaderModel_, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    public OrderHeaderModel_ ownerName(String ownerName) {
        super.onMutation();
        this.ownerName = ownerName;
        return this;
    }

    public String ownerName() {
        return ownerName;
    }

    public OrderHeaderModel_ tableId(String tableId) {
        super.onMutation();
        this.tableId = tableId;
        return this;
    }

    public String tableId() {
        return tableId;
    }

    public OrderHeaderModel_ onBind(OnModelBoundListener<OrderHeaderModel_, ViewBindingHolder> listener) {
        super.onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public OrderHeaderModel_ onUnbind(OnModelUnboundListener<OrderHeaderModel_, ViewBindingHolder> listener) {
        super.onMutation();
        this.onUnbindListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public OrderHeaderModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderHeaderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.table_info;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderHeaderModel_)) return false;
        if (!super.equals(o)) return false;
        OrderHeaderModel_ that = (OrderHeaderModel_) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null) return false;
        if (tableId != null ? !tableId.equals(that.tableId) : that.tableId != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (ownerName != null ? ownerName.hashCode() : 0);
        result = 31 * result + (tableId != null ? tableId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OrderHeaderModel_{" +
                "ownerName=" + ownerName +
                ", tableId=" + tableId +
                "}" + super.toString();
    }
}
