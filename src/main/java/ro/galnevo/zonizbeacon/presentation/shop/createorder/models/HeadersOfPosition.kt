/*
 * Holds a start index, an end index and a selected flag, compared by value as a data class.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

data class HeadersOfPosition(
    val startIndex: Int,
    val endIndex: Int,
    val isSelected: Boolean
)
