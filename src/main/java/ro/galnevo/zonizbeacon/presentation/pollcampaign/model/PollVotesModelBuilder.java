/*
 * Builds an Epoxy list model that carries a poll's total vote count, stored through setTotalVotes2
 * on the PollVotesModel base after onMutation. Epoxy drives it: addTo adds it to a controller with
 * debug validation, and the pre-bind and post-bind hooks check that its state has not changed
 * since it was added. unbind runs the base handling before an optional listener. Apart from the
 * base state, equals and hashCode depend only on the vote count and on whether each listener field
 * is null.
 */
package ro.galnevo.zonizbeacon.presentation.pollcampaign.model;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PollVotesModelBuilder extends PollVotesModel implements GeneratedModel<ViewBindingHolder> {
    /**
     * handlePostBind reads the OnModelBoundListener field and unbind the OnModelUnboundListener
     * field; the two visibility-typed fields are read only for nullness in equals and hashCode.
     */
    private OnModelBoundListener<PollVotesModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PollVotesModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PollVotesModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PollVotesModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The bound listener runs before validation, so any change it makes is reported with the
        // during-bind message.
        OnModelBoundListener<PollVotesModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // Reports a setter call made between addTo and binding by comparing against the state
        // recorded when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public PollVotesModelBuilder id(long id) {
        // Overridden only so chained calls keep the builder type.
        super.id(id);
        return this;
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollVotesModelBuilder setModelKey(CharSequence id) {
        // Passes the value to id(CharSequence) without calling onMutation(), unlike setTotalVotes2.
        super.id(id);
        return this;
    }

    public PollVotesModelBuilder setTotalVotes2(int totalVotes) {
        // onMutation() comes before the write; keep that order in any new setter.
        onMutation();
        // The count is the only property that equals and hashCode read beyond the base state and
        // listener presence, so changing it is what makes two vote models differ.
        super.setTotalVotes(totalVotes);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // super.unbind returns before the visibility listener is called.
        super.unbind(holder);
        OnModelUnboundListener<PollVotesModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, and then Epoxy records its state for the bind-time checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // instanceof rejects other model types and null; super.equals compares the base Epoxy
        // state first.
        if (!(o instanceof PollVotesModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PollVotesModelBuilder that = (PollVotesModelBuilder) o;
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
        // Plain int comparison; 0 and negative counts are compared the same way as any other
        // value.
        if (getTotalVotes() != that.getTotalVotes()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With base hash h and no listeners, 120 votes gives h*31^5 + 120, because each of the
        // four listener terms adds 0 and the count is added last. The int arithmetic wraps on
        // overflow.
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + getTotalVotes();
        return result;
    }

    @Override
    public String toString() {
        // Prints the count under its property name, followed by the base string.
        return "PollVotesModel_{" +
                "totalVotes=" + getTotalVotes() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout when no other layout is set on the model.
        return R.layout.poll_total_votes_model;
    }
}
