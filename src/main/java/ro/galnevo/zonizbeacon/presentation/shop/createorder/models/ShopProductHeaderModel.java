/*
 * Epoxy model for a product tag header in the simple_text_5 layout, reusing SearchBoxModel and its
 * SearchBoxHolder. The tag title is stored as the parent's search text and the event subject as
 * its text subject, each after onMutation so changes after addTo are refused. createNewHolder
 * gives each new view its own holder, and binding checks the state recorded at addTo before and
 * after the bind. equals and hashCode use the title by value and the subject only by whether it is
 * set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

public class ShopProductHeaderModel extends SearchBoxModel
    implements com.airbnb.epoxy.GeneratedModel<SearchBoxModel.SearchBoxHolder>, ShopProductHeaderBuilder {
    /**
     * Optional lifecycle listeners; equality and hashing use only whether each is set.
     */
    private OnModelBoundListener<ShopProductHeaderModel, SearchBoxHolder> boundListener;
    private OnModelUnboundListener<ShopProductHeaderModel, SearchBoxHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ShopProductHeaderModel, SearchBoxHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<ShopProductHeaderModel, SearchBoxHolder> visibilityStateChangedListener;

    public ShopProductHeaderModel() {
        super();
    }

    @Override
    protected SearchBoxHolder createNewHolder(ViewParent parent) {
        // Returns a new holder on each call so no two views share one.
        return new SearchBoxHolder();
    }

    @Override
    public void handlePostBind(SearchBoxHolder object, int position) {
        // The bound listener is optional and runs before validateStateHasNotChangedSinceAdded with
        // the same position.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        // Throws if the bound listener or the bind changed the state recorded when the model was
        // added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(
        com.airbnb.epoxy.EpoxyViewHolder controller,
        SearchBoxHolder object,
        int position
    ) {
        // Catches changes made between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ShopProductHeaderModel id(long id) {
        // Returns this typed as the subclass so chained builder calls keep working.
        super.id(id);
        return this;
    }

    @Override
    public ShopProductHeaderModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShopProductHeaderModel setTagTitle(String s) {
        // Both setters call onMutation() before changing state. Keep that order in new setters.
        onMutation();
        // The title goes into the parent's search text, which equals, hashCode and toString read
        // back through getSearchText.
        super.setSearchText(s);
        return this;
    }

    @Override
    public ShopProductHeaderModel setEventSubject(PublishSubject<UiEvent> subject) {
        onMutation();
        // Stored as the parent's text subject; only its presence affects equality.
        super.setTextSubject(subject);
        return this;
    }

    @Override
    public void unbind(SearchBoxHolder holder) {
        // The parent unbinds first, then the optional listener is told.
        super.unbind(holder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        // addWithDebugValidation needs the model already added, as it records the state that the
        // bind checks compare against.
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShopProductHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShopProductHeaderModel that = (ShopProductHeaderModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
        {
            return false;
        }
        // The title compares by String.equals, and null matches only null.
        if (getSearchText() != null ? !getSearchText().equals(that.getSearchText()) : that
            .getSearchText() != null) {
            return false;
        }
        // Only presence matters, so replacing one subject with another leaves two models equal.
        if ((getTextSubject() == null) != (that.getTextSubject() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals with factor 31; for example, a null title adds 0 at its
        // step, and any subject adds 1.
        int _result = super.hashCode();
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (unboundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (getSearchText() != null ? getSearchText().hashCode() : 0);
        _result = 31 * _result + (getTextSubject() == null ? 0 : 1);

        return _result;
    }

    @Override
    public String toString() {
        // Prints only the title before the parent's text.
        return "ShopItemHeader_{"
            + "tagTitle=" + getSearchText()
            + "}"
            + super.toString();
    }

    /**
     * Layout inflated for this model when no other layout is set.
     */
    @Override protected int getDefaultLayout() {
        return R.layout.simple_text_5;
    }
}
