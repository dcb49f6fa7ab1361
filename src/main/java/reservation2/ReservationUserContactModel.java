/*
 * Epoxy model for a two-field contact row that reuses DoubleEditTextModel with the
 * reservation_user_contact layout. The user name and its watcher go to the first field, and the
 * phone and its watcher go to the second. Each setter records a mutation before storing its value
 * and returns this class for chaining. The bind hooks check that state did not change since the
 * model was added and notify optional listeners. equals and hashCode compare both texts by value,
 * but compare the watchers only by whether they are set.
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

/**
 Consolidates the name and phone number
*/
public class ReservationUserContactModel extends DoubleEditTextModel
        implements GeneratedModel<DoubleEditTextModel.DoubleEditTextHolder>,ReservationUserContactModelBuilder {
    
    @Override
    public void unbind(DoubleEditTextHolder holder) {
        // Superclass unbinding runs before the listener is told.
        super.unbind(holder);

        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }

    }
    
    @Override
    protected DoubleEditTextHolder createNewHolder(ViewParent parent) {
        // A new holder is made for each view; the parent is not used.
        return new DoubleEditTextHolder();
    }

    @Override
    public void handlePostBind(DoubleEditTextHolder holder, int position) {
        // The listener runs before the check, so a mutation made inside the listener is also
        // reported.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, DoubleEditTextHolder holder, int position) {
        // Reports an error if a setter ran between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public ReservationUserContactModel id(long id) {
		// Overridden only to return this class, so chained builder calls keep working.
		super.id(id);
		return this;
	
    }
    
	@Override
	public ReservationUserContactModel id(CharSequence key) {
       super.id(key);
       return this;
    }


	@Override
	public ReservationUserContactModel userName(String userName) {
		// Mutation is recorded before the name is stored in the first text field.
		this.onMutation();
		super.setFirstText(userName);
		return this;
	}
    
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Captures the state that the bind-time validation compares against.
        addWithDebugValidation(controller);
    }
    
    @Override
	public ReservationUserContactModel userNameTextWatcher(TextWatcher userNameTextWatcher) {
		// The watcher is attached to the first field, which holds the name.
		this.onMutation();
		super.setFirstWatcher(userNameTextWatcher);
		return this;
	}


	@Override
	public ReservationUserContactModel userPhone(String userPhone){
		// The phone goes to the second text field, after the mutation is recorded.
		this.onMutation();
		super.setSecondText(userPhone);
		return this;
	}


	@Override
	public ReservationUserContactModel userPhoneTextWatcher(TextWatcher userPhoneTextWatcher){
		// The watcher is attached to the second field, which holds the phone.
		this.onMutation();
		super.setSecondWatcher(userPhoneTextWatcher);
		return this;
	}
    
    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_user_contact;
    }
    
    /**
     * Listener fields; only whether each is set affects equals and hashCode.
     */
    private OnModelUnboundListener<ReservationUserContactModel, DoubleEditTextHolder> unboundListener;

    private OnModelBoundListener<ReservationUserContactModel, DoubleEditTextHolder> boundListener;

    private OnModelVisibilityStateChangedListener<ReservationUserContactModel, DoubleEditTextHolder> visibilityChangedListener;

    private OnModelVisibilityChangedListener<ReservationUserContactModel, DoubleEditTextHolder> visibilityStateChangedListener;

    /**
     * Texts are compared by value, while watchers count only as set or unset. For example,
     * replacing one non-null watcher with another still leaves the models equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReservationUserContactModel)) return false;
        if (!super.equals(o)) return false;
        ReservationUserContactModel that = (ReservationUserContactModel) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) return false;
        if (getFirstText() != null ? !getFirstText().equals(that.getFirstText()) : that.getFirstText() != null) return false;
        if (getSecondText() != null ? !getSecondText().equals(that.getSecondText()) : that.getSecondText() != null) return false;
        if ((getFirstWatcher() == null) != (that.getFirstWatcher() == null)) return false;
        if ((getSecondWatcher() == null) != (that.getSecondWatcher() == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: texts add their hash or 0, and each listener or watcher adds 1 or 0.
        // Equal models therefore always hash alike.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (getFirstText() != null ? getFirstText().hashCode() : 0);
        result = 31 * result + (getSecondText() != null ? getSecondText().hashCode() : 0);
        result = 31 * result + (getFirstWatcher() != null ? 1 : 0);
        result = 31 * result + (getSecondWatcher() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the first text as userName and the second as userPhone.
        return "ReservationUserContact_{" +
                "userName=" + getFirstText() +
                ", userPhone=" + getSecondText() +
                "}" + super.toString();
    }

}
