/*
 * One voucher grid cell, made of an image, a title, and the data passed on when the cell is
 * tapped.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers

import adapter.ListItem
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherInitialData

data class VoucherBeanData(
  override val imageUrl: String,
  override val title: String,
  val voucherInitialData: VoucherInitialData
) : ListItem
