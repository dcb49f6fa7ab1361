package ro.galnevo.zonizbeacon.presentation.account.model;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class AccountEpoxyModel extends AccountViewModel implements a0_2<ViewBindingHolder>, AccountModelBuilder {

    private m0_2<AccountEpoxyModel, ViewBindingHolder> onBindListener;

    private q0_2<AccountEpoxyModel, ViewBindingHolder> onClickListener;

    private s0_2<AccountEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private r0_2<AccountEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public void s2(ViewBindingHolder holder) {
        super.s2(holder);
        if (onClickListener != null) {
            onClickListener.a(this, holder);
        }
    }

    @Override
    public AccountEpoxyModel setAccountUiModel(final AccountUiModel accountUiModel) {
        // Keep this call ahead of the assignment, as every setter here does.
        l2();
        this.accountUiModel = accountUiModel;
        return this;
    }

    @Override
    public AccountEpoxyModel setOnClickListener(o0_2<AccountEpoxyModel, ViewBindingHolder> listener) {
        l2();
        // This sets the superclass image click listener. Null clears it, and a non-null listener
        // is wrapped first.
        if (listener == null) {
            super.setImageClickListener(null);
        } else {
            super.setImageClickListener(new WrappedEpoxyModelClickListener<AccountEpoxyModel, ViewBindingHolder>(listener));
        }

        return this;
    }

    @Override
    public void E(ViewBindingHolder holder, int position) {
        if (onBindListener != null) {
            onBindListener.a(this, holder, position);
        }
        // Checked after the bind listener runs, so a listener that changes the model leads to this
        // message.
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 carousel, final ViewBindingHolder viewHolder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AccountEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public AccountEpoxyModel setId(CharSequence id) {
        super.g2(id);
        return this;
    }

    @Override
    public AccountEpoxyModel setOnAltClickListener(o0_2<AccountEpoxyModel, ViewBindingHolder> listener) {
        // The alt click maps to the superclass click listener, while setOnClickListener sets the
        // image click listener.
        l2();
        if (listener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<AccountEpoxyModel, ViewBindingHolder>(listener));
        }

        return this;
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 holder) {
        super.S1(holder);
        T1(holder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AccountEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        AccountEpoxyModel that = (AccountEpoxyModel) o;

        // Listeners compare only by presence, not identity, so models that differ only in listener
        // instances are equal.
        if ((onBindListener == null) != (that.onBindListener == null)) return false;
        if ((onClickListener == null) != (that.onClickListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (accountUiModel != null ? !accountUiModel.equals(that.accountUiModel) : that.accountUiModel != null) return false;
        return (getClickListener() == null) == (that.getClickListener() == null) && (getImageClickListener() == null) == (that.getImageClickListener() == null);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. Each listener adds only 1 or 0, so with all listeners
        // null and a null accountUiModel the result is super.hashCode() times 31 to the seventh
        // power.
        int _result = super.hashCode();
        _result = 31 * _result + (onBindListener != null ? 1 : 0);
        _result = 31 * _result + (onClickListener != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (accountUiModel != null ? accountUiModel.hashCode() : 0);
        _result = 31 * _result + (getClickListener() != null ? 1 : 0);
        _result = 31 * _result + (getImageClickListener() != null ? 1 : 0);
        return _result;
    }

    @Override
    public String toString() {
        // The label reads AccountViewModel_ rather than this class's own name.
        return "AccountViewModel_{" +
                "accountUiModel=" + accountUiModel +
                "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.account_view;
    }
}
