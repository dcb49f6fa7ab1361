package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.OwnerLocationDao

/**
 * Model to store the details of owner
*/
data class OwnerDetails(
    val ownerTitle: String,
    val currency: String,
    val merchantConfig: MerchantConfig,
    val useIntLang: Boolean,
    val ownerPhone: String,
    val ownerAddress: String,
    val ownerSchedule: String,
    val ownerLocation: OwnerLocationDao? = null
)
