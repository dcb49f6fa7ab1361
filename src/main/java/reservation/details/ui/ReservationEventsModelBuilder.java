/*
 * Chainable setters for a row showing a HeaderStatus item, keyed by a text id; each call returns
 * the builder.
 */
package reservation.details.ui;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;

/**
 * Builder for a reservation header status model.
 */
public interface ReservationEventsModelBuilder {
    ReservationEventsModelBuilder setId(CharSequence key);

    ReservationEventsModelBuilder setUiItem(ReservationDetailsState.HeaderStatus uiItem);
}
