/*
 * Epoxy model for one account row, bound through ViewBindingHolder to R.layout.account_view.
 * Setters call onMutation before changing state. handlePreBind and handlePostBind check that
 * nothing changed after the model was added to a controller or during binding. Click listeners
 * passed in are wrapped in WrappedEpoxyModelClickListener and stored in the superclass click and
 * image click slots. equals and hashCode compare accountUiModel by value but every listener only
 * by whether it is set.
 */
package ro.galnevo.zonizbeacon.presentation.account.model;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Implements AccountModelBuilder with setters that return AccountEpoxyModel itself, so calls
 * chain.
 */
public class AccountEpoxyModel extends AccountViewModel implements GeneratedModel<ViewBindingHolder>, AccountModelBuilder {

    /**
     * Each listener field below counts in equals and hashCode only as set or unset.
     */
    private OnModelBoundListener<AccountEpoxyModel, ViewBindingHolder> onBindListener;

    private OnModelUnboundListener<AccountEpoxyModel, ViewBindingHolder> onClickListener;

    private OnModelVisibilityStateChangedListener<AccountEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private OnModelVisibilityChangedListener<AccountEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        // The unbound callback runs only when set, and only after the superclass unbind returns.
        if (onClickListener != null) {
            onClickListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public AccountEpoxyModel setAccountUiModel(final AccountUiModel accountUiModel) {
        // onMutation must run before the field changes, so Epoxy can reject edits made after the
        // model was added.
        onMutation();
        this.accountUiModel = accountUiModel;
        return this;
    }

    @Override
    public AccountEpoxyModel setCloseIconClickListener(OnModelClickListener<AccountEpoxyModel, ViewBindingHolder> listener) {
        onMutation();
        // A null listener clears the image click slot instead of wrapping null.
        if (listener == null) {
            super.setImageClickListener(null);
        } else {
            super.setImageClickListener(new WrappedEpoxyModelClickListener<AccountEpoxyModel, ViewBindingHolder>(listener));
        }

        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        // Validation runs after the bind listener, so a change made inside that listener is also
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder carousel, final ViewBindingHolder viewHolder, int position) {
        // Checks that the state is unchanged from when addTo recorded it, before any binding
        // starts.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AccountEpoxyModel id(long id) {
        // Overridden only to narrow the return type for chaining.
        super.id(id);
        return this;
    }

    @Override
    public AccountEpoxyModel setId(CharSequence id) {
        // Routes the CharSequence id through the superclass id method.
        super.id(id);
        return this;
    }

    @Override
    public AccountEpoxyModel setRowClickListener(OnModelClickListener<AccountEpoxyModel, ViewBindingHolder> listener) {
        // The row click maps to the superclass click listener, while setCloseIconClickListener sets
        // the image click listener.
        onMutation();
        if (listener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<AccountEpoxyModel, ViewBindingHolder>(listener));
        }

        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        // Runs after super.addTo, recording the state that later bind validations compare against.
        addWithDebugValidation(holder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AccountEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        AccountEpoxyModel that = (AccountEpoxyModel) o;

        // Example: two models with different non-null onBindListener values still pass this check.
        if ((onBindListener == null) != (that.onBindListener == null)) return false;
        if ((onClickListener == null) != (that.onClickListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (accountUiModel != null ? !accountUiModel.equals(that.accountUiModel) : that.accountUiModel != null) return false;
        return (getClickListener() == null) == (that.getClickListener() == null) && (getImageClickListener() == null) == (that.getImageClickListener() == null);
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0, so models that are equal always hash alike.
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
        return "AccountViewModel_{" +
                "accountUiModel=" + accountUiModel +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The layout used when no other layout is set on the model.
        return R.layout.account_view;
    }
}
