package ro.galnevo.zonizbeacon.presentation.pollcampaign.model;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import java.util.Arrays;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Option, description, votes, percentage, selection and margins all take part in equals and
 * hashCode. Changing any of them makes the model unequal to its earlier copy.
 */
public class PollDetailsResultModelBuilder extends PollDetailsModelResult implements a0_2<ViewBindingHolder> {
    private m0_2<PollDetailsResultModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private q0_2<PollDetailsResultModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private s0_2<PollDetailsResultModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private r0_2<PollDetailsResultModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    /**
     * Setter names differ from the stored properties: clicked goes to selected, optionVotes to
     * value, percentValue to label. toString prints the setter names.
     */
    public PollDetailsResultModelBuilder setClicked(boolean selected) {
        l2();
        super.setSelected(selected);
        return this;
    }

    @Override
    public void S1(p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    @Override
    public void E(ViewBindingHolder holder, int position) {
        m0_2<PollDetailsResultModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder, position);
        }
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 viewHolder, ViewBindingHolder holder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public PollDetailsResultModelBuilder f2(long id) {
        super.f2(id);
        return this;
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollDetailsResultModelBuilder setSubtitle2(CharSequence id) {
        // Passes the value to g2 without calling l2, unlike the property setters below.
        super.g2(id);
        return this;
    }

    public PollDetailsResultModelBuilder setOption(CharSequence optionText) {
        l2();
        // optionText is written directly rather than through a super setter, but still after l2.
        this.optionText = optionText;
        return this;
    }

    public PollDetailsResultModelBuilder setOptionDesc(CharSequence optionDesc) {
        l2();
        super.setSubtitle(optionDesc);
        return this;
    }

    public PollDetailsResultModelBuilder setOptionVotes(String optionVotes) {
        l2();
        super.setValue(optionVotes);
        return this;
    }

    public PollDetailsResultModelBuilder setPercentValue(String percentValue) {
        l2();
        super.setLabel(percentValue);
        return this;
    }

    @Override
    public void s2(ViewBindingHolder holder) {
        super.s2(holder);
        q0_2<PollDetailsResultModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof PollDetailsResultModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PollDetailsResultModelBuilder that = (PollDetailsResultModelBuilder) o;
        // Listeners count only by whether they are set, not by identity.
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
        // Null-safe: two null texts are equal, and null never equals a non-null text.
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
        // Margins are compared by content, not by reference. Arrays.hashCode below keeps hashCode
        // consistent with this.
        if (!Arrays.equals(getMargins(), that.getMargins())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (optionText != null ? optionText.hashCode() : 0);
        result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        // Selected adds 1 and unselected adds 0, so toggling selection changes the hash at this
        // step.
        result = 31 * result + (isSelected() ? 1 : 0);
        result = 31 * result + Arrays.hashCode(getMargins());
        return result;
    }

    @Override
    public String toString() {
        return "PollDetailsModelResult_{" +
                "option=" + optionText +
                ", optionDesc=" + getSubtitle() +
                ", optionVotes=" + getValue() +
                ", percentValue=" + getLabel() +
                ", clicked=" + isSelected() +
                ", marginArray=" + getMargins() +
                "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.poll_details_model_results;
    }
}
