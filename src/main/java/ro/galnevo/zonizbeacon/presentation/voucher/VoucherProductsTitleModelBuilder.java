/*
 * Chainable builder for the products title row, implemented by GeneratedVoucherProductsTitleModel.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public interface VoucherProductsTitleModelBuilder {
  VoucherProductsTitleModelBuilder id(CharSequence key);

  VoucherProductsTitleModelBuilder setProductsTitleData(VoucherItem.TitleItem productsTitleData);
}
