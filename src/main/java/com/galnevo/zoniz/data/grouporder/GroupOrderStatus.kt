/*
 * Status values of a group order; UNKNOWN stands for unrecognised JSON names.
 */
package com.galnevo.zoniz.data.grouporder

enum class GroupOrderStatus {
    OPEN,
    PENDING,
    SENT,
    UNKNOWN
}
