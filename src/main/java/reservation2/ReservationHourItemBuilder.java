/*
 * Chained setters for an id and an owner-details data model.
 */
package reservation2;

import reservation.ReservationDetails;

public interface ReservationHourItemBuilder {
    ReservationHourItemBuilder setId(CharSequence id);

    ReservationHourItemBuilder setDataModel(ReservationDetails.OwnerDetails dataModel);
}
