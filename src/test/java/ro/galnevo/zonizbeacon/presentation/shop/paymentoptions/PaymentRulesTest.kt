package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import app.checkout.SummaryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Rules the payment options job (J50) rests on: the tip amounts, the option keys and the saved
 * card's digits, and the summary rows' values.
 */
class PaymentRulesTest {

    @Test
    fun tipsAreFiveTenAndFifteenPercentWithAMinimumOfOne() {
        assertEquals(3.0, TipType.calculateTip(30.0, TipType.TenPercent), 0.0)
        assertEquals(2.0, TipType.calculateTip(40.0, TipType.FivePercent), 0.0)
        assertEquals(6.0, TipType.calculateTip(40.0, TipType.FifteenPercent), 0.0)
        // Below one, the tip is raised to one.
        assertEquals(1.0, TipType.calculateTip(4.0, TipType.FivePercent), 0.0)
        // Nothing to tip on gives no tip.
        assertEquals(0.0, TipType.calculateTip(0.0, TipType.TenPercent), 0.0)
    }

    @Test
    fun aSavedCardKeepsItsLastDigitsInItsKeyAndTheOthersHaveNone() {
        val card = PaymentOption.AppCard("4242")
        assertEquals("existing-payment-4242", card.key)
        assertEquals(card.key, card.id)
        assertEquals("4242", card.last4)
        assertEquals("new-card", PaymentOption.NewCard.id)
        assertNull(PaymentOption.NewCard.last4)
        assertEquals("cash", PaymentOption.RestaurantCash(1).key)
        assertEquals("request-card-inside", PaymentOption.RestaurantCard(1).key)
    }

    @Test
    fun summaryRowsShowTheirAmountAndOnlyTheVoucherRowHasALabelArgument() {
        val tips = SummaryItem.OrderTips("5 lei")
        assertEquals("5 lei", tips.value)
        assertNull(tips.stringArgument)
        val discount = SummaryItem.VoucherDiscount("-3 lei", "Pizza")
        assertEquals("-3 lei", discount.value)
        assertEquals("Pizza", discount.stringArgument)
        assertEquals("total-sum-order-id", SummaryItem.Total("50 lei").id)
    }
}
