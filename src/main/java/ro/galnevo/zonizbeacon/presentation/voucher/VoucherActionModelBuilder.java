/*
 * Chainable builder for the voucher action row; GeneratedVoucherActionModel implements it and
 * returns itself from each setter.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface VoucherActionModelBuilder {
  VoucherActionModelBuilder id(CharSequence key);

  VoucherActionModelBuilder setImageCollectEnabled(boolean imageCollectEnable);

  VoucherActionModelBuilder setImageQrEnabled(boolean imageQrEnable);

  VoucherActionModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);
}
