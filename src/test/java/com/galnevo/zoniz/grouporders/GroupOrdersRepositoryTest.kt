/*
 * Checks that GroupOrdersRepository.createGroupOrder reuses a group when the client id repeats,
 * against a backend stub that each test instance starts. Two requests with the same client id must
 * return the same group, and a third request with another id must return a new group. A call
 * counter on the create endpoint checks the server side: the repeated request must be answered
 * without a second create call reaching the backend.
 */
package com.galnevo.zoniz.grouporders

import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.data.grouporder.CreateGroupOrderRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import stubserver.BackendStub

/** Group orders through the app's client: a group with the same client id is reused, not created again. */
class GroupOrdersRepositoryTest {
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    private fun request(clientId: String) = CreateGroupOrderRequest(ownerId = "pizzeria-cetate",
        userEmail = DataTestSupport.EMAIL, pickUpMode = "TABLE", clientId = clientId, userName = "Test", tableId = "3")

    @Test
    fun aGroupWithTheSameClientIdIsReused() {
        // Handed to the client built on the next line, so every create request the repository
        // sends passes through it and the final assertion can read how many reached the backend.
        val creates = DataTestSupport.CountCalls("user/creategroupedorders")
        val api = DataTestSupport.backend(backend.baseUrl(), creates)
        val token = DataTestSupport.login(api).zonizToken
        val repo = GroupOrdersRepository(api)

        val first = repo.createGroupOrder(token, DataTestSupport.EMAIL, request("g-1"), addToBackend = true).blockingGet()
        val again = repo.createGroupOrder(token, DataTestSupport.EMAIL, request("g-1"), addToBackend = true).blockingGet()
        val other = repo.createGroupOrder(token, DataTestSupport.EMAIL, request("g-2"), addToBackend = true).blockingGet()

        assertEquals(first.groupOrderId, again.groupOrderId)
        assertNotEquals(first.groupOrderId, other.groupOrderId)
        // Three creates with two distinct client ids give 2 calls, so the repeated g-1 request was
        // answered without a new create request.
        assertEquals(2, creates.calls.get())
    }
}
