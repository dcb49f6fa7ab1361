/*
 * Epoxy model for a header row that shows a reservation owner's details, using ThreeLineModel's
 * holder and the create_reservation_owner_header layout. setDataModel and the id overloads return
 * this class, so calls chain. setDataModel records a mutation before replacing the data, so
 * changes made after the model is added can be detected. The bind hooks check that state stayed
 * unchanged and notify optional bound and unbound listeners.
 */
package reservation2;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import reservation.ReservationDetails;

import ro.galnevo.discover.albaiulia.R;

public class ReservationOwnerHeaderModel extends ThreeLineModel
        implements GeneratedModel<ThreeLineModel.ThreeLineHolder>,ReservationHourItemBuilder {

    /**
     * A new holder is made for each view; the parent is not consulted.
     */
    @Override
    protected ThreeLineHolder createNewHolder(ViewParent parent) {
        return new ThreeLineHolder();
    }

    /**
     * The listener runs before validation, so state changed by the listener is also caught by the
     * check.
     */
    @Override
    public void handlePostBind(ThreeLineHolder holder, int position) {
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Reports an error if the model was mutated after addTo but before this bind.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ThreeLineHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    /**
     * Narrows the return type so chained calls keep this class's setters.
     */
    @Override
    public ReservationOwnerHeaderModel id (long id) {
		super.id(id);
		return this;
	
    }
    @Override
    public ReservationOwnerHeaderModel id(CharSequence key) {
       super.id(key);
       return this;
    }

    /**
     * Delegates to id(CharSequence), so both names set the same id.
     */
    @Override
    public ReservationOwnerHeaderModel setId(CharSequence key) {
       return id(key);
    }
    
    @Override
    public ReservationOwnerHeaderModel setDataModel(ReservationDetails.OwnerDetails model) {
		// Must come before the assignment so that a change made after the model joined a
		// controller is detected.
		this.onMutation();
		this.model = model;
		return this;
	}
	
	@Override
    public void unbind(ThreeLineHolder holder) {
        // Superclass unbinding runs first; the listener is notified afterwards.
        super.unbind(holder);

        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state right after adding, which the later validation calls compare
        // against.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.create_reservation_owner_header;
    }
    
    /**
     * Listener fields; equals and hashCode check only whether each one is set.
     */
    private OnModelUnboundListener<ReservationOwnerHeaderModel, ThreeLineHolder> unboundListener;

    private OnModelBoundListener<ReservationOwnerHeaderModel, ThreeLineHolder> boundListener;

    private OnModelVisibilityStateChangedListener<ReservationOwnerHeaderModel, ThreeLineHolder> visibilityChangedListener;

    private OnModelVisibilityChangedListener<ReservationOwnerHeaderModel, ThreeLineHolder> visibilityStateChangedListener;

    /**
     * Listeners count only by whether they are null. The owner details are compared with equals,
     * and two null models are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReservationOwnerHeaderModel)) return false;
        if (!super.equals(o)) return false;
        ReservationOwnerHeaderModel that = (ReservationOwnerHeaderModel) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0, and the model adds its hash or 0. Models that
        // are equal therefore always hash alike.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReservationOwnerHeader_{" +
                "model=" + model +
                "}" + super.toString();
    }

}
