/*
 * Epoxy list model for one date filter chip, inflating date_chip and holding a title, a checked
 * state kept by the superclass, and the subject for UI events. The setters and their aliases date,
 * selected and uiEvents record a mutation before storing a value. The bind hooks let the base
 * class check that the model stayed unchanged from being added through binding. equals and
 * hashCode compare the checked state and title by value, and the listeners and subject only by
 * presence.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class CalendarChipFilterItemModel
        extends CalendarChipFilterItem
        implements GeneratedModel<ViewBindingHolder> {

    /**
     * Compared in equals and hashCode only by whether each is set.
     */
    private OnModelBoundListener<CalendarChipFilterItemModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<CalendarChipFilterItemModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<CalendarChipFilterItemModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<CalendarChipFilterItemModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so the debug checks start from the state the model has once
        // added.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.date_chip;
    }

    @Override
    public void handlePostBind(final ViewBindingHolder holder, int position) {
        if (onModelBoundListener != null) {
            // Runs before the check, so a change the bound listener makes to the model is caught
            // too.
            onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder view, ViewBindingHolder holder, int position) {
        // Compares against the state recorded when the model was added, so a change made in
        // between, such as a setter called after addTo, is reported here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CalendarChipFilterItemModel id(long id) {
        super.id(id);
        return this;
    }

    public CalendarChipFilterItemModel key(CharSequence key) {
        // Stores a CharSequence id; setModelKey and chipId route here too.
        super.id(key);
        return this;
    }

    public CalendarChipFilterItemModel setModelKey(CharSequence modelKey) {
        return key(modelKey);
    }

    public CalendarChipFilterItemModel chipId(CharSequence chipId) {
        return key(chipId);
    }

    public CalendarChipFilterItemModel date(String date) {
        return setTitle(date);
    }

    public CalendarChipFilterItemModel selected(boolean selected) {
        return setFilterSelected(selected);
    }

    public CalendarChipFilterItemModel uiEvents(PublishSubject<UiEvent> uiEvents) {
        return setClickSubject(uiEvents);
    }

    public CalendarChipFilterItemModel setFilterSelected(boolean filterSelected) {
        onMutation();
        // The checked state lives in the superclass, so equals, hashCode and toString read it back
        // through isChecked.
        super.setChecked(filterSelected);
        return this;
    }

    public CalendarChipFilterItemModel setTitle(String title) {
        // Recorded first so the base class can detect a change made after the model was added to a
        // controller.
        onMutation();
        this.title = title;
        return this;
    }

    public CalendarChipFilterItemModel setClickSubject(PublishSubject<UiEvent> clickSubject) {
        onMutation();
        this.uiEvents = clickSubject;
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarChipFilterItemModel)) return false;
        if (!super.equals(o)) return false;
        CalendarChipFilterItemModel that = (CalendarChipFilterItemModel) o;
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
        // The checked state and title make up the chip's content, so toggling the selection alone
        // makes two models unequal and the diff sees the chip as changed.
        if (isChecked() != that.isChecked()) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // Only presence counts, so swapping one subject for another leaves the models equal.
        if ((uiEvents == null) != (that.uiEvents == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        // Mirrors equals term by term: the checked state and the subject add 1 or 0, and the title
        // adds its own hash, or 0 when null.
        result = 31 * result + (isChecked() ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (uiEvents != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CalendarChipFilterItem_{" +
                "filterSelected=" + isChecked() +
                ", " + "title=" + title +
                "}" + super.toString();
    }

}
