/*
 * Describes one comment_item row holding editable text: withComment and withTextWatcher store the
 * text and watcher through the parent model's setters, Epoxy creates a CommentHolder and binds it,
 * and the hooks here run listeners and debug checks around that bind. equals and hashCode use the
 * text, the watcher and whether each listener is present, so the diffing rebinds the row when
 * either value changes. All setters call onMutation and must run before addTo.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import android.text.TextWatcher;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;

public class PreferencesEpoxyModel extends ProductCommentModel
        implements GeneratedModel<ProductCommentModel.CommentHolder>, PreferencesModelBuilder {
    /**
     * The listener fields are compared only by presence in equals and hashCode.
     */
    private OnModelBoundListener<PreferencesEpoxyModel, CommentHolder> boundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PreferencesEpoxyModel, CommentHolder> detachListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PreferencesEpoxyModel, CommentHolder> visibilityListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PreferencesEpoxyModel, CommentHolder> visibilityStateListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.comment_item;
    }

    @Override
    public void unbind(CommentHolder object) {
        super.unbind(object);
        if (visibilityStateListener_epoxyGeneratedModel != null) {
            visibilityStateListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }


    @Override
    public PreferencesEpoxyModel withComment(String comment) {
        onMutation();
        // Stores the comment through the parent's setter rather than a field, so equals, hashCode
        // and toString read it back with getText.
        super.setText(comment);
        return this;
    }


    @Override
    protected CommentHolder createNewHolder(ViewParent parent) {
        return new CommentHolder();
    }


    @Override
    public void handlePostBind(CommentHolder object, int position) {
        if (boundListener_epoxyGeneratedModel != null) {
            boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Fails when binding changed the text or watcher, since both feed the hashCode recorded
        // when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public void handlePreBind(EpoxyViewHolder diffingHelper,
            CommentHolder previousModel, int position) {
        // Runs before the parent binds, catching changes made between addTo and the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public PreferencesEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public PreferencesEpoxyModel withId(CharSequence id) {
        // super.id(CharSequence) turns the text into the numeric id, so two rows built with the
        // same string get the same id.
        super.id(id);
        return this;
    }


    @Override
    public PreferencesEpoxyModel withTextWatcher(TextWatcher textWatcher) {
        onMutation();
        // A watcher that does not override equals compares by identity, so passing a new watcher
        // object on each build makes the model unequal to the previous one and forces a rebind.
        super.setTextWatcher(textWatcher);
        return this;
    }


    @Override
    public void addTo(EpoxyController viewHolder) {
        super.addTo(viewHolder);
        addWithDebugValidation(viewHolder);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PreferencesEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        PreferencesEpoxyModel that = (PreferencesEpoxyModel) o;

        if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null))
            return false;
        if ((visibilityListener_epoxyGeneratedModel == null) != (that.visibilityListener_epoxyGeneratedModel == null))
            return false;
        if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null))
            return false;
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null)
            return false;
        // Returns true only when both watchers are null or the first equals the second; the double
        // negation mirrors the earlier if-checks.
        return !(getTextWatcher() != null ? !getTextWatcher().equals(that.getTextWatcher()) : that.getTextWatcher() != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (visibilityListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        // A null text or watcher contributes 0 instead of throwing.
        result = 31 * result + (getTextWatcher() != null ? getTextWatcher().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PreferencesModel_{" +
                "comment=" + getText() +
                ", textWatcher=" + getTextWatcher() +
                "}" + super.toString();
    }
}
