/*
 * Marks, by code, which vouchers in a list should show a loading button and emits the rebuilt list
 * once as a SelectionResult.VoucherUi. Every entry whose code equals the given code is replaced by
 * a copy with buttonLoading true, and all other entries are kept as they are, in the same order.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import io.reactivex.rxjava3.core.Flowable
import usecase.UseCaseResult

class VoucherSelector {
    fun selectVoucher(codeVoucher: String, list: List<VoucherDataModel>?): Flowable<UseCaseResult> {
        val listOfVouchers = mutableListOf<VoucherDataModel>()
        // Stays 0 when the list is null or nothing matches. With codes [A, B, A] and code A,
        // entries 0 and 2 are flagged and this ends at 2.
        var indexUpdate = 0
        list?.forEachIndexed { index, voucherDataModel ->
            if (codeVoucher == voucherDataModel.code) {
                listOfVouchers.add(voucherDataModel.copy(buttonLoading = true))
                indexUpdate = index
            } else {
                listOfVouchers.add(voucherDataModel)
            }
        }
        // A null list gives an empty listOfVouchers, and the Flowable emits this single result and
        // then completes.
        return Flowable.just<UseCaseResult>(SelectionResult.VoucherUi(listOfVouchers, indexUpdate))
    }

    sealed class SelectionResult : UseCaseResult {
        data class VoucherUi(val listOfVouchers: List<VoucherDataModel>, val indexUpdate: Int) : SelectionResult()
    }
}
