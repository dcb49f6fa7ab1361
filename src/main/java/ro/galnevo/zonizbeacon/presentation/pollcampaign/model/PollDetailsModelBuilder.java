/*
 * Builds an Epoxy list model for one poll option. Chained setters call onMutation and then store
 * the option text, description, index, list size, selection flag and event subject on the
 * PollDetailsModel base. Epoxy drives the rest: addTo puts the model on the controller with debug
 * validation, and handlePreBind and handlePostBind check that its state has not changed since it
 * was added. unbind runs the base handling before notifying a listener. equals and hashCode cover
 * the properties set here but only whether each listener field is null, so a change to any
 * property alters the state those checks compare.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PollDetailsModelBuilder extends PollDetailsModel implements GeneratedModel<ViewBindingHolder> {
    /**
     * unbind reads the OnModelUnboundListener field and handlePostBind the OnModelBoundListener
     * field; the two visibility-typed fields are read only for nullness in equals and hashCode.
     */
    private OnModelBoundListener<PollDetailsModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PollDetailsModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PollDetailsModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PollDetailsModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added to the controller first, and then Epoxy records its state so the
        // bind-time checks have something to compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Base unbind runs first; then the unbound listener, if set, receives this model and the
        // holder.
        super.unbind(holder);
        OnModelUnboundListener<PollDetailsModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    public PollDetailsModelBuilder setSelected4(boolean selected) {
        // onMutation runs before the write so Epoxy can refuse a change to a model already added
        // to a controller; the flag then feeds equals, hashCode and the clicked entry of toString.
        onMutation();
        super.setSelected(selected);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The bound listener runs before the check, so any change it makes to the model is seen by
        // the validation that follows and reported with the during-bind message.
        OnModelBoundListener<PollDetailsModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // Runs before binding: if a setter changed the model after it was added, the mismatch is
        // reported with this message and the position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public PollDetailsModelBuilder id(long id) {
        // Overridden only so the chained call keeps the builder type.
        super.id(id);
        return this;
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollDetailsModelBuilder setModelKey(CharSequence id) {
        // Passes the value to id(CharSequence) without calling onMutation(), unlike the property
        // setters below.
        super.id(id);
        return this;
    }

    public PollDetailsModelBuilder setOption(CharSequence optionText) {
        onMutation();
        // Unlike the other setters, the text is written straight to the optionText field. It is
        // compared null-safely in equals and printed as option in toString.
        this.optionText = optionText;
        return this;
    }

    public PollDetailsModelBuilder setOptionDesc(CharSequence optionDesc) {
        onMutation();
        // The description is stored as the base subtitle, which equals, hashCode and toString read
        // back through getSubtitle.
        super.setSubtitle(optionDesc);
        return this;
    }

    public PollDetailsModelBuilder setOptionIndex(int optionIndex) {
        onMutation();
        // The index becomes the base position and is added raw into hashCode; for example, index 2
        // adds 2 after the running value is multiplied by 31.
        super.setPosition(optionIndex);
        return this;
    }

    public PollDetailsModelBuilder setSizeList(int sizeList) {
        onMutation();
        // The list size becomes the base total and is compared as a plain int in equals.
        super.setTotal(sizeList);
        return this;
    }

    /**
     * @param uiEvents The subject that receives the UI events.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollDetailsModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents) {
        // onMutation() comes before the subject is stored, as in the other property setters.
        onMutation();
        // The subject is compared through its own equals and hashCode, unlike the listener fields,
        // which count only by whether they are null.
        super.setClickSubject(uiEvents);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // instanceof rejects other model types and null; super.equals then compares the base Epoxy
        // state before the fields here.
        if (!(o instanceof PollDetailsModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PollDetailsModelBuilder that = (PollDetailsModelBuilder) o;
        // A listener counts only by presence: two models holding different non-null bound
        // listeners still pass this check.
        if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Null-safe comparison: two null texts match, while null against non-null does not.
        if (optionText != null ? !optionText.equals(that.optionText) : that.optionText != null) {
            return false;
        }
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
            return false;
        }
        if (getClickSubject() != null ? !getClickSubject().equals(that.getClickSubject()) : that.getClickSubject() != null) {
            return false;
        }
        if (getPosition() != that.getPosition()) {
            return false;
        }
        if (getTotal() != that.getTotal()) {
            return false;
        }
        if (isSelected() != that.isSelected()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next term. With no listeners, null text,
        // subtitle and subject, position 1, total 3 and not selected, the terms after the base
        // hash are 0,0,0,0,0,0,0,1,3,0. The int arithmetic wraps on overflow.
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (optionText != null ? optionText.hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getClickSubject() != null ? getClickSubject().hashCode() : 0);
        result = 31 * result + getPosition();
        result = 31 * result + getTotal();
        result = 31 * result + (isSelected() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Fields are labelled with the setter names, the selection flag as clicked, and the base
        // string is appended after the closing brace.
        return "PollDetailsModel_{" +
                "option=" + optionText +
                ", optionDesc=" + getSubtitle() +
                ", uiEvents=" + getClickSubject() +
                ", optionIndex=" + getPosition() +
                ", sizeList=" + getTotal() +
                ", clicked=" + isSelected() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout when no other layout is set on the model.
        return R.layout.poll_details_model;
    }
}
