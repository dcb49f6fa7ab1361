package com.galnevo.zoniz.repository

import bc.q_2
import com.galnevo.zoniz.data.Owner
import app.network.ZonizApi
import app.rx.DatabaseTransactor
import app.storage.OwnerCampaignDao

class OwnerRepository(private val zonizService: ZonizApi, private val txRunner: DatabaseTransactor, private val ownerDao: OwnerCampaignDao) {
    // Falls back to the server when the owner is not stored locally
    private fun loadOwnerOrFetch(ownerName: String): q_2<Owner> {
        return ownerDao
                .loadOwnerMaybe(ownerName)
                .q(loadServerOwner(ownerName))
    }

    fun loadOwner(ownerName: String): q_2<Owner> {
        return loadOwnerOrFetch(ownerName)
    }

    fun searchOwners(query: String): q_2<List<Owner>> {
        // The % wildcards make this a substring match, so an empty query matches every name. Only
        // Restaurant owners are returned.
        return ownerDao.observeOwnersByName("%$query%", listOf(Owner.Type.Restaurant).map { it.value })
    }

    fun loadServerOwner(ownerName: String): q_2<Owner> {
        return zonizService
                .getOwnerDetails(ownerName)
                .u { it.toOwner() }
                .j {
                    txRunner.runInTransaction {
                        ownerDao.insertOwner(it)
                    }
                }
    }
}
