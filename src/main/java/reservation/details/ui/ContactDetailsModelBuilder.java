/*
 * Chainable setters for a contact row's text id and ReservationContact item, implemented by
 * ContactDetailsModel.
 */
package reservation.details.ui;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;

/**
 * Builder for {@link ContactDetailsModel}.
 */
public interface ContactDetailsModelBuilder {
    ContactDetailsModelBuilder setId(CharSequence key);

    ContactDetailsModelBuilder setUiItem(ReservationDetailsState.ReservationContact contact);
}
