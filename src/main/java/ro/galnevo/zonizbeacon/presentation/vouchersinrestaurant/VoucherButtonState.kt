package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import com.galnevo.zoniz.data.Voucher

/**
 * What the button of a voucher in the restaurant's list does: collect it (with its PIN when it has
 * one), order it in the restaurant or as takeaway from the owner's shop, scratch it, or nothing.
 */
sealed class VoucherButtonState {
    /** buttonText: the voucher's info, shown in the collect dialog. */
    data class Collect(val buttonText: String) : VoucherButtonState()

    /** shopId: the owner whose shop takes the order. */
    data class Order(val shopId: String) : VoucherButtonState()

    data class Takeaway(val shopId: String) : VoucherButtonState()

    /** An unscratched ticket; the voucher screen shows its scratch cover. */
    data class Scratch(val voucher: Voucher) : VoucherButtonState() {
        val scratchId: Voucher
            get() = voucher
    }

    object NoAction : VoucherButtonState()
}
