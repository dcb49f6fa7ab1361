/*
 * Epoxy model bound to the shop_scan_mode layout that carries a PublishSubject of UiEvent for its
 * view holder. Setters return the model for chaining and call onMutation before changing state.
 * addTo records the model's state, and the pre-bind and post-bind hooks compare the current
 * hashCode against it through validateStateHasNotChangedSinceAdded. For that reason equals and
 * hashCode cover the base state, which listeners are present, and the subject. An optional
 * listener runs after bind and after unbind.
 */
package ui.scan;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

public class TableScanModel
        extends ScanModelBase
        implements GeneratedModel<ScanModelBase.ScanHolder>, TableScanModelBuilder {

    /**
     * Only whether each listener is null takes part in equals and hashCode, so two models holding
     * different listener instances still compare equal.
     */
    private OnModelBoundListener<TableScanModel, ScanModelBase.ScanHolder> bindListener;
    private OnModelUnboundListener<TableScanModel, ScanModelBase.ScanHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<TableScanModel, ScanModelBase.ScanHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<TableScanModel, ScanModelBase.ScanHolder> visibilityStateChangedListener;

    @Override
    public void unbind(ScanHolder holder) {
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    protected ScanHolder createNewHolder(ViewParent parent) {
        // The parent view is not used; the holder is created empty.
        return new ScanHolder();
    }

    @Override
    public void handlePostBind(ScanModelBase.ScanHolder holder, int position) {
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        // Runs after the bind listener, so a listener that changes the model during bind is
        // reported with this message.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder composite, ScanModelBase.ScanHolder holder, int modelPosition) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", modelPosition);
    }

    @Override
    public TableScanModel id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public TableScanModel setKey(CharSequence value) {
        // The key goes through Epoxy's id(CharSequence), which hashes it into the numeric id, so
        // equal keys give equal ids.
        super.id(value);
        return this;
    }


    @Override
    public TableScanModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        // onMutation comes before the change so that Epoxy can flag a model changed after it was
        // added to a controller.
        super.onMutation();
        super.assignUiEvents(uiEvents);
        return this;
    }


    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that later validation compares against. For example, replacing the
        // subject after this call changes hashCode and trips the bind-time check when debug
        // validation is enabled.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TableScanModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        TableScanModel that = (TableScanModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        // The subject is compared with equals, which PublishSubject inherits from Object, so only
        // the same instance matches.
        if (getUiEvents() != null ? !getUiEvents().equals(that.getUiEvents()) : that.getUiEvents() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0, mirroring the null-only comparison in equals so that equal
        // models hash alike.
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (getUiEvents() != null ? getUiEvents().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TableScanModel_{" +
                "uiEvents=" + getUiEvents() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.shop_scan_mode;
    }

}
