/*
 * Chainable builder for the available date row, implemented by GeneratedVoucherAvailableDateModel.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

public interface VoucherAvailableDateModelBuilder {
  VoucherAvailableDateModelBuilder id(CharSequence key);

  VoucherAvailableDateModelBuilder setDataModel(VoucherItem.AvailableDateItem dataModel);
}
