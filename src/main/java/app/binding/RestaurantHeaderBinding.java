/*
 * Wraps a ConstraintLayout-rooted header that must contain a header_restaurant text view, and
 * exposes only the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RestaurantHeaderBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    private RestaurantHeaderBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView headerRestaurant) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RestaurantHeaderBinding bind(@androidx.annotation.NonNull View rootView) {

        // With one required child, a single check is enough. A null lookup result turns into an
        // exception that names header_restaurant.
        int id = R.id.header_restaurant;
        TextView headerRestaurant = ViewBindings.findChildViewById(rootView, id);
        if (headerRestaurant == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast without a check, so a non-ConstraintLayout root throws
        // ClassCastException after the text view is found.
        return new RestaurantHeaderBinding((ConstraintLayout) rootView, headerRestaurant);
    }
}
