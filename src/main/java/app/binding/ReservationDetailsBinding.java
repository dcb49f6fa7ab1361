/*
 * Binds a ConstraintLayout root whose children are five text views, and exposes date, hour,
 * numberOfPeople and otherDetails as final fields. bind requires all five ids. It checks date,
 * houer, number_of_people, other_details and reservation_details_text in that order and throws a
 * NullPointerException naming the first one absent. There is no inflate method, so the tree must
 * be built elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.galnevo.discover.albaiulia.R;

public final class ReservationDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding class.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind after all five lookups have returned non-null
     * views.
     */
    private ReservationDetailsBinding(ConstraintLayout rootView,
            TextView date,
            TextView hour,
            TextView numberOfPeople,
            TextView otherDetails,
            TextView reservationDetailsText) {
        this.rootView = rootView;
        this.date = date;
        this.hour = hour;
        this.numberOfPeople = numberOfPeople;
        this.otherDetails = otherDetails;
    }

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView date;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView hour;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView numberOfPeople;

    /**
     * The specific view referenced in the layout XML file.
     */
    public final TextView otherDetails;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReservationDetailsBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.date;
            TextView date = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // The hour field is found through the id houer. The layout must define that exact id,
            // or bind fails here.
            id = R.id.houer;
            TextView hour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.number_of_people;
            TextView numberOfPeople = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (numberOfPeople == null) {
                break missingId;
            }

            id = R.id.other_details;
            TextView otherDetails = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (otherDetails == null) {
                break missingId;
            }

            // reservation_details_text is checked last, so its absence is reported only when the
            // four earlier ids were all found.
            id = R.id.reservation_details_text;
            TextView reservationDetailsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reservationDetailsText == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all five lookups, so a wrong root type
            // surfaces only once every child has been found.
            return new ReservationDetailsBinding((ConstraintLayout) rootView, date, hour, numberOfPeople, otherDetails, reservationDetailsText);
        }
        // Example: if number_of_people is absent, id equals R.id.number_of_people here,
        // other_details and reservation_details_text are never searched, and the message ends with
        // that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
