/*
 * Bar pickup states: Unavailable on a load error, OutOfRange, or InRange.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

sealed class BarPickupUiStatus {
    object Unavailable : BarPickupUiStatus()
    object OutOfRange : BarPickupUiStatus()
    object InRange : BarPickupUiStatus()
}
