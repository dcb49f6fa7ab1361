/*
 * Builds an Epoxy list model that shows one poll option's result. Chained setters call onMutation
 * and then store the text, description, vote string, percent string and selection flag on the
 * PollDetailsModelResult base. Epoxy adds the model to a controller with debug validation, and
 * handlePreBind and handlePostBind check that its state has not changed since adding. unbind calls
 * the base before an optional listener. equals and hashCode also include the base margins array by
 * content, although no setter here writes it.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.Arrays;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PollDetailsResultModelBuilder extends PollDetailsModelResult implements GeneratedModel<ViewBindingHolder> {
    /**
     * handlePostBind reads the OnModelBoundListener field and unbind the OnModelUnboundListener
     * field; the two visibility-typed fields are read only for nullness in equals and hashCode.
     */
    private OnModelBoundListener<PollDetailsResultModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PollDetailsResultModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PollDetailsResultModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PollDetailsResultModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * Setter names differ from the stored properties: optionSelected goes to selected, optionVotes to
     * value, percentValue to label. toString prints the setter names.
     */
    public PollDetailsResultModelBuilder setOptionSelected(boolean selected) {
        // onMutation must precede the write so Epoxy can reject changing a model that is already
        // on a controller.
        onMutation();
        super.setSelected(selected);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, and then Epoxy records its state for the checks in
        // handlePreBind and handlePostBind.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The listener runs before validation, so a change it makes is caught with the during-bind
        // message.
        OnModelBoundListener<PollDetailsResultModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // Catches a setter called between addTo and binding by comparing against the state
        // recorded when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public PollDetailsResultModelBuilder id(long id) {
        // Overridden only so chaining returns the builder type.
        super.id(id);
        return this;
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollDetailsResultModelBuilder setModelKey(CharSequence id) {
        // Passes the value to id(CharSequence) without calling onMutation(), unlike the property
        // setters below.
        super.id(id);
        return this;
    }

    public PollDetailsResultModelBuilder setOption(CharSequence optionText) {
        onMutation();
        // optionText is written directly rather than through a super setter, but still after
        // onMutation().
        this.optionText = optionText;
        return this;
    }

    public PollDetailsResultModelBuilder setOptionDesc(CharSequence optionDesc) {
        // The description is stored as the base subtitle, which equals and hashCode compare
        // null-safely.
        onMutation();
        super.setSubtitle(optionDesc);
        return this;
    }

    public PollDetailsResultModelBuilder setOptionVotes(String optionVotes) {
        // The vote text is kept as a String in the base value, so it is compared by text rather
        // than as a number: "10" and "010" differ.
        onMutation();
        super.setValue(optionVotes);
        return this;
    }

    public PollDetailsResultModelBuilder setPercentValue(String percentValue) {
        // The percent text goes to the base label and is compared by string equality, with
        // formatting included.
        onMutation();
        super.setLabel(percentValue);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Base unbind runs first; then the unbound listener, if present, gets this model and the
        // holder.
        super.unbind(holder);
        OnModelUnboundListener<PollDetailsResultModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Other model types and null fail instanceof; super.equals then compares the base Epoxy
        // state.
        if (!(o instanceof PollDetailsResultModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PollDetailsResultModelBuilder that = (PollDetailsResultModelBuilder) o;
        // A listener counts only by presence, so two different non-null listeners compare equal.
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
        // Null-safe: two nulls match, while null against a value does not.
        if (optionText != null ? !optionText.equals(that.optionText) : that.optionText != null) {
            return false;
        }
        if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
            return false;
        }
        if (getValue() != null ? !getValue().equals(that.getValue()) : that.getValue() != null) {
            return false;
        }
        if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
            return false;
        }
        if (isSelected() != that.isSelected()) {
            return false;
        }
        // Arrays.equals compares the margins element by element, so separate arrays with the same
        // contents match, and two null arrays match as well.
        if (!Arrays.equals(getMargins(), that.getMargins())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each term is added after multiplying by 31. With no listeners and null texts, the
        // listener and text terms are all 0, so only the selection flag (1 or 0) and the margins
        // hash change the result after the base hash.
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (optionText != null ? optionText.hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        result = 31 * result + (isSelected() ? 1 : 0);
        // Arrays.hashCode is content-based and gives 0 for a null array, which keeps hashCode
        // consistent with the Arrays.equals check.
        result = 31 * result + Arrays.hashCode(getMargins());
        return result;
    }

    @Override
    public String toString() {
        // Labels use the setter names rather than the stored property names, and the base string
        // follows the brace.
        return "PollDetailsModelResult_{" +
                "option=" + optionText +
                ", optionDesc=" + getSubtitle() +
                ", optionVotes=" + getValue() +
                ", percentValue=" + getLabel() +
                ", optionSelected=" + isSelected() +
                ", marginArray=" + getMargins() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout when no other layout is set on the model.
        return R.layout.poll_details_model_results;
    }
}
