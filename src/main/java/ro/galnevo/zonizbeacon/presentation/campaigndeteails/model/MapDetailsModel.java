/*
 * Epoxy model for a campaign map row inflated from R.layout.map_info. Its coordinates and the
 * PublishSubject of UiEvent are fields inherited from CampaignMapModel. The setters and their
 * short aliases call onMutation before storing a value, and the pre- and post-bind hooks check
 * that nothing changed. createNewHolder gives each row a new MapHolder. equals and hashCode
 * include the coordinates and the subject, so a new list or a different subject makes Epoxy
 * rebind.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

public class MapDetailsModel extends CampaignMapModel
        implements GeneratedModel<CampaignMapModel.MapHolder>, MapDetailsModelBuilder {
    private OnModelBoundListener<MapDetailsModel, MapHolder> onModelBoundListener;
    private OnModelUnboundListener<MapDetailsModel, MapHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<MapDetailsModel, MapHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MapDetailsModel, MapHolder> onModelVisibilityChangedListener;


    @Override
    public void unbind(MapHolder object) {
        super.unbind(object);
        // The listener runs after super.unbind, so it sees the holder after the parent's
        // unbinding.
        OnModelUnboundListener<MapDetailsModel, MapHolder> visibilityStateChangedListener = onModelUnboundListener;
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onModelUnbound(this, object);
        }
    }

    @Override
    public MapDetailsModel setCampaignCoordinates(List<Double> coordinates) {
        onMutation();
        super.setCoordinates(coordinates);
        return this;
    }

    @Override
    protected MapHolder createNewHolder(ViewParent parent) {
        return new MapHolder();
    }

    @Override
    public void handlePostBind(MapHolder object, int position) {
        // The bound listener runs before the validation, so any change it makes to the model is
        // caught.
        OnModelBoundListener<MapDetailsModel, MapHolder> boundListener = onModelBoundListener;
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyController, MapHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MapDetailsModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MapDetailsModel setIdentifier(CharSequence identifier) {
        super.id(identifier);
        // Returns this typed as MapDetailsModel so chained calls keep the concrete type.
        return this;
    }

    @Override
    public MapDetailsModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        onMutation();
        this.uiEvents = uiEvents;
        return this;
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.map_info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapDetailsModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MapDetailsModel that = (MapDetailsModel) o;

        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // List.equals compares elements in order, so the same coordinates in another order count
        // as a change.
        if (getCoordinates() != null ? !getCoordinates().equals(that.getCoordinates()) : that.getCoordinates() != null) {
            return false;
        }
        if (uiEvents != null ? !uiEvents.equals(that.uiEvents) : that.uiEvents != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: it uses the same listener presence flags, coordinates
        // and subject.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (getCoordinates() != null ? getCoordinates().hashCode() : 0);
        result = 31 * result + (uiEvents != null ? uiEvents.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "MapDetailsModel_{"
                + "campaignCoordinates="
                + getCoordinates()
                + ", uiEvents="
                + uiEvents
                + "}"
                + super.toString();
    }

    /**
     * Short alias with the same onMutation handling as setCampaignCoordinates.
     */
    public MapDetailsModel campaignCoordinates(List<Double> coordinates) {
        return setCampaignCoordinates(coordinates);
    }

    public MapDetailsModel uiEvents(PublishSubject<UiEvent> uiEvents) {
        return setUiEvents(uiEvents);
    }

    @Override
    public MapDetailsModel id(CharSequence id) {
        return setIdentifier(id);
    }
}
