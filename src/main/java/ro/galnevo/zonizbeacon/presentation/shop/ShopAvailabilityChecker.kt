/*
 * Reports whether a shop offers any service by loading its owner record and reading its merchant
 * configuration; a blank owner id returns false without calling the repository.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.repository.OwnerRepository

class ShopAvailabilityChecker(private val ownerRepository: OwnerRepository) {

    /**
     * Any one of an open shop schedule flag, a delivery setting or a pickup setting counts; a
     * missing merchantConfig makes all three tests false.
     */
    private fun hasAvailableService(owner: Owner): Boolean {
        return owner.merchantConfig?.weekOpenSchedule?.shopOpenSchedule == true
                || owner.merchantConfig?.delivery != null
                || owner.merchantConfig?.pickup != null
    }

    fun isShopAvailable(ownerId: String): Single<Boolean> {
        logging.Logger.d("owner $ownerId")
        if (ownerId.isBlank()) {
            return Single.just(false)
        }
        return ownerRepository.loadOwner(ownerId)
            .map {
                hasAvailableService(it)
            }
    }
}
