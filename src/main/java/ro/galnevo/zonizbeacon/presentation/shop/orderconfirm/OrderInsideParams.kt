/*
 * Bundles the choices for ordering inside a venue, table or bar pickup, with the pickup status and
 * location status the loader produces.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import com.galnevo.zoniz.data.shop.DeliveryType
import org.joda.time.DateTime

/**
 * Every field has a default, so an instance can be built or copied with only the fields that are
 * known.
 */
data class OrderInsideParams(val tableId: String? = null,
                             val barPickup: Boolean? = null,
                             val selectedDeliveryType: DeliveryType? = null,
                             val barPickupStatus: BarPickupUiStatus? = null,
                             val pickupTime: DateTime? = null,
                             val locationStatus: OrderConfirmViewModel.LocationStatus? = null,
                             val hasCreateOrderError: Boolean = false)
