package ro.galnevo.zonizbeacon.presentation.shop.ordermore.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated-style model for {@link GroupTileModel}; the attributes take part in equality and hash.
 */
public class GroupTileModel_ extends GroupTileModel implements GeneratedModel<ViewBindingHolder> {
    private OnModelBoundListener<GroupTileModel_, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<GroupTileModel_, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    public GroupTileModel_ title(String title) {
        super.onMutation();
        this.title = title;
        return this;
    }

    public String title() {
        return title;
    }

    public GroupTileModel_ numberOfItems(int numberOfItems) {
        super.onMutation();
        this.numberOfItems = numberOfItems;
        return this;
    }

    public int numberOfItems() {
        return numberOfItems;
    }

    public GroupTileModel_ onBind(OnModelBoundListener<GroupTileModel_, ViewBindingHolder> listener) {
        super.onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public GroupTileModel_ onUnbind(OnModelUnboundListener<GroupTileModel_, ViewBindingHolder> listener) {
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
    public GroupTileModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GroupTileModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.order_sent;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupTileModel_)) return false;
        if (!super.equals(o)) return false;
        GroupTileModel_ that = (GroupTileModel_) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (numberOfItems != that.numberOfItems) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + numberOfItems;
        return result;
    }

    @Override
    public String toString() {
        return "GroupTileModel_{" +
                "title=" + title +
                ", numberOfItems=" + numberOfItems +
                "}" + super.toString();
    }
}
