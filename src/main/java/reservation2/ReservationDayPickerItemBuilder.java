/*
 * Chained setters for the day picker model. ReservationDayPickerItem implements them and returns
 * itself for the id, event subject and date.
 */
package reservation2;

import app.viewstate.UiEvent;
import reservation.ReservationDetails;

import io.reactivex.rxjava3.subjects.PublishSubject;

public interface ReservationDayPickerItemBuilder {
    ReservationDayPickerItemBuilder setId(CharSequence id);

    ReservationDayPickerItemBuilder setSubject(PublishSubject<UiEvent> subject);

    ReservationDayPickerItemBuilder setDataModel(ReservationDetails.ReservationDate dataModel);
}
