/*
 * Lists the states an order can be in; UNKNOWN is the fallback for unrecognized status text.
 */
package com.galnevo.zoniz.data.shop

enum class OrderStatus {
    OPEN,
    CONFIRMED,
    READY,
    DELIVERED,
    DECLINED,
    CANCELED,
    CHECKOUT,
    PENDING,
    UNKNOWN
}
