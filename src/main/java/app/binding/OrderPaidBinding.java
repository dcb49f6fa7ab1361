/*
 * Wraps an already inflated order_paid view whose root is a ConstraintLayout and exposes its text
 * child, so callers can set the total without looking the view up again. bind is the only way to
 * get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the order_paid layout. Shows the paid total of an order.
 */
public final class OrderPaidBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView text;

    private OrderPaidBinding(ConstraintLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static OrderPaidBinding bind(View rootView) {
        // Holds the id being searched, so after a break it still names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new OrderPaidBinding((ConstraintLayout) rootView, text);
        }
        // getResourceName turns the numeric id back into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
