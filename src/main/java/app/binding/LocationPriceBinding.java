/*
 * Holds a LinearLayout row with three icon groups for time, location and price, plus their text
 * views. bind runs nine lookups in a fixed order: three icon layouts, then three images, then
 * three texts. The first lookup that returns null stops the rest, and its id is reported. Only the
 * layouts and texts are exposed as fields; the root comes back through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationPriceBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * Filled from icon_clock_layout. Its partner text is the time field, not a text named after
     * the clock.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout clockLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout locationLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout priceLayout;

    @androidx.annotation.NonNull
    public final TextView locationText;

    @androidx.annotation.NonNull
    public final TextView price;

    @androidx.annotation.NonNull
    public final TextView time;

    /**
     * The constructor takes ten views, and the caller must pass them in exactly this positional
     * order. bind supplies them in the same order as its lookups.
     */
    private LocationPriceBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ConstraintLayout clockLayout, @androidx.annotation.NonNull ConstraintLayout locationLayout, @androidx.annotation.NonNull ConstraintLayout priceLayout, @androidx.annotation.NonNull ImageView clockImage, @androidx.annotation.NonNull ImageView locationImage, @androidx.annotation.NonNull ImageView priceImage, @androidx.annotation.NonNull TextView locationText, @androidx.annotation.NonNull TextView price, @androidx.annotation.NonNull TextView time) {
        this.rootView = rootView;
        this.clockLayout = clockLayout;
        this.locationLayout = locationLayout;
        this.priceLayout = priceLayout;
        this.locationText = locationText;
        this.price = price;
        this.time = time;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LocationPriceBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Because every lookup overwrites id before searching, a missing child at any of the nine
        // steps leaves that step's id behind for the message. The order therefore decides which id
        // is reported when several are missing: a missing icon_clock_layout hides a missing time.
        missingId: {
            id = R.id.icon_clock_layout;
            ConstraintLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
            if (clockLayout == null) {
                break missingId;
            }

            id = R.id.icon_location_layout;
            ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.icon_price_layout;
            ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            // The three image views are only required to exist. Their lookups sit between the
            // layouts and the texts, so a missing image is reported before any missing text.
            id = R.id.image_clock;
            ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
            if (clockImage == null) {
                break missingId;
            }

            id = R.id.image_location;
            ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
            if (locationImage == null) {
                break missingId;
            }

            id = R.id.image_price;
            ImageView priceImage = ViewBindings.findChildViewById(rootView, id);
            if (priceImage == null) {
                break missingId;
            }

            id = R.id.location_text;
            TextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all nine lookups succeed, so a wrong root type
            // shows up as ClassCastException, not as a missing view.
            return new LocationPriceBinding((LinearLayout) rootView, clockLayout, locationLayout,
                    priceLayout, clockImage, locationImage, priceImage, locationText, price, time);
        }
        // For example, if all three layouts and image_clock are found but image_location is not,
        // id holds the image_location id, and the thrown message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
