package reservation2;

import android.view.ViewGroup;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.t0_2;
import com.airbnb.epoxy.z_2;

/**
 * Header model whose TitleTextView is built in code by X1, not inflated from a layout.
 */
public class ReservationHeaderModel extends com.airbnb.epoxy.u_2<TitleTextView> implements a0_2<TitleTextView>, ReservationHeaderBuilder {
    private m0_2<ReservationHeaderModel, TitleTextView> onBindListener;
    private q0_2<ReservationHeaderModel, TitleTextView> onUnbindListener;
    private s0_2<ReservationHeaderModel, TitleTextView> onVisibilityStateChangedListener;
    private r0_2<ReservationHeaderModel, TitleTextView> onVisibilityChangedListener;
    /**
     * Starts null and no setter here changes it; U1 passes it to setContentSize even when null.
     */
    private Integer contentSize = null;
    /**
     * setContentRes changes this instance in place; equals and V1 compare it by value.
     */
    private t0_2 content = new t0_2(null);

    public ReservationHeaderModel() {
    }

    @Override
    public ReservationHeaderModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public ReservationHeaderModel setId(CharSequence id) {
        super.g2(id);
        return this;
    }

    @Override
    public void s2(TitleTextView object) {
        super.s2(object);
        q0_2<ReservationHeaderModel, TitleTextView> listener = this.onUnbindListener;
        if (listener != null) {
            listener.a(this, object);
        }
    }

    @Override
    public boolean p2() {
        return true;
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        this.T1(controller);
    }

    @Override
    protected int Y1() {
        // Always throws; the view comes from X1, so no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int c2() {
        return 0;
    }

    @Override
    public int b2(int totalSpanCount, int position, int itemCount) {
        // Takes every span whatever the position or item count.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReservationHeaderModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ReservationHeaderModel that = (ReservationHeaderModel)o;
            if ((this.onBindListener == null) != (that.onBindListener == null)) {
                return false;
            } else if ((this.onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else {
                // Null-safe comparison of contentSize; the break skips the false return when both
                // are null or equal.
                label76: {
                    if (this.contentSize != null) {
                        if (this.contentSize.equals(that.contentSize)) {
                            break label76;
                        }
                    } else if (that.contentSize == null) {
                        break label76;
                    }

                    return false;
                }

                if (this.content != null) {
                    if (!this.content.equals(that.content)) {
                        return false;
                    }
                } else if (that.content != null) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onBindListener != null ? 1 : 0);
        result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.contentSize != null ? this.contentSize.hashCode() : 0);
        result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReservationHeaderModel_{contentSize_Integer=" + this.contentSize + ", content_StringAttributeData=" + this.content + "}" + super.toString();
    }

    @Override
    public void U1(TitleTextView object) {
        // super.U1 runs first, then both properties are pushed, with content resolved against the
        // view's context.
        super.U1(object);
        object.setContentSize(this.contentSize);
        object.setContent(this.content.e(object.getContext()));
    }

    @Override
    public void V1(TitleTextView object, com.airbnb.epoxy.u_2 previousModel) {
        // Any other previous model type gets the full U1 bind.
        if (!(previousModel instanceof ReservationHeaderModel)) {
            this.U1(object);
        } else {
            ReservationHeaderModel that = (ReservationHeaderModel)previousModel;
            // super.U1 is called instead of this.U1 so only changed properties are set below.
            super.U1(object);
            // Going from a value to null still calls setContentSize(null); null to null sets
            // nothing.
            if (this.contentSize != null) {
                if (!this.contentSize.equals(that.contentSize)) {
                    object.setContentSize(this.contentSize);
                }
            } else if (that.contentSize != null) {
                object.setContentSize(this.contentSize);
            }

            if (this.content != null) {
                if (!this.content.equals(that.content)) {
                    object.setContent(this.content.e(object.getContext()));
                }
            } else if (that.content != null) {
                object.setContent(this.content.e(object.getContext()));
            }

        }
    }

    @Override
    public TitleTextView X1(ViewGroup parent) {
        TitleTextView view = new TitleTextView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header fills the width and wraps its
        // height.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public ReservationHeaderModel setContentRes(int contentRes) {
        this.l2();
        this.content.b(contentRes);
        return this;
    }

    @Override
    public void E(TitleTextView object, int position) {
        m0_2<ReservationHeaderModel, TitleTextView> listener = this.onBindListener;
        if (listener != null) {
            listener.a(this, object, position);
        }

        this.t2("The model was changed during the bind call.", position);
        // Runs on every bind, after the listener and the check.
        object.applyMargins();
    }

    @Override
    public void D1(z_2 controller, TitleTextView object, int position) {
        this.t2("The model was changed between being added to the controller and being bound.", position);
    }
}
