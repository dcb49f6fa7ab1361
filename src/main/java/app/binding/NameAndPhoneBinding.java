/*
 * Holds a name and a phone text view inside a ConstraintLayout root. bind also needs a
 * reservation_details_text child. Lookups run in the order name, phone, reservation_details_text,
 * and the first missing one is reported in the exception.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NameAndPhoneBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView name;

    @androidx.annotation.NonNull
    public final TextView phone;

    /**
     * The third text view is accepted here so that bind's checks and the constructor use the same
     * argument list. Only name and phone are exposed as fields.
     */
    private NameAndPhoneBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull TextView name, @androidx.annotation.NonNull TextView phone, @androidx.annotation.NonNull TextView reservationDetailsText) {
        this.rootView = rootView;
        this.name = name;
        this.phone = phone;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NameAndPhoneBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is set before each lookup, so the shared error path after the block always names the
        // step that broke out.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.reservation_details_text;
            TextView reservationDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (reservationDetailsText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three lookups succeed. A
            // different root type throws ClassCastException.
            return new NameAndPhoneBinding((ConstraintLayout) rootView, name, phone, reservationDetailsText);
        }
        // For example, if name and phone exist but reservation_details_text does not, the message
        // names reservation_details_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
