/*
 * Chainable setters for the cancel row's state item, text id and UiEvent subject;
 * CancelReservationModel implements each, returning itself.
 */
package reservation.details.ui;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;
import app.viewstate.UiEvent;

/**
 * Builder for {@link CancelReservationModel}.
 */
public interface CancelReservationModelBuilder {
    CancelReservationModelBuilder setUiItem(ReservationDetailsState.CancelReservation cancelReservation);

    CancelReservationModelBuilder setId(CharSequence key);

    CancelReservationModelBuilder setUiEvents(PublishSubject<UiEvent> events);
}
