/*
 * Chained setters for the header model's id and text resource.
 */
package reservation2;

public interface ReservationHeaderBuilder {
    ReservationHeaderBuilder setId(CharSequence id);

    ReservationHeaderBuilder setContentRes(int contentRes);
}
