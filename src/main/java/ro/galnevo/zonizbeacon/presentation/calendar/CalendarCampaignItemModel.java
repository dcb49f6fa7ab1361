/*
 * Epoxy list model for one calendar campaign row, inflating item_calendar_campaign and holding a
 * CalendarItem plus the subject that receives UI events. The chained setters record a mutation
 * before storing a value. addTo, handlePreBind and handlePostBind let the Epoxy base class check
 * that the model did not change after it was added or during the bind. equals and hashCode decide
 * when Epoxy's diff treats two models as having the same content.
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
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class CalendarCampaignItemModel
        extends CalendarItemModel
        implements GeneratedModel<ViewBindingHolder> {

    /**
     * The bound, unbound and visibility listeners count in equals and hashCode only by being set
     * or not.
     */
    private OnModelBoundListener<CalendarCampaignItemModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<CalendarCampaignItemModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<CalendarCampaignItemModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<CalendarCampaignItemModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so the debug checks start from the state the model has once
        // added.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_calendar_campaign;
    }

    @Override
    public void handlePostBind(final ViewBindingHolder holder, final int position) {
        if (onModelBoundListener != null) {
            // The listener runs before the check, so a change it makes to the model is caught as
            // well.
            onModelBoundListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder view, ViewBindingHolder holder,
                      int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CalendarCampaignItemModel id(long id) {
        super.id(id);
        return this;
    }

    public CalendarCampaignItemModel key(CharSequence key) {
        // Stores a CharSequence id; setModelKey and itemId are aliases that route here.
        super.id(key);
        return this;
    }

    public CalendarCampaignItemModel setModelKey(CharSequence modelKey) {
        return key(modelKey);
    }

    public CalendarCampaignItemModel itemId(CharSequence itemId) {
        return key(itemId);
    }

    public CalendarCampaignItemModel calendarItem(CalendarItem calendarItem) {
        return setCampaign(calendarItem);
    }

    public CalendarCampaignItemModel uiEvents(PublishSubject<UiEvent> uiEvents) {
        return setClickSubject(uiEvents);
    }

    public CalendarCampaignItemModel setCampaign(CalendarItem campaign) {
        // Called before the field changes so the base class can detect a change made after the
        // model was added to a controller.
        onMutation();
        this.campaign = campaign;
        return this;
    }

    public CalendarCampaignItemModel setClickSubject(PublishSubject<UiEvent> clickSubject) {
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
        if (!(o instanceof CalendarCampaignItemModel)) return false;
        if (!super.equals(o)) return false;
        CalendarCampaignItemModel that = (CalendarCampaignItemModel) o;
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
        // Only the subject's presence counts: two models holding different subjects are equal, so
        // replacing the subject alone does not make the row differ.
        if ((uiEvents == null) != (that.uiEvents == null)) {
            return false;
        }
        // The campaign is the only content compared by value; both being null also counts as
        // equal.
        if (campaign != null ? !campaign.equals(that.campaign) : that.campaign != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 when set and 0 otherwise, matching equals, which compares only
        // presence; for example, with all four unset and no subject, each of those steps is result
        // = 31 * result + 0.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (uiEvents != null ? 1 : 0);
        result = 31 * result + (campaign != null ? campaign.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CalendarItemModel_{" +
                "campaign=" + campaign +
                "}" + super.toString();
    }

}
