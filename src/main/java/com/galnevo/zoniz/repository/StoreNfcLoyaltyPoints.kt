/*
 * Adds or updates a loyalty built from the server one, with its name and ownerId replaced by the
 * values passed to the constructor.
 */
package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Loyalty

internal class StoreNfcLoyaltyPoints(private val repo: ZonizRepository, private val serverLoyalty: Loyalty, private val name: String, private val ownerId: String): () -> Unit {

    override fun invoke() {
        val localLoyalty = serverLoyalty.copy(name = name, ownerId = ownerId)
        repo.campaignDao.addOrUpdateLoyalty(loyalty = localLoyalty)
    }
}
