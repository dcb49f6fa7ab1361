package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import kotlin.math.round

sealed class TipType(val percentage: Float) {

    companion object {
        // Any tip between 0 and 1 is raised to 1, otherwise rounded to the nearest whole value
        fun calculateTip(price: Double, tipType: TipType): Double {
            // Example: 30.0 at TenPercent gives 3.0; 4.0 at FivePercent gives 0.2, raised to 1.0.
            // Halves round to even, so 2.5 gives 2.0.
            val v = price * tipType.percentage
            if (v > 0 && v < 1) {
                return 1.0
            }
            return round(v)
        }
    }

    object FivePercent : TipType(0.05f)
    object TenPercent : TipType(0.10f)
    object FifteenPercent : TipType(0.15f)
}
