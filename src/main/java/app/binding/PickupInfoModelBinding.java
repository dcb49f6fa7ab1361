/*
 * Wraps an inflated pickup_info_model view and exposes its container child, a ConstraintLayout
 * nested under the ConstraintLayout root. bind is the only factory and throws naming the id if the
 * child is missing.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.galnevo.discover.albaiulia.R;

/**
 * View binding for the pickup_info_model layout. A tappable row that opens the pickup information.
 */
public final class PickupInfoModelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;

    private PickupInfoModelBinding(ConstraintLayout rootView, ConstraintLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Children are looked up in field order; the first missing one is named in the exception.
     */
    public static PickupInfoModelBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            // Searched below the root, so container is a separate view from getRoot and the layout
            // needs a child with this id; an id set only on the root would not be found.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            return new PickupInfoModelBinding((ConstraintLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
