package ro.galnevo.zonizbeacon.presentation.shop.ordermore.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated-style model for {@link GroupSubtotalModel}; the attributes take part in equality and hash.
 */
public class GroupSubtotalModel_ extends GroupSubtotalModel implements GeneratedModel<ViewBindingHolder> {
    private OnModelBoundListener<GroupSubtotalModel_, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<GroupSubtotalModel_, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    public GroupSubtotalModel_ subtotal(String subtotal) {
        super.onMutation();
        this.subtotal = subtotal;
        return this;
    }

    public String subtotal() {
        return subtotal;
    }

    public GroupSubtotalModel_ onBind(OnModelBoundListener<GroupSubtotalModel_, ViewBindingHolder> listener) {
        super.onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public GroupSubtotalModel_ onUnbind(OnModelUnboundListener<GroupSubtotalModel_, ViewBindingHolder> listener) {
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
    public GroupSubtotalModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GroupSubtotalModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.subtotal;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupSubtotalModel_)) return false;
        if (!super.equals(o)) return false;
        GroupSubtotalModel_ that = (GroupSubtotalModel_) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (subtotal != null ? !subtotal.equals(that.subtotal) : that.subtotal != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (subtotal != null ? subtotal.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupSubtotalModel_{" +
                "subtotal=" + subtotal +
                "}" + super.toString();
    }
}
