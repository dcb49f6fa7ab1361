/*
 * Epoxy model for one editable text row, shown with the reservation_special_request layout on top
 * of SingleEditTextModel. It is built through ReservationSpecialRequestModelBuilder:
 * userSpecialReq sets the text and textWatcher sets the watcher. Each setter records a mutation
 * first and returns this class for chaining. Unlike the contact model, equals and hashCode compare
 * the watcher by its own equals, not just by whether it is set.
 */
package reservation2;

import android.text.TextWatcher;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;

public class VoucherActionEpoxyModel extends SingleEditTextModel
        implements GeneratedModel<SingleEditTextModel.SingleEditTextHolder> , ReservationSpecialRequestModelBuilder{

    @Override
    protected SingleEditTextModel.SingleEditTextHolder createNewHolder(ViewParent parent) {
        // A new holder is made for each view; the parent is not used.
        return new SingleEditTextModel.SingleEditTextHolder();
    }

    @Override
    public void handlePostBind(SingleEditTextModel.SingleEditTextHolder holder, int position) {
        // The listener runs before validation, so changes it makes are also caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, SingleEditTextModel.SingleEditTextHolder holder, int position) {
        // Reports an error if a setter ran after addTo and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(SingleEditTextModel.SingleEditTextHolder holder) {
        // Superclass unbinding comes first, then the unbound listener.
        super.unbind(holder);

        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }


    @Override
    public VoucherActionEpoxyModel id(long id) {
		// Returns this class so the builder's other setters can follow.
		super.id(id);
		return this;
	
    }
	
	@Override
	public VoucherActionEpoxyModel id(CharSequence key) {
       super.id(key);
       return this;
    }

	
	@Override
	public VoucherActionEpoxyModel textWatcher(TextWatcher textWatcher) {
		// Recording the mutation before storing the watcher lets a late change be detected.
		this.onMutation();
		super.setWatcher(textWatcher);
		return this;
	}

	
	@Override
	public VoucherActionEpoxyModel userSpecialReq(String userSpecialReq) {
		// The request text becomes the field's text, after the mutation is recorded.
		this.onMutation();
		super.setText(userSpecialReq);
		return this;
	}


    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that both bind hooks validate against.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_special_request;
    }
    
    /**
     * Listener fields; equals and hashCode look only at whether each is set.
     */
    private OnModelUnboundListener<VoucherActionEpoxyModel, SingleEditTextModel.SingleEditTextHolder> unboundListener;

    private OnModelBoundListener<VoucherActionEpoxyModel, SingleEditTextModel.SingleEditTextHolder> boundListener;

    private OnModelVisibilityStateChangedListener<VoucherActionEpoxyModel, SingleEditTextModel.SingleEditTextHolder> visibilityChangedListener;

    private OnModelVisibilityChangedListener<VoucherActionEpoxyModel, SingleEditTextModel.SingleEditTextHolder> visibilityStateChangedListener;

    /**
     * Text and watcher are both compared with equals. A different watcher instance therefore makes
     * the models unequal unless the watcher's own equals says otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VoucherActionEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        VoucherActionEpoxyModel that = (VoucherActionEpoxyModel) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) return false;
        if (getWatcher() != null ? !getWatcher().equals(that.getWatcher()) : that.getWatcher() != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Follows equals: listeners add 1 or 0, while the text and watcher add their hashes, or 0
        // when null.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getWatcher() != null ? getWatcher().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints both the text and the watcher, then the superclass description.
        return "ReservationSpecialRequestModel_{" +
                "userSpecialReq=" + getText() +
                ", textWatcher=" + getWatcher() +
                "}" + super.toString();
    }


}
