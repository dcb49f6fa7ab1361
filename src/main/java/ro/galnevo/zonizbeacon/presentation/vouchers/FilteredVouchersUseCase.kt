/*
 * Turns the stored voucher stream into a list-ready result for one tab. It picks a
 * campaign-and-owner query or the full table, then re-runs that query under each login-state
 * emission. It keeps only the vouchers that match the filter code and maps them into
 * VoucherBeanData, wrapped with the login flag. The comparison time is taken once, so a voucher
 * that expires while the stream is open stays Active until observeFilteredVouchers is called
 * again.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers

import com.galnevo.zoniz.data.Voucher
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.presentation.loyalties.LoginStateProvider
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherInitialData
import app.storage.VoucherDao
import usecase.UseCaseResult

class FilteredVouchersUseCase(
  private val voucherDao: VoucherDao,
  private val takeUserUseCase: LoginStateProvider
) {

  private fun Flowable<List<Voucher>>.buildFilteredResult(
    filter: Int,
    time: DateTime,
    userState: UseCaseResult,
  ): Flowable<UseCaseResult> {
    val loggedIn: Boolean = if (userState is LoginStateProvider.UserLoginState) {
      userState.loggedIn
    } else {
      false
    }

    return this
      .flatMap { vouchers ->
        filterVoucherList(filter, time, vouchers)
      }
      .map { list ->
        toVoucherBeans(loggedIn, list)
      }
  }

  fun observeFilteredVouchers(filter: Int, campaignName: String?, ownerId: String?): Flowable<UseCaseResult> {
    // Both values must be non-null and non-blank; if either is missing, every stored voucher is
    // loaded instead.
    val dbInvocation = if (!campaignName.isNullOrBlank() &&
      !ownerId.isNullOrBlank()
    ) {
      voucherDao.loadVouchersByCampaignAndOwner(campaignName, ownerId)
    } else {
      voucherDao.loadAllVouchers()
    }

    val time: DateTime = DateTime.now()
    // switchMap drops the earlier database subscription when the login state emits again, so the
    // result carries the latest flag.
    return takeUserUseCase(true)
      .switchMap { userState ->
        dbInvocation.buildFilteredResult(filter, time, userState)
      }
  }

  private fun filterVoucherList(
    filter: Int,
    time: DateTime,
    vouchers: List<Voucher>
  ): Flowable<List<Voucher>> {
    // Each database emission is filtered as a finite sequence and collected back into one list, so
    // an empty input still yields one empty list.
    return Flowable.fromIterable(vouchers)
      .filter {
        // The codes match the tab positions: 0 Active, 1 Collected, 2 Expired, and any other code
        // gives an empty list. isAfter is strict, so a toDate equal to time counts as Expired.
        when (filter) {
          0 -> {
            // Active
            it.collectedDate == null && (it.toDate == null || it.toDate?.isAfter(time) == true)
          }
          1 -> {
            // Collected
            it.collectedDate != null
          }
          2 -> {
            // Expired
            it.collectedDate == null && it.toDate != null && !it.toDate!!.isAfter(time)
          }
          else -> false
        }
      }
      .toList().toFlowable()
  }

  private fun toVoucherBeans(
    loggedIn: Boolean,
    it: List<Voucher>
  ): FilteredVouchersResult {
    val vouchers = it.map { voucher ->
      VoucherBeanData(
        imageUrl = voucher.details.imageUrl,
        title = voucher.details.smallTitle ?: "",
        voucherInitialData = VoucherInitialData(
          voucherCode = voucher.code,
          campaignName = voucher.campaignName,
          voucherOwnerId = voucher.ownerId,
          isScratch = voucher.scratchTicket != null
        )
      )
    }
    return FilteredVouchersResult(vouchers, loggedIn)
  }

  data class FilteredVouchersResult(
    val vouchers: List<VoucherBeanData>,
    val userIsLogIn: Boolean
  ) : UseCaseResult
}
