/*
 * Holds the two buttons of the unfinished-order layout, one to finish the payment and one to
 * cancel the order, inside a ConstraintLayout root. There is no inflate: callers pass an already
 * inflated root to bind. bind resolves both buttons and builds the binding only when both are
 * present.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the unfinished_order_layout layout. Offers to finish the payment or cancel an unfinished order.
 */
public final class UnfinishedOrderLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton finishPayment;
    public final MaterialButton cancelOrder;

    private UnfinishedOrderLayoutBinding(ConstraintLayout rootView, MaterialButton finishPayment, MaterialButton cancelOrder) {
        this.rootView = rootView;
        this.finishPayment = finishPayment;
        this.cancelOrder = cancelOrder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static UnfinishedOrderLayoutBinding bind(View rootView) {
        int id;
        // If finish_payment is missing, the search stops before cancel_order is tried, so a layout
        // lacking both buttons reports finish_payment.
        missingId: {
            id = R.id.finish_payment;
            MaterialButton finishPayment = ViewBindings.findChildViewById(rootView, id);
            if (finishPayment == null) {
                break missingId;
            }
            id = R.id.cancel_order;
            MaterialButton cancelOrder = ViewBindings.findChildViewById(rootView, id);
            if (cancelOrder == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new UnfinishedOrderLayoutBinding((ConstraintLayout) rootView, finishPayment, cancelOrder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
