/*
 * Gives typed access to the three children of the order details screen: a header view, a
 * SwipeRefreshLayout and an EpoxyRecyclerView. inflate builds the tree and hands it to bind, which
 * resolves the children or throws; the FrameLayout root comes back from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the order_details layout. The order details screen: header, pull to refresh and the details list.
 */
public final class OrderDetailsBinding implements ViewBinding {
    /**
     * These carry no null annotations, but bind never passes null for any of them, so every field
     * is set.
     */
    private final FrameLayout rootView;
    public final View headerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final EpoxyRecyclerView orderDetailsEpoxy;

    private OrderDetailsBinding(FrameLayout rootView, View headerView, SwipeRefreshLayout swipeRefreshLayout, EpoxyRecyclerView orderDetailsEpoxy) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.orderDetailsEpoxy = orderDetailsEpoxy;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Callers with no parent pass null and false; a true attachToParent then requires a non-null
     * parent.
     */
    public static OrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned and searched by
        // bind.
        View root = inflater.inflate(R.layout.order_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static OrderDetailsBinding bind(View rootView) {
        // Left holding the ID of the failed lookup when a break exits the block, e.g.
        // R.id.swipe_refresh_layout if only the header was found.
        int id;
        missingId: {
            id = R.id.header_view;
            // Searches descendants of rootView only, never rootView itself.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.order_details_epoxy;
            EpoxyRecyclerView orderDetailsEpoxy = ViewBindings.findChildViewById(rootView, id);
            if (orderDetailsEpoxy == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new OrderDetailsBinding((FrameLayout) rootView, headerView, swipeRefreshLayout, orderDetailsEpoxy);
        }
        // Reached only after a break; the resource name makes the failing ID readable in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
