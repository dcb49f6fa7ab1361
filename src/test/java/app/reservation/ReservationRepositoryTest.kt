/*
 * Mirrors the order tests for reservations. Each test creates one reservation through the real
 * client against a fresh stub server. It then counts how many reservations on the server carry its
 * client id.
 */
package app.reservation

import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.reservation.data.AllReservationsRequest
import com.galnevo.zoniz.reservation.data.ReservationRequest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.BackendStub

/** Reservations through the app's client; a lost answer is looked up by the client id. */
class ReservationRepositoryTest {
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * Tomorrow at 19:00 keeps the date in the future whenever the test runs.
     */
    private fun request(clientId: String) = ReservationRequest(
        clientId = clientId, ownerName = "pizzeria-cetate", userEmail = DataTestSupport.EMAIL,
        reservationDate = DateTime.now().plusDays(1).withTime(19, 0, 0, 0),
        reservationClientName = "Test User", guestsNumber = 4, contactInfo = "+40700000000")

    /**
     * Lists the reservations dated from yesterday on, with the other filters left null, and counts
     * those with the given client id. A count of exactly 1 proves one create and no duplicate.
     */
    private fun serverCount(api: app.network.BackendApi, token: String, clientId: String) =
        api.getAllReservations(token, DataTestSupport.EMAIL, AllReservationsRequest("pizzeria-cetate",
            DataTestSupport.EMAIL, null, null, DateTime.now().minusDays(1), null, null))
            .blockingGet().reservations.orEmpty().count { it.clientId == clientId }

    @Test
    fun aReservationIsCreated() {
        val api = DataTestSupport.backend(backend.baseUrl())
        val token = DataTestSupport.login(api).zonizToken

        val created = ReservationRepository(api).createOrUpdateReservation(token, DataTestSupport.EMAIL,
            request("r-1"), isEdit = false, isScanning = false).blockingGet()

        assertEquals("r-1", created.clientId)
        assertEquals(1, serverCount(api, token, "r-1"))
    }

    @Test
    fun aReservationWhoseAnswerIsLostIsFoundByItsClientId() {
        // The server stores the reservation, but the app's first create call ends in an
        // IOException.
        val lose = DataTestSupport.LoseFirstAnswer("user/createreservation")
        val api = DataTestSupport.backend(backend.baseUrl(), lose)
        val token = DataTestSupport.login(api).zonizToken

        val created = ReservationRepository(api).createOrUpdateReservation(token, DataTestSupport.EMAIL,
            request("r-lost"), isEdit = false, isScanning = false).blockingGet()

        assertEquals(1, lose.lost.get())
        assertEquals("r-lost", created.clientId)
        // Still 1, so the lost answer was not followed by a second reservation.
        assertEquals(1, serverCount(api, token, "r-lost"))
    }
}
