package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Every setter returns this for chaining. equals and hashCode decide whether two instances count
 * as the same content.
 */
public class UnfinishedOrderModelBuilder extends UnfinishedOrderModel implements a0_2<ViewBindingHolder>, UnfinishedOrderModelBuilderInterface {
    private m0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> onBoundListener_epoxyGeneratedModel;
    private q0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private s0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private r0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    public void s2(ViewBindingHolder holder) {
        // super.s2 returns before the visibility listener is called, so the listener sees the
        // holder after the base handling.
        super.s2(holder);
        q0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder);
        }
    }

    @Override
    public void E(ViewBindingHolder holder, int position) {
        m0_2<UnfinishedOrderModelBuilder, ViewBindingHolder> listener = onBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.a(this, holder, position);
        }
        // This runs after the bound listener. Its message covers changes made during the bind
        // call, and that includes anything the listener does.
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
    public UnfinishedOrderModelBuilder f2(long id) {
        super.f2(id);
        return this;
    }

    /**
     * @param sequence The new ID.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public UnfinishedOrderModelBuilder withId(CharSequence sequence) {
        // Passes the sequence to g2 without calling l2 first, unlike withEvents.
        super.g2(sequence);
        return this;
    }

    @Override
    public void S1(p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    /**
     * @param subject The subject that receives the UI events.
     * @return This model instance, for use in chaining together multiple methods to set properties.
     */
    @Override
    public UnfinishedOrderModelBuilder withEvents(PublishSubject<UiEvent> subject) {
        // l2 comes before the write, as in the other property setters here; keep that order.
        l2();
        super.setSubject(subject);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof UnfinishedOrderModelBuilder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UnfinishedOrderModelBuilder that = (UnfinishedOrderModelBuilder) o;
        // Listeners count only by whether they are set, not by identity. Replacing one non-null
        // listener with another keeps the models equal.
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
        // The subject is compared only by whether it is null. Two models holding different
        // non-null subjects are equal, and hashCode below matches this.
        if ((getSubject() == null) != (that.getSubject() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each presence flag adds 0 or 1. With h = super.hashCode() and nothing set, the result is
        // h * 31^5, wrapping on int overflow.
        result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getSubject() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The class has no content fields of its own to print, so the braces stay empty.
        return "UnfinishedOrderModel_{}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.unfinished_order_layout;
    }
}
