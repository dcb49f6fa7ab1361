/*
 * Turns shop products, their extras and merchant settings into display models for the ordering
 * screens: extra rows, cart rows, product cards, order rows and the order window header. Prices
 * arrive in minor units and are divided by 100, and a non-zero discount is a percentage that is
 * floored to a whole minor unit. Every price formatter passed in is changed in place (currency and
 * minimum fraction digits) before use, so each call leaves its settings on the caller's formatter.
 * The order window function reads the merchant schedule for delivery or pickup and compares it
 * with the current clock.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.Extras
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.data.shop.ShopProductResponse
import com.galnevo.zoniz.shop.ExtraProduct
import app.util.getDateRange
import app.util.isStartingLaterToday
import app.util.parseTimeOfDay
import logging.Logger
import kotlin.math.round
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.floor

/**
 * Divides the price by 100 and shows no decimals when the result is whole: 1200 gives 12, while
 * 1250 gives 12.50 in the item's currency, or in USD when the currency is unset.
 */
fun ExtraProduct.toExtraItemModel(isInternational: Boolean, currencyFormat: NumberFormat, checked: Boolean): ExtraProductRaw {
    currencyFormat.currency = Currency.getInstance(this.currency ?: "USD")
    val price = (this.price ?: 0L) / 100.0

    val roundedPrice = round(price)
    currencyFormat.minimumFractionDigits = if (roundedPrice == price) 0 else 2

    val productId = this.productId ?: ""
    // International users get nameInt unless it is null or blank, otherwise name is used, and an
    // empty string when both are missing.
    val name = if (isInternational && !this.nameInt.isNullOrBlank()) this.nameInt ?: "" else this.name ?: ""
    val display = currencyFormat.format(price)

    return ExtraProductRaw(productId, name, price, display, checked)
}

/**
 * The unit price after discount, plus the sum of the extras' itemPrice, is multiplied by the cart
 * entry's productCount.
 */
fun ShopProduct.toCartItemModel(isInternational: Boolean, currencyFormat: NumberFormat, cartProductDetails: CartManager.CartProductDetails): ProductRowModel {
    currencyFormat.currency = Currency.getInstance(this.currency ?: "USD")
    var extractProductPrice = 0.0
    if (!cartProductDetails.extraProducts.isNullOrEmpty()) {
        cartProductDetails.extraProducts.forEach { extra ->
            extractProductPrice += extra.itemPrice
        }
    }
    var productPrice = (this.price ?: 0L) / 100.0
    if (this.discount != null) {
        if (this.discount == null || this.discount != 0) {
            // The discount is a percentage of the minor-unit price, floored to a whole minor unit:
            // price 1999 with discount 10 gives (199900 − 19990) / 100 = 1799.1, floored to 1799,
            // so 17.99. A zero discount keeps the plain price. Price must be non-null whenever
            // discount is non-zero, or the !! throws.
            productPrice = floor((this.price!! * 100.0 - this.discount!!.toDouble() * this.price!!) / 100) / 100
        }
    }

    // Extras are added per unit, so the count multiplies them as well: 17.99 + 2.00 with count 3
    // gives 59.97.
    productPrice += extractProductPrice

    val priceForProduct = productPrice * cartProductDetails.productCount
    val roundedPrice = round(priceForProduct)
    currencyFormat.minimumFractionDigits = if (roundedPrice == priceForProduct) 0 else 2

    val name = if (isInternational && !this.nameInt.isNullOrBlank()) this.nameInt ?: "" else this.name ?: ""
    val productId = this.productId ?: ""
    val quantity = cartProductDetails.productCount
    // A count of zero or less yields an empty total string, while the numeric priceForProduct is
    // still passed on.
    val totalPrice = if (cartProductDetails.productCount > 0) currencyFormat.format(productPrice * cartProductDetails.productCount) else ""
    val comments = cartProductDetails.productComment
    val canceled = this.status == ProductStatus.CANCELED
    val options = cartProductDetails.optionWithTranslation ?: ""
    val productKey = cartProductDetails.key
    val position = this.positionOrder ?: 0
    val extraProducts: List<ExtraProductRaw> = cartProductDetails.extraProducts ?: emptyList()

    return ProductRowModel(productId, quantity, name, priceForProduct, totalPrice, comments, canceled, options, productKey, position, extraProducts)
}

/**
 * The shown price is the undiscounted base plus the extras from the cart entry. The quantity field
 * comes from the parameter, while totalPrice uses the cart's productCount.
 */
fun ShopProduct.toProductModel(isInternational: Boolean, currencyFormat: NumberFormat, cartProductDetails: CartManager.CartProductDetails,
                               userDiscount: Int,
                               productClick: ShopViewState.ProductClick,
                               quantity: Int = 0,
                               isAnonymous: Boolean = false
): ShopViewState {
    var extractProductPrice = 0.0
    if (!cartProductDetails.extraProducts.isNullOrEmpty()) {
        cartProductDetails.extraProducts.forEach { extra ->
            extractProductPrice += extra.itemPrice
        }
    }

    currencyFormat.currency = Currency.getInstance(this.currency ?: "USD")
    val productPrice = (this.price ?: 0L) / 100.0 + extractProductPrice
    val roundedPrice = round(productPrice)
    currencyFormat.minimumFractionDigits = if (roundedPrice == productPrice) 0 else 2

    val name = if (isInternational && !this.nameInt.isNullOrBlank()) this.nameInt ?: "" else this.name ?: ""
    val description = if (isInternational && !this.descriptionInt.isNullOrBlank()) this.descriptionInt ?: "" else this.description ?: ""

    val price = currencyFormat.format(productPrice)

    val imageUrl = this.pictureUrl ?: ""
    // Uses the fraction setting chosen from the unit price above, so a unit price of 2.5 with
    // count 2 prints 5 with two decimals.
    val totalPrice = if (cartProductDetails.productCount > 0) currencyFormat.format(productPrice * cartProductDetails.productCount) else ""

    val productId = this.productId ?: ""
    val available = this.available ?: true
    val comments = cartProductDetails.productComment

    // Any non-zero userDiscount, including a negative one, marks the user as particular.
    val isParticularUser = userDiscount != 0
    val optionsToUse = if (isInternational && !this.optionsInt.isNullOrEmpty()) this.optionsInt ?: emptyList() else this.options ?: emptyList()
    val discount = this.discount
    // Holds the discounted price, formatted, or null when the discount is null or zero. It resets
    // the fraction digits only after price and totalPrice are already formatted, so those strings
    // keep their own setting.
    val priceWithoutDiscountStr = if (this.discount != null) {
        if (this.discount == null || this.discount != 0) {
            val discountedPrice = floor((this.price!! * 100.0 - this.discount!!.toDouble() * this.price!!) / 100) / 100
            currencyFormat.minimumFractionDigits = if (round(discountedPrice) == discountedPrice) 0 else 2
            currencyFormat.format(discountedPrice)
        } else null
    } else null
    val tracking = cartProductDetails.option
     // Always the untranslated list, whereas optionsToUse switches to optionsInt for international
     // users when that list is non-empty.
     val options = this.options ?: emptyList()
    val productKey = cartProductDetails.key

    // Hidden only when the product is restricted to logged-in users and the viewer is anonymous. A
    // null flag counts as visible.
    val showInCart = this.isOnlyForLoggedUser == null || this.isOnlyForLoggedUser != true || !isAnonymous

    return ShopViewState.Product(name, description, price, imageUrl, totalPrice, productId, quantity, available, comments, isParticularUser, optionsToUse, discount, priceWithoutDiscountStr, tracking, options, productKey, productClick, userDiscount, showInCart,
            cartProductDetails.extraProducts, this.recommendations ?: emptyList())
}

/**
 * Extras are summed once rather than per unit: 17.99 × 2 + 3.00 gives a numeric total of 38.98.
 * The price string shows only 35.98, without extras, with fraction digits chosen from the total
 * that includes them. The whole product is written to the debug log.
 */
fun ShopProduct.toProductModel(isInternational: Boolean, currencyFormat: NumberFormat, quantity: Int, userComments: String, option: String, ignoreDiscount: Boolean, extras: List<ExtraProductRaw>): ProductRowModel {
    Logger.debug("ShopItemData,$this")
    var totalWithExtraProducts = 0.0
    extras.forEach { extra ->
        totalWithExtraProducts += extra.itemPrice
    }
    currencyFormat.currency = Currency.getInstance(this.currency ?: "USD")
    var productPrice = (this.price ?: 0L) / 100.0
    if (this.discount != null) {
        if (this.discount == null || this.discount != 0) {
            productPrice = floor((this.price!! * 100.0 - this.discount!!.toInt().toDouble() * this.price!!) / 100) / 100
        }
    }

    var priceToUse = productPrice
    // The discounted price is computed either way, and ignoreDiscount replaces it with the plain
    // price.
    if (ignoreDiscount) {
        priceToUse = (this.price ?: 0L) / 100.0
    }

    val totalPrice = priceToUse * quantity
    val totalPriceAndExtras = totalPrice + totalWithExtraProducts
    val roundedPrice = round(totalPriceAndExtras)
    currencyFormat.minimumFractionDigits = if (roundedPrice == totalPriceAndExtras) 0 else 2

    val name = if (isInternational && !this.nameInt.isNullOrBlank()) this.nameInt ?: "" else this.name ?: ""
    val productId = this.productId ?: ""
    val price = if (quantity > 0) currencyFormat.format(totalPrice) else ""
    val canceled = this.status == ProductStatus.CANCELED
    // Joins the id, the comments, the option (the literal text null when blank) and
    // comma-separated extra ids, e.g. p1_no onions_null_e1,e2, so identical choices give identical
    // keys.
    val productKey = "${this.productId}_${userComments}_${option.isNullOrBlank().let { if (it) null else option }}_${extras.joinToString(",") { it.productId }}"

    return ProductRowModel(productId, quantity, name, totalPriceAndExtras, price, userComments, canceled, option, productKey, this.positionOrder
            ?: 0, extras)
}

/**
 * Builds extra rows from the response's extras. Each row is formatted on the shared formatter with
 * its own fraction digits, and extras are not added to totalPrice.
 */
fun ShopProductResponse.toProductModel(isInternational: Boolean, currencyFormat: NumberFormat, quantity: Int, userComments: String = "", option: String = "",
                                       ignoreDiscount: Boolean, extras: List<Extras>): ProductRowModel {
    Logger.debug("ShopItemData,${this}")
    val extraRows = mutableListOf<ExtraProductRaw>()
    currencyFormat.currency = Currency.getInstance(this.currency ?: "USD")
    extras.forEach { extra ->
        val extraPrice = extra.price ?: 0L
        val priceEx = extraPrice / 100.0
        currencyFormat.minimumFractionDigits = if (round(priceEx) == priceEx) 0 else 2
        val productId = extra.productId ?: ""
        val name = if (isInternational && !extra.nameInt.isNullOrBlank()) extra.nameInt ?: "" else extra.name ?: ""
        val price = currencyFormat.format(priceEx)
        extraRows.add(ExtraProductRaw(productId, name, priceEx, price))
    }

    var productPrice = (this.price ?: 0L) / 100.0
    if (this.discount != null) {
        if (this.discount == null || this.discount != 0) {
            productPrice = floor((this.price!! * 100.0 - this.discount!!.toDouble() * this.price!!) / 100) / 100
        }
    }

    var priceToUse = productPrice
    if (ignoreDiscount) {
        priceToUse = (this.price ?: 0L) / 100.0
    }

    val totalPrice = priceToUse * quantity
    val roundedPrice = round(totalPrice)
    // Set after the extras loop, so the total's fraction setting overrides whatever the last extra
    // left.
    currencyFormat.minimumFractionDigits = if (roundedPrice == totalPrice) 0 else 2

    val name = if (isInternational && !this.nameInt.isNullOrBlank()) this.nameInt ?: "" else this.name ?: ""
    val productId = this.productId ?: ""
    val price = if (quantity > 0) currencyFormat.format(totalPrice) else ""
    val canceled = this.status == ProductStatus.CANCELED
    val productKey = "${this.productId}_${userComments}_${option.isNullOrBlank().let { if (it) null else option }}_${extraRows.joinToString(",") { it.productId }}"

    return ProductRowModel(productId, quantity, name, totalPrice, price, userComments, canceled, option, productKey, this.positionOrder
            ?: 0, extraRows)
}

/**
 * Builds the header that shows when ordering opens and closes for delivery or pickup, its message
 * and its colour.
 */
fun Owner.toOrderWindowModel(isDelivery: Boolean): ShopViewState {
    val timePrintFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())

    val schedule = this.merchantConfig?.scheduleFor(isDelivery)
    // Start is orderFrom plus orderBeforeTime minutes, printed as HH:mm in the default zone: 10:00
    // plus 30 prints 10:30. End is orderTo plus orderEndTime.
    val startAt = timePrintFormatter.print(parseTimeOfDay(schedule?.orderFrom)?.plusMinutes(schedule?.orderBeforeTime ?: 0))
    val endAt = timePrintFormatter.print(parseTimeOfDay(this.merchantConfig?.scheduleFor(isDelivery)?.orderTo)?.plusMinutes(schedule?.orderEndTime ?: 0))
    // If a pickup setting exists, the schedule's orderFrom is used. Otherwise pickupFrom is used
    // when not blank, and null otherwise.
    val activePickupText = if (this.merchantConfig?.pickup != null) {
        this.merchantConfig?.scheduleFor(isDelivery)?.orderFrom
    } else {
        if (!this.merchantConfig?.pickupFrom.isNullOrBlank()) this.merchantConfig?.pickupFrom ?: "" else null
    }

    // Takes the schedule's isOpen value when present. Only without it does the value fall back to
    // whether the current time is before the parsed orderFrom.
    val isStopped: Boolean = schedule?.isOpen ?: (DateTime.now() < (parseTimeOfDay(schedule?.orderFrom) ?: DateTime.now()))

    // True only when isOpen is true and the current time lies within the orderFrom–orderTo range,
    // both ends included.
    val isInApps: Boolean = if (schedule?.isOpen ?: false) {
        val rangeStart = getDateRange(schedule?.orderFrom, schedule?.orderTo).first
        val rangeEnd = getDateRange(schedule?.orderFrom, schedule?.orderTo).second
        val now = DateTime.now()
        now >= rangeStart && now <= rangeEnd
    } else false

    // Delivery and pickup each have their own message, picked by isStopped.
    val periodText = if (isStopped) {
        if (isDelivery) R.string.order_time else R.string.restaurant_takeaway_before_open_message
    } else if (isDelivery) {
        R.string.restaurant_closed_message
    } else {
        R.string.restaurant_takeaway_closed_message
    }

    // Start and end times are shown only when isStopped is set or the time falls later today. The
    // colour is blue inside the ordering range and red outside it, and pickup text is passed only
    // for pickup.
    return ShopViewState.ShopDetails(periodText,
            if ((isStopped || isStartingLaterToday(startAt))) startAt ?: "" else "",
            if ((isStopped || isStartingLaterToday(endAt))) endAt ?: "" else "",
            if (isInApps) R.color.default_blue else R.color.th_red,
            if (!isDelivery) activePickupText else null
    )
}
