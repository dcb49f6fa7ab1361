package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import android.view.ViewParent;

import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

/**
 * Shop product header built on SearchBoxModel. The tag title is stored as the search text and the
 * event subject as the text subject.
 */
public class ShopProductHeaderModel extends SearchBoxModel
    implements com.airbnb.epoxy.a0_2<SearchBoxModel.SearchBoxHolder>, ShopProductHeaderBuilder {
    private m0_2<ShopProductHeaderModel, SearchBoxHolder> boundListener;
    private q0_2<ShopProductHeaderModel, SearchBoxHolder> unboundListener;
    private s0_2<ShopProductHeaderModel, SearchBoxHolder> visibilityChangedListener;
    private r0_2<ShopProductHeaderModel, SearchBoxHolder> visibilityStateChangedListener;

    public ShopProductHeaderModel() {
        super();
    }

    @Override
    protected SearchBoxHolder x2(ViewParent parent) {
        return new SearchBoxHolder();
    }

    @Override
    public void E(SearchBoxHolder object, int position) {
        // The bound listener is optional and runs before t2 with the same position.
        if (boundListener != null) {
            boundListener.a(this, object, position);
        }
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(
        com.airbnb.epoxy.z_2 controller,
        SearchBoxHolder object,
        int position
    ) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ShopProductHeaderModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public ShopProductHeaderModel id(CharSequence key) {
        super.g2(key);
        return this;
    }

    @Override
    public ShopProductHeaderModel setTagTitle(String s) {
        // Both setters call l2() before changing state. Keep that order in new setters.
        l2();
        super.setSearchText(s);
        return this;
    }

    @Override
    public ShopProductHeaderModel setEventSubject(PublishSubject<UiEvent> subject) {
        l2();
        super.setTextSubject(subject);
        return this;
    }

    @Override
    public void s2(SearchBoxHolder holder) {
        // The superclass runs first, then the unbound listener if one is set.
        super.s2(holder);
        if (unboundListener != null) {
            unboundListener.a(this, holder);
        }
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 holder) {
        super.S1(holder);
        T1(holder);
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
        // The listeners are compared only by presence, never by identity.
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
        // The search text is compared by value, and null on both sides counts as equal.
        if (getSearchText() != null ? !getSearchText().equals(that.getSearchText()) : that
            .getSearchText() != null) {
            return false;
        }
        // The text subject counts only by presence. Two different non-null subjects compare equal.
        if ((getTextSubject() == null) != (that.getTextSubject() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (unboundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        // The text hashes by value. For example, "ab" gives 97*31 + 98 = 3105, which is added
        // after multiplying the running value by 31.
        _result = 31 * _result + (getSearchText() != null ? getSearchText().hashCode() : 0);
        _result = 31 * _result + (getTextSubject() == null ? 0 : 1);

        return _result;
    }

    @Override
    public String toString() {
        return "ShopItemHeader_{"
            + "tagTitle=" + getSearchText()
            + "}"
            + super.toString();
    }

    @Override protected int Y1() {
        return R.layout.shop_product_header;
    }
}
