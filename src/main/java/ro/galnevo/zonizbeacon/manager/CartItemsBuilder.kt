/*
 * Builds the payment section of a cart screen and returns it with the preferred payment option,
 * which may be filled in along the way. The delivery type picks the takeaway list, the delivery
 * list or no list, and sets the card and cash strings. Three flags come from those methods. The
 * flags, chooseMethod and canShowPayment then pick between a first-time chooser, a selector row,
 * info messages, and option rows for the in-app card or for card and cash at the restaurant.
 */
package ro.galnevo.zonizbeacon.manager

import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import app.checkout.PaymentMessage
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentMethod
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption

/**
 * Callers should keep the returned option rather than their argument, because a null
 * preferredPaymentOption becomes the saved card whenever that card row is shown.
 */
fun MerchantConfig.buildCartItems(
    canShowPayment : Boolean,
    preferredPaymentOption: PaymentOption?,
    cardDetails: PaymentMethod,
   type: DeliveryType?, chooseMethod : ShopNavigation?
): Pair<MutableList<CartUIItem>, PaymentOption?> {

    var preferredPaymentOption = preferredPaymentOption

    val cartItems = mutableListOf<CartUIItem>()

    cartItems.add(CartUIItem.DividerItem)
    cartItems.add(CartUIItem.OwnerDetails("payment-title-id", "", R.string.cart_payment))

    var hasApplePay = false
    var hasPayment = false
    var hasCash = false

    val appPaymentText: Int
    val cashPaymentText: Int

    val hasDelivery: Boolean


    // A null type gives an empty list, so all three flags stay false and the result holds only the
    // divider and the title.
    val allowedPayment = if (type == DeliveryType.TakeAway) {
        appPaymentText = R.string.payment_card_pickup
        cashPaymentText = R.string.payment_cash_pickup
        hasDelivery = false

        takeawayPaymentOptions
    } else if (type == DeliveryType.Delivery) {
        hasDelivery = true
        appPaymentText = R.string.payment_card_delivery
        cashPaymentText = R.string.payment_cash_delivery
        deliveryPaymentOptions
    } else {
        hasDelivery = false
        appPaymentText = R.string.cart_payment_card
        cashPaymentText = R.string.cart_payment_later
        listOf()
    }


    // Online sets hasApplePay, RestaurantCash sets hasCash and RestaurantCard sets hasPayment;
    // other values and duplicates change nothing more.
    allowedPayment.forEach { method ->
        if (method == OrderPaymentMethod.Online) hasApplePay = true
        else if (method == OrderPaymentMethod.RestaurantCash) hasCash = true
        else if (method == OrderPaymentMethod.RestaurantCard) hasPayment = true
    }

    val paymentOfferDesc =
        if (type is DeliveryType.Delivery) R.string.payment_option_at_delivery else R.string.payment_option_at_pickup

    // With no chosen method yet, two entry rows, one leading to Home and one to Checkout, replace
    // every other payment row, and the preferred option comes back unchanged.
    if (chooseMethod == null && canShowPayment && hasApplePay && (hasPayment || hasCash)) {
        cartItems.add(CartUIItem.FirstShowPaymentOption(R.drawable.ic_in_app, R.string.payment_option_in_app, ShopNavigation.Home))
        cartItems.add(CartUIItem.FirstShowPaymentOption(
            R.drawable.ic_at_waiter,
            paymentOfferDesc,
            ShopNavigation.Checkout
        ))
    } else {
        // Example: Delivery with [Online, RestaurantCash] and chooseMethod Home adds a selector
        // row pointing at Home, then the card rows below.
        if (hasApplePay && (hasPayment || hasCash)) {
            cartItems.add(
                CartUIItem.SelectPaymentOption(
                Pair(R.string.payment_option_in_app, paymentOfferDesc),
                chooseMethod ?: ShopNavigation.Home
            ))
        } else {
            // With only one side available there is nothing to choose, so an info message is shown
            // instead of the selector.
            if (hasApplePay) {
                cartItems.add(CartUIItem.PaymentInfo(PaymentMessage.PayOnlineMessage))
            }

            if (hasPayment || hasCash) {
                cartItems.add(CartUIItem.PaymentInfo(
                    if (hasDelivery) PaymentMessage.PayDeliveryMessage else PaymentMessage.PayPickupMessage
                ))
            }
        }

        // Card rows appear only for an online method when the chosen route is none or Home;
        // Checkout, or no online method, falls through to the restaurant rows.
        if ((chooseMethod == null || chooseMethod is ShopNavigation.Home) && hasApplePay) {
            // Keeps the option as passed in, so the new-card row is judged against it before the
            // saved card can fill it in.
            val previousPaymentOption = preferredPaymentOption

            if (cardDetails is PaymentMethod.Card) {
                val applePay = PaymentOption.AppCard(cardDetails.last4)
                // Show Last4
                val selectedOption: Boolean =
                    if (preferredPaymentOption != null) preferredPaymentOption.key == applePay.key else true

                // keep track of the user preferred payment option
                if (preferredPaymentOption == null) {
                    // Example: with preferred null and a saved card, the card row is selected,
                    // preferred becomes that card, and the new-card row stays unselected because
                    // previousPaymentOption is null.
                    preferredPaymentOption = PaymentOption.AppCard(cardDetails.last4)
                }

                cartItems.add(CartUIItem.PaymentType(
                    applePay,
                    selectedOption,
                    R.drawable.ic_card_ending
                ))
            }

            val newCard = PaymentOption.NewCard
            val selectedOption: Boolean = previousPaymentOption?.key == newCard.key
            // With a Placeholder no saved-card row was added, so the new-card row is wrapped as
            // the only one.
            if (cardDetails is PaymentMethod.Placeholder) {
                // Show Single card - enable add card
                cartItems.add(
                    CartUIItem.PaymentTypeForSingleCard(
                        CartUIItem.PaymentType(
                            newCard,
                            selectedOption,
                            R.drawable.ic_single_new_card
                        )
                    )
                )
            } else {
                cartItems.add(CartUIItem.PaymentType(
                    newCard,
                    selectedOption,
                    R.drawable.ic_new_card
                ))
            }
        } else {
            if (hasPayment) {
                val selectedOption: Boolean = preferredPaymentOption is PaymentOption.RestaurantCard
                val paymentType = CartUIItem.PaymentType(
                    PaymentOption.RestaurantCard(appPaymentText),
                    selectedOption,
                    R.drawable.ic_card_at_bar_pickup
                )

                // Wrapped as a single entry when cash is not also offered; the cash row below
                // mirrors this when card is missing.
                cartItems.add(if (hasCash) paymentType else
                    CartUIItem.PaymentTypeForSingleCard(paymentType)
                )
            }

            if (hasCash) {
                val selectedOption: Boolean = preferredPaymentOption is PaymentOption.RestaurantCash
                val paymentType = CartUIItem.PaymentType(
                    PaymentOption.RestaurantCash(
                        cashPaymentText
                    ),
                    selectedOption,
                    R.drawable.ic_cash_at_bar_pickup
                )

                cartItems.add(if (hasPayment) paymentType else
                    CartUIItem.PaymentTypeForSingleCard(paymentType)
                )
            }
        }
    }

    return Pair(cartItems, preferredPaymentOption)
}
