/*
 * Shows one restaurant's vouchers in a list, reacts to a tap on each voucher according to its
 * button type, and turns the view model's states into list updates and dialogs. The adapter is
 * built with this fragment as its listener, so taps and typed codes come back into onVoucherClick
 * and onCodeEntered. Those handlers log analytics and then either call the view model or open
 * another screen through the navigator passed to the constructor. onViewCreated sets up the
 * recycler, a fade-in and the back taps, then observes the view model's state. renderState then
 * dispatches on each state's action, and a successful collect sends a fragment result and goes
 * back.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import extensions.hideKeyboard
import app.viewstate.ViewState.VouchersFromRestaurantViewState
import ro.galnevo.discover.albaiulia.R
import app.binding.FragmentVouchersRestaurantBinding
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.Navigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.recyclerAnimation.ProminentLayoutManager
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks

/**
 * Implements VoucherListener so the adapter, built from this instance, can report voucher taps and
 * entered codes back here.
 */
class VouchersInRestaurantFragment(private val mainNavigator: Navigator) : HiltVouchersInRestaurantFragmentBase<app.viewstate.ViewState.VouchersFromRestaurantViewState, VouchersInRestaurantViewModel, FragmentVouchersRestaurantBinding>(),
    VoucherListener {

    /**
     * viewModels() scopes the view model to this fragment, so its state outlives a recreated view
     * but not the fragment.
     */
    override val viewModel : VouchersInRestaurantViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVouchersRestaurantBinding
        get() = FragmentVouchersRestaurantBinding::inflate

    /**
     * Built once per fragment, so it outlives each view; onViewCreated attaches it to each new
     * recycler.
     */
    private val adapter = VouchersInRestaurantAdapter(this)


    /**
     * Shared by most error branches of renderState. Every dialog in this fragment uses the same
     * "dialog" tag.
     */
    private fun showMessageDialog(
        title: String,
        message: String
    ) {
        ZonizCustomDialog(
            title,
            message,
            false,
            getString(R.string.general_ok)
        ).show(parentFragmentManager, "dialog")
    }



    /**
     * Collect asks for confirmation, with a pin hint when the voucher has a pin, before
     * collecting. Order and Takeaway open the same shop in inside or takeaway mode, Scratch opens
     * the scratch screen, and NoAction does nothing. Every branch but NoAction logs the same
     * event, differing only in voucher_type.
     */
    override fun onVoucherClick(voucher: VoucherDataModel, i : Int) {
        when(voucher.voucherType) {

            is VoucherButtonState.Collect -> {
                analyticsManager.logEvent(AnalyticsEvent.RestaurantVouchersSelectVoucher){
                    // A null, empty or whitespace-only pin is logged as a plain collect.
                    if (voucher.pin.isNullOrBlank())
                        putString("voucher_type","collect")
                    else
                        putString("voucher_type","collectWithPin")
                }

                // Collecting only happens on the right (OK) button, while the left button shows
                // the Collect state's own text. Text changes hide the keyboard through this
                // fragment's view, so nothing happens once the view is gone.
                NewCustomDialog(
                    dialogMessage= if(voucher.pin.isNullOrEmpty()) "" else getString(R.string.voucher_details_enter_pin),
                    tvHintText = voucher.pin,
                    tvButtonLeftText = (voucher.voucherType as VoucherButtonState.Collect).buttonText,
                    tvButtonRightText = getString(R.string.general_ok),
                    onRightClick = {
                        viewModel.collectVoucher(voucher)
                    },
                    onTextChanged = {
                        view?.hideKeyboard()
                    }
                ).show(parentFragmentManager, "dialog")
            }
            is VoucherButtonState.NoAction -> {}

            is VoucherButtonState.Order -> {
                analyticsManager.logEvent(AnalyticsEvent.RestaurantVouchersSelectVoucher){ putString("voucher_type","menu") }
                // Takeaway below uses the same shopId but TakeAway mode.
                mainNavigator.openShop(voucher.voucherType.shopId, ShopActivity.RestaurantMode.Inside)
            }

            is VoucherButtonState.Takeaway ->
            {
                analyticsManager.logEvent(AnalyticsEvent.RestaurantVouchersSelectVoucher){ putString("voucher_type","takeaway") }
                mainNavigator.openShop(voucher.voucherType.shopId, ShopActivity.RestaurantMode.TakeAway)
            }

            is VoucherButtonState.Scratch -> {
                analyticsManager.logEvent(AnalyticsEvent.RestaurantVouchersSelectVoucher){ putString("voucher_type","scratch") }
                mainNavigator.openScratch(voucher.voucherType.scratchId)
            }
        }
    }

    /**
     * Before the view model has emitted any state, value is null and the code is opened with a
     * null owner id.
     */
    override fun onCodeEntered(string: String) {
        val viewState = viewModel.state.value
        mainNavigator.openCode(string, viewState?.ownerId)
    }

    /**
     * Matches the status string exactly and case-sensitively, so for example "ok" falls through to
     * the else branch.
     */
    private fun showVoucherStatus(status: String){
        when(status) {
            "OK",
            "COLLECTED" -> {
                // The result is set before going back, so the fragment that listens for this key
                // receives it once it is active again.
                setFragmentResult(KEY_VOUCHER_COLLECTED, bundleOf(KEY_VOUCHER_COLLECTED to true))
                activity?.onBackPressed()
            }

            "EXPIRED",
            "INACTIVE" ->
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.voucher_details_voucherExpired),
                    false,
                    getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            "LOSER" ->
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.voucher_details_voucherLoser),
                    false,
                    getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")

            "INVALID_RETAIL_CODE" ->
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.voucher_details_invalid),
                    false,
                    getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")

            // Any other status still shows the dialog, with empty texts
            else ->
                ZonizCustomDialog(
                    "",
                    "",
                    false,
                    getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = binding.vouchersRecycler
        recycler.adapter = adapter
        recycler.layoutManager = ProminentLayoutManager(recycler.context)
        // Starts transparent and fades to opaque over 700 ms. A ViewPropertyAnimator starts by
        // itself on the next frame, so no start() call is needed.
        binding.gradientView.alpha = 0f
        binding.gradientView.animate().alpha(1f).setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(700)
        // Pushes the image container below the status bar plus 20sdp of spacing. For example, a 24
        // px status bar and a 20sdp of 55 px give a top margin of 79 px.
        val params =
            (binding.vouchersImageContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, getStatusBarHeight() + resources.getDimensionPixelOffset(R.dimen._20sdp), 0, 0)
            }
        binding.vouchersImageContainer.layoutParams = params
        // The image and the constraint layout both close the screen. throttleFirst keeps only the
        // first tap in each 500 ms window, so a quick double tap goes back once.
        disposables.plusAssign(binding.imageVouchers.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            activity?.onBackPressed()
        })
        disposables.plusAssign(binding.constraint.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            activity?.onBackPressed()
        })
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // recreated view is then handed the latest state again, and its action is rendered again.
        viewModel.state.observe(viewLifecycleOwner, this::renderState)
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the name is not found, and then the height stays 0.
     */
    fun getStatusBarHeight(): Int {
        var height = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    private fun renderState(viewState: VouchersFromRestaurantViewState) {
        when(viewState.action){
            is VouchersInRestaurantViewModel.CollectState.IdleState -> binding.progress.show()
            is VouchersInRestaurantViewModel.CollectState.LoadedVouchers -> {
                // The "no vouchers" text appears only when the loaded list is empty.
                binding.noVouchersText.visibility = if(viewState.uiModels.isEmpty()) View.VISIBLE else View.GONE
                binding.progress.hide()
                adapter.setVouchers(viewState.uiModels)
            }
            is VouchersInRestaurantViewModel.CollectState.UpdateLoadingItem -> {
                // Uses the list carried by the action itself rather than viewState.uiModels.
                adapter.setVouchers(viewState.action.listOfUi)
            }
            is VouchersInRestaurantViewModel.CollectState.CollectingVoucher -> {
                // A null message becomes an empty string, which matches none of the named
                // statuses.
                showVoucherStatus(viewState.message ?: "")
            }

            is VouchersInRestaurantViewModel.CollectState.AlreadyEnteredCampaignError -> {
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.details_error_already_entered)
                showMessageDialog(title, message)
            }

            is VouchersInRestaurantViewModel.CollectState.CampaignExpiredError -> {
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.campaign_details_PromotionExpired)
                showMessageDialog(title, message)
            }

            is VouchersInRestaurantViewModel.CollectState.NoMoreVouchersError -> {
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.campaign_details_NoVouchersAvailable)
                showMessageDialog(title, message)
            }

            is VouchersInRestaurantViewModel.CollectState.ValidationCodeError -> {
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.details_no_validation_code)
                showMessageDialog(title, message)
            }

            is VouchersInRestaurantViewModel.CollectState.LoginExpiredError -> {
                val title: String = getString(R.string.campaign_details_LoginAgain_title)
                val message: String = getString(R.string.details_error_not_logged_in_title)
                // Unlike the other errors, this dialog's OK button opens the login screen.
                ZonizCustomDialog(
                    title = title,
                    message = message,
                    firstButtonTitle = getString(R.string.general_ok),
                    onFirstAction = {
                        mainNavigator.openLogin()
                    }
                ).show(parentFragmentManager, "dialog")
            }

            is VouchersInRestaurantViewModel.CollectState.GenericNetworkError2 -> {
                // The spinner is hidden here as well, because this state arrives instead of
                // LoadedVouchers. Dismissing the dialog leaves the screen.
                binding.progress.hide()
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.details_generic_network)
                ZonizCustomDialog(
                    title = title,
                    message = message,
                    firstButtonTitle = getString(R.string.general_ok),
                    onDismiss = {
                        activity?.onBackPressed()
                    }
                ).show(parentFragmentManager, "dialog")
            }

            is VouchersInRestaurantViewModel.CollectState.RetryCollect -> {
                // Updates the adapter entry for this code before offering a retry. The retry calls
                // collectVoucherByCode with the campaign name and code only when the action's pin
                // is not null.
                adapter.updateVoucherByCode(viewState.action.code)
                val title: String = getString(R.string.general_oops)
                val message: String = getString(R.string.details_generic_network)
                ZonizCustomDialog(
                    title = title,
                    message = message,
                    firstButtonTitle = getString(R.string.general_retry),
                    onFirstAction ={ zonizCusomDialog ->
                        if(viewState.action.pin != null)
                            viewModel.collectVoucherByCode(viewState.action.campaignName,viewState.action.code)
                    }
                ).show(parentFragmentManager, "dialog")
            }
        }
    }

    companion object {
        /**
         * Serves both as the fragment-result request key and as the bundle key inside the result.
         */
        private const val KEY_VOUCHER_COLLECTED = "voucher_collected"
    }
}
