/*
 * Chainable builder for the product list row, implemented by GeneratedVoucherProductListModel.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public interface VoucherProductListModelBuilder {
  VoucherProductListModelBuilder id(CharSequence key);

  VoucherProductListModelBuilder setProductListData(VoucherItem.ProductListItem productListData);
}
