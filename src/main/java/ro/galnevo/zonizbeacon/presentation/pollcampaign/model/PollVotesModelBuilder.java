package ro.galnevo.zonizbeacon.presentation.pollcampaign.model;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * totalVotes is the only content field. Equal counts with the same listener presence give equal
 * models.
 */
public class PollVotesModelBuilder extends PollVotesModel implements a0_2<ViewBindingHolder> {
    private m0_2<PollVotesModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private q0_2<PollVotesModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private s0_2<PollVotesModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private r0_2<PollVotesModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    public void E(ViewBindingHolder holder, int position) {
        m0_2<PollVotesModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder, position);
        }
        // This runs after the bound listener, so the check covers changes the listener makes
        // during the bind call.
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
    public PollVotesModelBuilder f2(long id) {
        super.f2(id);
        return this;
    }

    /**
     * @param id The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    public PollVotesModelBuilder setSubtitle(CharSequence id) {
        // Passes the value to g2 without calling l2, unlike setTotalVotes2.
        super.g2(id);
        return this;
    }

    public PollVotesModelBuilder setTotalVotes2(int totalVotes) {
        // l2 comes before the write; keep that order in any new setter.
        l2();
        super.setTotalVotes(totalVotes);
        return this;
    }

    @Override
    public void s2(ViewBindingHolder holder) {
        // super.s2 returns before the visibility listener is called.
        super.s2(holder);
        q0_2<PollVotesModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder);
        }
    }

    @Override
    public void S1(p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof PollVotesModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PollVotesModelBuilder that = (PollVotesModelBuilder) o;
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
        // Counts are compared as plain ints. No range check happens here, so zero and negative
        // counts are compared as given.
        if (getTotalVotes() != that.getTotalVotes()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        // With h = super.hashCode(), no listeners and 5 votes, the result is h * 31^5 + 5,
        // wrapping on int overflow.
        result = 31 * result + getTotalVotes();
        return result;
    }

    @Override
    public String toString() {
        return "PollVotesModel_{" +
                "totalVotes=" + getTotalVotes() +
                "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.poll_total_votes_model;
    }
}
