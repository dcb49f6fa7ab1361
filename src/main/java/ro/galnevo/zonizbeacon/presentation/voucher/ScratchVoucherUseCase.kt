/*
 * Marks a voucher as scratched, both on the given object and in storage by its code. The work is
 * deferred until subscription and runs on the disk scheduler, then emits one ScratchSuccess.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.data.Voucher
import app.rx.AppRxSchedulers
import app.storage.VoucherDao
import usecase.UseCaseResult

class ScratchVoucherUseCase(private val voucherDao: VoucherDao, private val schedulers: AppRxSchedulers) {

    fun scratch(voucher: Voucher): Observable<UseCaseResult> {
        return Observable.defer<UseCaseResult> {
            voucher.isScratched = true
            voucherDao.updateScratched(voucher.code)
            Observable.just(ScratchResult.ScratchSuccess)
        }.subscribeOn(schedulers.disk)
    }


    sealed class ScratchResult: UseCaseResult {
        object ScratchSuccess: ScratchResult()
    }
}
