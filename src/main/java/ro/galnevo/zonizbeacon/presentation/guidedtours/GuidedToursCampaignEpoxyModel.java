package ro.galnevo.zonizbeacon.presentation.guidedtours;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;
import com.galnevo.zoniz.data.Campaign;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for one campaign row, inflated from guided_tours_campaign. Equality compares the
 * campaign by value but the subject and listeners only by presence.
 */
public class GuidedToursCampaignEpoxyModel
        extends GuidedToursCampaignModel
        implements a0_2<ViewBindingHolder>, GuidedToursCampaignModelBuilder {
    private m0_2<GuidedToursCampaignEpoxyModel, ViewBindingHolder> bindListener;

    private q0_2<GuidedToursCampaignEpoxyModel, ViewBindingHolder> unbindListener;

    private s0_2<GuidedToursCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    private r0_2<GuidedToursCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;

    @Override
    public void s2(ViewBindingHolder holder) {
        super.s2(holder);
        if (unbindListener != null) {
            unbindListener.a(this, holder);
        }
    }

    @Override
    public void E(ViewBindingHolder holder, int position) {
        if (bindListener != null) {
            bindListener.a(this, holder, position);
        }
        // Kept after the listener call, since its message covers changes made during the bind,
        // including changes made inside the listener.
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 viewHolder, ViewBindingHolder holder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public GuidedToursCampaignEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public GuidedToursCampaignEpoxyModel setStableId(CharSequence stableId) {
        super.g2(stableId);
        return this;
    }

    @Override
    public GuidedToursCampaignEpoxyModel setCampaign(Campaign campaign) {
        // Each data setter calls l2() before writing its field; keep that order in any new setter.
        l2();
        this.newCampaign = campaign;
        return this;
    }

    @Override
    public GuidedToursCampaignEpoxyModel setSubject(PublishSubject<UiEvent> subject) {
        l2();
        this.subject = subject;
        return this;
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GuidedToursCampaignEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GuidedToursCampaignEpoxyModel that = (GuidedToursCampaignEpoxyModel) o;
        // Listeners and the subject count only as present or absent, so two models holding
        // different subjects still compare equal.
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((subject == null) != (that.subject == null)) {
            return false;
        }
        // The campaign is the only field compared by value, so its equals decides whether two rows
        // count as different.
        if (newCampaign != null ? !newCampaign.equals(that.newCampaign) : that.newCampaign != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Must mirror equals: a presence flag for listeners and subject, and the full hash for the
        // campaign.
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (subject != null ? 1 : 0);
        result = 31 * result + (newCampaign != null ? newCampaign.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only newCampaign, then the superclass text; the subject and listeners are left
        // out.
        return "GuidedToursCampaignModel_{"
                + "newCampaign=" + newCampaign
                + "}"
                + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.guided_tours_campaign;
    }
}
