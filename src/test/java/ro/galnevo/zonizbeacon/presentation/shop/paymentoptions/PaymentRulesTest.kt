/*
 * Pins TipType.calculateTip to exact values with zero delta: 30 at ten percent gives 3, and 40
 * gives 2 at five percent and 6 at fifteen. 4 at five percent, which is 0.2, is raised to 1, yet 0
 * stays 0.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Rules the payment options job rests on: the tip amounts.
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
}
