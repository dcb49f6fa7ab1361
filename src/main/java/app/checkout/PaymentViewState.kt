/*
 * Defines the closed set of states a payment screen can take: objects for hidden, loading, spacer
 * and dismissed, and data classes carrying tips, payment options, products, totals, messages,
 * order extras and voucher images. Because the class is sealed, a `when` over it can list every
 * case without an `else` branch. Headers are fixed objects that pair a string resource with a tag.
 */
package app.checkout

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption as RepositoryPaymentOption
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.TipType

sealed class PaymentViewState{
    object Hidden: PaymentViewState()
    object Loading: PaymentViewState()

    sealed class Header private constructor(val titleResId: Int, val tag: String) : PaymentViewState() {
        object PaymentHeader : Header(R.string.cart_payment, "payment-header")
    }

    object Spacer: PaymentViewState()

    //tips
    data class TipsList(
            val smallTip: Pair<TipType, Boolean>,
            val mediumTip: Pair<TipType, Boolean>,
            val largeTip: Pair<TipType, Boolean>): PaymentViewState()

    data class PaymentOption(val option: RepositoryPaymentOption, val isSelected: Boolean, val drawable: Int): PaymentViewState()

    data class Products(val item: ProductRowModel): PaymentViewState()
    data class OrderTotalProducts(val data: TotalProducts) : PaymentViewState()
    data class PaymentInfo(val details: PaymentMessage) : PaymentViewState()

    object Dismissed : PaymentViewState()

    data class FirstShowPaymentOption(val icon: Int, val text: Int, val type: ShopNavigation): PaymentViewState()

    data class SelectPaymentOption(val text: Pair<Int, Int>, val paymentSelectType: ShopNavigation): PaymentViewState()


    /**
     * Here `PaymentOption` resolves to the nested `PaymentViewState.PaymentOption`, not the
     * repository type imported as `RepositoryPaymentOption`, so this wraps a whole option row
     * state.
     */
    data class PaymentSingleOption(val payment: PaymentOption): PaymentViewState()

    data class PaymentOrderExtras(val orderExtras: SummaryItem): PaymentViewState()

    data class PaymentVoucherImage(val voucher: VoucherInfoDetails) : PaymentViewState()
}
