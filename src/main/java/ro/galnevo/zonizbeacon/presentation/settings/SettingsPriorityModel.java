/*
 * Epoxy model for a priority row in settings that inflates R.layout.profile_priority into a
 * SettingsItemHolder and holds a Menu2 and a PublishSubject of UI events. Each setter calls
 * onMutation first, so changing a model already added to a controller fails. handlePreBind and
 * handlePostBind repeat that check around binding, and handlePostBind also fires an optional bound
 * listener. equals and hashCode compare the menu and the subject by value, but the four listeners
 * only by whether they are set; Epoxy diffing relies on this.
 */
package ro.galnevo.zonizbeacon.presentation.settings;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.prefs.Menu2;

import ro.galnevo.discover.albaiulia.R;

import app.viewstate.UiEvent;

/**
 * Model that displays an item in the profile screen
 */
public class SettingsPriorityModel extends SettingsItem
		implements
		GeneratedModel<SettingsItem.SettingsItemHolder>,
		SettingsPriorityModelBuilder
{
	/**
	 * Optional; handlePostBind calls it after the holder is bound, with the adapter position.
	 */
	private OnModelBoundListener<SettingsPriorityModel, SettingsItem.SettingsItemHolder> onModelBoundListener;

	/**
	 * Optional; unbind calls it after the base class has unbound the holder.
	 */
	private OnModelUnboundListener<SettingsPriorityModel, SettingsItem.SettingsItemHolder> onModelUnboundListener;

	private OnModelVisibilityStateChangedListener<SettingsPriorityModel, SettingsItem.SettingsItemHolder> onModelVisibilityStateChangedListener;

	private OnModelVisibilityChangedListener<SettingsPriorityModel, SettingsItem.SettingsItemHolder> onModelVisibilityChangedListener;

	@Override
	public void unbind(SettingsItem.SettingsItemHolder object) {
		// Runs the base unbind first, so the listener receives a holder that is already unbound.
		super.unbind(object);
		if (onModelUnboundListener != null) {
			onModelUnboundListener.onModelUnbound(this, object);
		}
	}

	@Override
	protected SettingsItem.SettingsItemHolder createNewHolder(ViewParent parent) {
		return new SettingsItem.SettingsItemHolder();
	}

	@Override
	protected int getDefaultLayout() {
		return R.layout.profile_priority;
	}

	@Override
	public void handlePostBind(SettingsItem.SettingsItemHolder holder, int position) {
		OnModelBoundListener<SettingsPriorityModel, SettingsItem.SettingsItemHolder> listener = onModelBoundListener;
		if (listener != null) {
			listener.onModelBound(this, holder, position);
		}
		// Runs after the listener, so a listener that changes the model during bind triggers this
		// error.
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void handlePreBind(EpoxyViewHolder holder, SettingsItem.SettingsItemHolder object, int position) {
		// Catches changes made after addTo but before binding, using the state recorded when the
		// model was added.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public SettingsPriorityModel id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public SettingsPriorityModel setId(CharSequence key) {
		// Forwards the key to Epoxy's id(CharSequence), which hashes it into the numeric id, so
		// equal keys give equal ids.
		super.id(key);
		return this;
	}

	@Override
	public SettingsPriorityModel setMenu(Menu2 menu) {
		// onMutation runs before the assignment, so on a model already added it throws and the
		// field keeps its old value.
		onMutation();
		this.menu = menu;
		return this;
	}

	@Override
	public SettingsPriorityModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
		onMutation();
		this.uiEvents = uiEvents;
		return this;
	}

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// Records the model's state when it is added, so the later validate calls have something
		// to compare against.
		addWithDebugValidation(controller);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof SettingsPriorityModel)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		SettingsPriorityModel that = (SettingsPriorityModel) o;
		// Listeners count only by presence: two models with different bound-listener instances are
		// still equal.
		if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
			return false;
		}
		if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
			return false;
		}
		if ((onModelVisibilityStateChangedListener == null)
				!= (that.onModelVisibilityStateChangedListener == null)) {
			return false;
		}
		if ((onModelVisibilityChangedListener == null)
				!= (that.onModelVisibilityChangedListener == null)) {
			return false;
		}
		// Null-safe comparison: two null subjects are equal, and null against non-null is not.
		if (uiEvents != null
				? !uiEvents.equals(that.uiEvents)
				: that.uiEvents != null) {
			return false;
		}
		if (menu != null ? !menu.equals(that.menu) : that.menu != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int _result = super.hashCode();
		// Presence adds 1 or 0, which keeps hashCode consistent with the presence-only listener
		// checks in equals.
		_result = 31 * _result + (onModelBoundListener != null ? 1 : 0);
		_result = 31 * _result + (onModelUnboundListener != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityChangedListener != null ? 1 : 0);
		_result = 31 * _result + (uiEvents != null ? uiEvents.hashCode() : 0);
		_result = 31 * _result + (menu != null ? menu.hashCode() : 0);
		return _result;
	}

	@Override
	public String toString() {
		return "SettingsPriorityModule_{"
				+ "uiEvents="
				+ uiEvents
				+ ", menu="
				+ menu
				+ "}"
				+ super.toString();
	}
}
