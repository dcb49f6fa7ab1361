package ro.galnevo.zonizbeacon.presentation.voucher

import bc.m_2
import com.galnevo.zoniz.data.Voucher
import app.rx.AppRxSchedulers
import app.storage.VoucherDao
import usecase.UseCaseResult

class ScratchVoucherUseCase(private val voucherDao: VoucherDao, private val schedulers: AppRxSchedulers) {

    fun scratch(voucher: Voucher): m_2<UseCaseResult> {
        return m_2.m<UseCaseResult> {
            // Marks the in-memory voucher as scratched, then updates the stored record by its
            // code, before emitting success.
            voucher.scratched = true
            voucherDao.updateScratched(voucher.code)
            m_2.E(ScratchResult.ScratchSuccess)
        }.a0(schedulers.disk)
    }


    sealed class ScratchResult: UseCaseResult {
        object ScratchSuccess: ScratchResult()
    }
}
