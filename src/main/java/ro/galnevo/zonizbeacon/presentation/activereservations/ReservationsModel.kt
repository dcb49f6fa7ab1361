/*
 * Holds one reservation's display data, every field except time nullable, and turns raw strings
 * into typed values. fromDate maps the literal words "Today" and "Tomorrow" to singleton objects
 * and wraps any other text in Date unchanged. parseStatus maps known status words to enum
 * constants and falls back to NONE.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations

data class ReservationsModel(
    val rsId: String?,
    val ownerName: String?,
    val dateReservation: ReservationDate?,
    val numberOfPeople: Int?,
    val time: String,
    val status: ReservationStatus?,
    val waiterMessage: String?,
    val ownerTitle: String?,
    val logo: String?
) {

    sealed class ReservationDate(date: String) {
        object Today : ReservationDate("Today")
        object Tomorrow : ReservationDate("Tomorrow")
        data class Date(val date: String) : ReservationDate("Date") {
            // Takes the text after the first '=' up to ".)" and strips any ')' and '=' left in it
            fun getDisplayDate() = date.split("=")[1].split(".)")[0].replace(")", "").replace("=", "")
        }
    }

    enum class ReservationStatus(private val status: String) {
        CONFIRMED("CONFIRMED"),
        NEW("NEW"),
        DECLINED("DECLINED"),
        CANCELED("CANCELED"),
        ARRIVED("ARRIVED"),
        NONE("NONE")
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "today" becomes Date("today") rather than
         * Today.
         */
        fun fromDate(date: String): ReservationDate = when (date) {
            "Today" -> ReservationDate.Today
            "Tomorrow" -> ReservationDate.Tomorrow
            else -> ReservationDate.Date(date)
        }

        /**
         * Null and unknown words alike, for example "PENDING", yield NONE instead of throwing.
         */
        fun parseStatus(status: String?): ReservationStatus = when (status) {
            "CONFIRMED" -> ReservationStatus.CONFIRMED
            "NEW" -> ReservationStatus.NEW
            "DECLINED" -> ReservationStatus.DECLINED
            "CANCELED" -> ReservationStatus.CANCELED
            "ARRIVED" -> ReservationStatus.ARRIVED
            else -> ReservationStatus.NONE
        }
    }
}
