/*
 * Describes one checkbox_price row for an Epoxy list: builder calls set the extra product and the
 * event subject, Epoxy creates an ExtraProductHolder, binds it through the parent model and calls
 * the pre- and post-bind hooks here. equals and hashCode cover the data and whether each listener
 * is present, so Epoxy's diffing treats models with the same product and subject as unchanged, and
 * the debug checks use hashCode to detect changes after the model was added to a controller.
 * withExtraProduct and withUiEvents must therefore run before addTo.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw;

public class ExtraProductEpoxyModel extends ExtraProductModel
        implements GeneratedModel<ExtraProductModel.ExtraProductHolder>, ExtraProductModelBuilder {
    /**
     * Listeners are held per model; equals and hashCode look only at whether each is null, not at
     * which listener it is.
     */
    private OnModelBoundListener<ExtraProductEpoxyModel, ExtraProductHolder> boundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ExtraProductEpoxyModel, ExtraProductHolder> detachListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ExtraProductEpoxyModel, ExtraProductHolder> visibilityListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ExtraProductEpoxyModel, ExtraProductHolder> visibilityStateListener_epoxyGeneratedModel;


    @Override
    protected int getDefaultLayout() {
        return R.layout.checkbox_price;
    }


    @Override
    public void unbind(ExtraProductHolder object) {
        super.unbind(object);
        // Unbind runs the parent's cleanup first, then notifies the listener stored in this field,
        // if any.
        if (visibilityStateListener_epoxyGeneratedModel != null) {
            visibilityStateListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    protected ExtraProductHolder createNewHolder(ViewParent parent) {
        return new ExtraProductHolder();
    }

    @Override
    public ExtraProductEpoxyModel withExtraProduct(ExtraProductRaw extraProduct) {
        // onMutation lets Epoxy reject a change once the model has been added to a controller;
        // calling it before the assignment means a late call fails without altering the field.
        onMutation();
        this.extraProduct = extraProduct;
        return this;
    }


    @Override
    public void handlePostBind(ExtraProductHolder object, int position) {
        if (boundListener_epoxyGeneratedModel != null) {
            boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Compares the current hashCode with the one recorded by addWithDebugValidation, so a
        // listener that changes the product or subject while binding fails here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public void handlePreBind(EpoxyViewHolder diffingHelper,
            ExtraProductHolder previousModel, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public ExtraProductEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ExtraProductEpoxyModel withId(CharSequence id) {
        super.id(id);
        return this;
    }


    @Override
    public ExtraProductEpoxyModel withUiEvents(PublishSubject<app.viewstate.UiEvent> clickSubject) {
        onMutation();
        super.setClickSubject(clickSubject);
        return this;
    }


    @Override
    public void addTo(EpoxyController viewHolder) {
        super.addTo(viewHolder);
        // Records the hashCode at add time, which the two validate calls compare against later.
        addWithDebugValidation(viewHolder);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
            if (!(o instanceof ExtraProductEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        ExtraProductEpoxyModel that = (ExtraProductEpoxyModel) o;
        if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityListener_epoxyGeneratedModel == null) != (that.visibilityListener_epoxyGeneratedModel == null))
            return false;
        if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null))
            return false;
        if (extraProduct != null ? !extraProduct.equals(that.extraProduct) : that.extraProduct != null)
            return false;
        if (getClickSubject() != null ? !getClickSubject().equals(that.getClickSubject()) : that.getClickSubject() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds only 1 or 0. For super hash 2, only the bound listener set and both
        // data fields null, the steps give 63, 1953, 60543, 1876833, 58181823 and 1803636513;
        // larger values wrap in int arithmetic.
        result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (extraProduct != null ? extraProduct.hashCode() : 0);
        result = 31 * result + (getClickSubject() != null ? getClickSubject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ExtraProductModel_{" +
                "extraProduct=" + extraProduct +
                ", uiEvents=" + getClickSubject() +
                "}" + super.toString();
    }
}
