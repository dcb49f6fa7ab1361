/*
 * Chainable builder for the product category row, implemented by
 * GeneratedVoucherProductCategoryModel.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public interface VoucherProductCategoryModelBuilder {
  VoucherProductCategoryModelBuilder id(CharSequence key);

  VoucherProductCategoryModelBuilder setProductCategoryData(VoucherItem.ProductListCategoryItem productCategoryData);
}
