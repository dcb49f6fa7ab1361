/*
 * Supplies owners from local storage first, and fetches from the backend only when no local owner
 * exists. Each fetched owner is written to local storage, so later loads can find it there.
 */
package com.galnevo.zoniz.repository

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.Owner
import app.network.BackendApi
import app.rx.DatabaseTransactor
import app.storage.OwnerCampaignDao

class OwnerRepository(private val zonizService: BackendApi, private val txRunner: DatabaseTransactor, private val ownerDao: OwnerCampaignDao) {
    // Falls back to the server when the owner is not stored locally
    private fun loadOwnerOrFetch(ownerName: String): Single<Owner> {
        return ownerDao
                .observeOwner(ownerName)
                .switchIfEmpty(loadServerOwner(ownerName))
    }

    fun loadOwner(ownerName: String): Single<Owner> {
        return loadOwnerOrFetch(ownerName)
    }

    fun searchOwners(query: String): Single<List<Owner>> {
        // The query is wrapped in % wildcards for a substring match, so "piz" becomes "%piz%", and
        // results are limited to the Restaurant type.
        return ownerDao.observeOwnersByName("%$query%", listOf(Owner.Type.Restaurant).map { it.value })
    }

    fun loadServerOwner(ownerName: String): Single<Owner> {
        return zonizService
                .getShopOwner(ownerName)
                .map { it.toOwner() }
                .doOnSuccess {
                    // The insert runs before subscribers receive the owner, so the owner is stored
                    // locally by the time they get it.
                    txRunner.runInTransaction {
                        ownerDao.insertOwner(it)
                    }
                }
    }
}
