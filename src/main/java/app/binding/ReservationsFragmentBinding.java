/*
 * Inflates or wraps the reservations_fragment layout and exposes six child views. inflate always
 * inflates detached, adds the root to parent on request and then calls bind. bind tries the ids in
 * a fixed order and, at the first miss, leaves the labelled block and throws with that id's
 * resource name. A binding is therefore either complete or not created at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the reservations_fragment layout. The active reservations list with its toolbar, pull to refresh, a more button and an empty text.
 */
public final class ReservationsFragmentBinding implements ViewBinding {
    /**
     * Typed LinearLayout, so getRoot returns it without a cast, but bind fails with
     * ClassCastException for any other root type.
     */
    private final LinearLayout rootView;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final EpoxyRecyclerView recyclerView;
    public final MaterialButton reservationMoreButton;
    public final TextView emptyText;

    private ReservationsFragmentBinding(LinearLayout rootView, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar, SwipeRefreshLayout swipeRefresh, EpoxyRecyclerView recyclerView, MaterialButton reservationMoreButton, TextView emptyText) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.reservationMoreButton = reservationMoreButton;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only a three-argument inflate exists. parent may be null only when attachToParent is false,
     * since addView is called on it otherwise.
     */
    public static ReservationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the parent still supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.reservations_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static ReservationsFragmentBinding bind(View rootView) {
        // Always reassigned just before its lookup. For example, if toolbar is missing,
        // swipe_refresh and the later ids are never searched and the message carries toolbar's
        // name.
        int id;
        missingId: {
            id = R.id.collapsing_toolbar;
            // findChildViewById searches each child of the root and that child's descendants, so
            // nesting depth does not matter; only the root itself is never matched.
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.reservation_more_button;
            MaterialButton reservationMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (reservationMoreButton == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed.
            return new ReservationsFragmentBinding((LinearLayout) rootView, collapsingToolbar, toolbar, swipeRefresh, recyclerView, reservationMoreButton, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
