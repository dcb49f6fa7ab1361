package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import kotlin.Pair
import kotlin.Triple

/**
 * Only DeliveryModel, PickUpModel and DeliveryTime extend this sealed class, so an exhaustive when
 * over it needs just those three branches. The other nested classes are plain data classes scoped
 * inside it and are not CreateOrderModel instances. DeliveryTime's three formats all default to
 * null, so readers must handle none being set.
 */
sealed class CreateOrderModel {

    /**
     * Store all the details of owner
     * Dynamic values to show in UI
     * */
    data class CreateOrderData(
        val backgroundUrl: String? = "",
        val ownerTitle: String? = "",

        val delivery: DeliveryModel? = null,
        val pickUp: PickUpModel? = null,

        val status: Triple<Int, Int, Int>? = null,// Open/Closed, Currently busy/Verry busy

        val isOrderOpen: Boolean? = null,

        val distance: Pair<String, Int>? = null// delivery type: delivery/pickup, value in km or miles
    )

    /**
     * Details of owner
     * Delivery Time of owner
     * */
    data class DeliveryModel(
        val resources: Int,// string id
        val deliveryTime: DeliveryTime?
    ) : CreateOrderModel()

    /**
     * Details of owner
     * Delivery Time of owner
     * */
    data class PickUpModel(
        val resources: Int,// string id
        val deliveryTime: DeliveryTime?
    ) : CreateOrderModel()

    /**
     * Delivery Time of owner
     * */
    data class DeliveryTime(
        val dateTimeNextDay: DateTimeNextDay? = null,
        val dateTimeInDays: DateTimeInDays? = null,
        val dateTimeInMinutes: DateTimeInMinutes? = null
    ) : CreateOrderModel()

    /**
     * Format of Delivery time
     * Eg: Options | Actual Delivery time
     *     30 min  | Today at 15:45
     * */
    data class DateTimeInMinutes(
        val min: String,// 15:45
        val minResources: Int// 30 min
    )

    /**
     * Format of Delivery time in days
     * */
    data class DateTimeInDays(
        val day: String,
        val dayResources: Int
    )

    /**
     * Format of Delivery time
     * Eg: Options |Actual Delivery time
     *     tomorrow at 25th
     * */
    data class DateTimeNextDay(
        val nextDay: Int// string res id: tomorrow at %1$s
    )
}
