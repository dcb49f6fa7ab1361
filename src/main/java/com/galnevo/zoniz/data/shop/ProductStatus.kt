/*
 * Enumerates product statuses, with UNKNOWN as a catch-all value.
 */
package com.galnevo.zoniz.data.shop

enum class ProductStatus {
  OPEN,

  CANCELED,

  DELIVERED,

  UNKNOWN
}
