/*
 * Shows the vouchers available for an order and returns the one the user taps to the previous
 * screen. onViewCreated wires the adapter and a ProminentLayoutManager, starts a continuous
 * confetti stream and observes the view model state. Only a Dismiss action refills the adapter and
 * replays the layout animation. Taps arrive through VoucherClickListener, because the adapter is
 * built with this fragment as its listener.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.viewstate.ViewState
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentVoucherFragmentBinding
import ro.galnevo.zonizbeacon.util.recyclerAnimation.ProminentLayoutManager

class VouchersInOrderFragment : PaymentVoucherHiltFragment<app.viewstate.ViewState.PaymentVoucherViewState, VouchersInOrderViewModel, PaymentVoucherFragmentBinding>(), VoucherClickListener {

    override val viewModel: VouchersInOrderViewModel by viewModels()

    private val voucherAdapter = PaymentVoucherAdapter(this)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PaymentVoucherFragmentBinding
        get() = PaymentVoucherFragmentBinding::inflate

    // Hands the chosen voucher back to the caller and closes this screen
    override fun onVoucherClick(voucher: PaymentVoucherDataModel, position: Int) {
        // The result has to be set before leaving, so the fragment listening under the VOUCHER_ID
        // request key receives the voucher code and the tapped position. The same constant also
        // keys the code inside the bundle.
        setFragmentResult(VOUCHER_ID, bundleOf(VOUCHER_ID to voucher.voucherCode, VOUCHER_POSITION_COLOR to position))
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vouchersRecycler.adapter = voucherAdapter
        binding.vouchersRecycler.layoutManager = ProminentLayoutManager(binding.vouchersRecycler.context)


        // Emits 250 particles per second with no end time. Each particle lives 2000 ms and fades
        // out, and particles are spawned anywhere from 100 px left of and above the screen out to
        // its right and bottom edges.
        binding.konfettiView.build()
            .addColors(
                resources.getColor(R.color.voucher_confetti_first, null),
                resources.getColor(R.color.voucher_confetti_second, null),
                resources.getColor(R.color.voucher_confetti_third, null)
            ).setDirection(
                90.0,
                90.0
            )
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2000)
            .addShapes(
                Shape.Square,
                Shape.Circle
            )
            .addSizes(Size(8))
            .setPosition(
                -100f, resources.displayMetrics.widthPixels.toFloat(),
                -100f, resources.displayMetrics.heightPixels.toFloat()
            )
            .streamFor(250, nl.dionsegijn.konfetti.emitters.StreamEmitter.INDEFINITE)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.state.observe(viewLifecycleOwner) {
            onVoucherStateChanged(it)
        }

    }

    private fun onVoucherStateChanged(state: ViewState.PaymentVoucherViewState) {
        // Any other action leaves the list unchanged.
        when (state.action) {
            is VouchersInOrderViewModel.ViewModelEvent.Dismiss -> {
                voucherAdapter.submitItems(state.uiItems)
                binding.vouchersRecycler.scheduleLayoutAnimation()
            }
        }
    }

    companion object {

        const val VOUCHER_ID = "VOUCHER_ID"
        const val VOUCHER_POSITION_COLOR = "VOUCHER_POSITION_COLOR"
    }
}
