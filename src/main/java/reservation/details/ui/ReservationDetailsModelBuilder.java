/*
 * Chainable setters for the reservation details row's ReservationDetails item, text id and UiEvent
 * subject, implemented by ReservationDetailsModel2 returning itself.
 */
package reservation.details.ui;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;
import app.viewstate.UiEvent;

/**
 * Builder for {@link ReservationDetailsModel2}.
 */
public interface ReservationDetailsModelBuilder {
    ReservationDetailsModelBuilder setUiItem(ReservationDetailsState.ReservationDetails uiItem);

    ReservationDetailsModelBuilder setId(CharSequence key);

    ReservationDetailsModelBuilder setUiEvents(PublishSubject<UiEvent> events);
}
