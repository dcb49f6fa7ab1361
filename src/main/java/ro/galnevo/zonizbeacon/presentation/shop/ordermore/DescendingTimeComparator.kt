package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

// Orders timestamp groups so that the most recent one comes first.
class DescendingTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The casts assume each element is a Pair with a Long first. Anything else throws
        // ClassCastException.
        val p1 = o1 as kotlin.Pair<Long,ArrayList<ProductRowModel>>
        val p2 = o2  as kotlin.Pair<Long,ArrayList<ProductRowModel>>
        // Arguments are swapped for descending order, so 200 sorts before 100.
        return compareValues(p2.first, p1.first)
    }
}
