/*
 * Binds a ConstraintLayout root holding an order number text, an owner name text and an owner
 * phone button. bind looks them up in that order. It either returns all three with the root or
 * throws a NullPointerException naming the first id not found. There is no inflate method, so
 * callers pass in a tree built elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import ro.galnevo.discover.albaiulia.R;

public final class OrderOwnerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final ConstraintLayout rootView;

    /**
     * Private; the fields are final and set once from views that bind has already checked for
     * null.
     */
    private OrderOwnerBinding(ConstraintLayout rootView,
            TextView orderNumber,
            TextView ownerName,
            MaterialButton ownerPhone) {
        this.rootView = rootView;
        this.orderNumber = orderNumber;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView orderNumber;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView ownerName;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final MaterialButton ownerPhone;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OrderOwnerBinding bind(View rootView) {
        int id;
        // Each break jumps past the return to the throw, carrying the id of the failed lookup.
        missingId:
        {
            id = R.id.order_number;
            TextView orderNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            // Example: with owner_name absent, id is R.id.owner_name when the block breaks,
            // owner_phone is never searched, and the message names owner_name.
            id = R.id.owner_name;
            TextView ownerName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ownerName == null) {
                break missingId;
            }

            id = R.id.owner_phone;
            MaterialButton ownerPhone = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ownerPhone == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all three lookups, so a wrong
            // root type fails with ClassCastException at this point.
            return new OrderOwnerBinding((ConstraintLayout) rootView, orderNumber, ownerName, ownerPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
