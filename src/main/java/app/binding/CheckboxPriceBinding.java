/*
 * Holds the views of a checkbox row with a price, rooted in a ConstraintLayout. bind looks up
 * checkbox, checkbox_text and price in that order and throws on the first one absent. The layout
 * field is filled with the root itself, so layout and the value of getRoot are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckboxPriceBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView checkbox;

    @androidx.annotation.NonNull
    public final TextView checkboxText;

    /**
     * This is the same instance that getRoot returns, because bind passes the cast root in both
     * positions.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout layout;

    @androidx.annotation.NonNull
    public final TextView price;

    private CheckboxPriceBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView checkbox, @androidx.annotation.NonNull TextView checkboxText, @androidx.annotation.NonNull ConstraintLayout layout, @androidx.annotation.NonNull TextView price) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkboxText = checkboxText;
        this.layout = layout;
        this.price = price;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CheckboxPriceBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The order of the lookups decides which id is reported when several are missing: a
        // missing checkbox hides a missing price, because the first break skips all later steps.
        missingId: {
            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The fully qualified R here is the same class as the imported R, so this resolves to
            // the same id constant either way.
            id = ro.galnevo.discover.albaiulia.R.id.checkbox_text;
            TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
            if (checkboxText == null) {
                break missingId;
            }

            // This cast sits between the lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException here, after checkbox and checkbox_text have been found but before
            // price is checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = ro.galnevo.discover.albaiulia.R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            return new CheckboxPriceBinding((ConstraintLayout) rootView, checkbox, checkboxText,
                    layout, price);
        }
        // For example, if checkbox and checkbox_text are found but price is not, id still holds
        // the price id, and the exception message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
