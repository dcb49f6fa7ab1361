/*
 * Wraps an inflated order_total_products_layout view and exposes its text_view child as textView.
 * bind is the only factory, and it fails at once with the id named if the child is absent, so it
 * never returns a half-filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the order_total_products_layout layout. Shows the product count of an order.
 */
public final class OrderTotalProductsLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView textView;

    private OrderTotalProductsLayoutBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static OrderTotalProductsLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // findChildViewById searches below the root, so text_view must be a descendant and not
            // the root itself.
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The cast assumes the root is a ConstraintLayout; any other root type fails here with
            // a ClassCastException instead of the missing-view message.
            return new OrderTotalProductsLayoutBinding((ConstraintLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
