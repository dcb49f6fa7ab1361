/*
 * Drives a QR-scanning screen for joining or creating a group by reacting to each LoadState in the
 * view model's DecodeGroupViewState. Hidden asks the view model to join automatically, and Loading
 * starts the back camera with QR decoding. Ready and Failed ask the user through a dialog, and
 * Shown shows a toast and navigates to the group. After a code is read, decoding stays off until a
 * later Loading state turns it back on, so one scan is handled once.
 */
package ro.galnevo.zonizbeacon.presentation.shop.decodegroup

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.binding.DecodeGroupBinding
import app.viewstate.ViewState
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class DecodeGroupFragment(private val navigator: ShopNavigator) : DecodeGroupFragmentBase<ViewState.DecodeGroupViewState, DecodeGroupViewModel, DecodeGroupBinding>(), QRCodeReaderView.OnQRCodeReadListener {

    override val viewModel: DecodeGroupViewModel by viewModels()

    companion object {}

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DecodeGroupBinding =
        DecodeGroupBinding::inflate

    /**
     * The read listener is cleared before super so camera callbacks cannot reach this fragment
     * once its view is torn down.
     */
    override fun onDestroyView() {
        viewModel.openCamera()
        binding.qrDecoderView.setOnQRCodeReadListener(null)
        super.onDestroyView()
    }

    private fun handleState(state: ViewState.DecodeGroupViewState){
        val it = state.action
        if (it is DecodeGroupViewModel.LoadState.Hidden) {
            // No camera is started in this state; the view model decides the next state after
            // trying to join.
            viewModel.joinGroupAuto()
        } else if(it is DecodeGroupViewModel.LoadState.Loading) {
            // Camera setup order: listener and back camera are configured, decoding is enabled,
            // then the camera starts.
            binding.qrDecoderView.setAutofocusInterval(2000L)
            binding.qrDecoderView.setOnQRCodeReadListener(this)
            binding.qrDecoderView.setBackCamera()
            binding.qrDecoderView.setQRDecodingEnabled(true)
            binding.qrDecoderView.startCamera()
        } else if(it is DecodeGroupViewModel.LoadState.Shown) {
            Toast.makeText(requireContext(), "Success group created ${state.groupId}", Toast.LENGTH_SHORT).show()
            // A null groupId is passed on as an empty string.
            navigator.navigateToGroup(state.groupId ?: "")
        } else if(it is DecodeGroupViewModel.LoadState.Failed) {
            // OK joins directly, and cancel leaves the screen through the activity's back
            // handling.
            ZonizCustomDialog(
                getString(R.string.general_oops),
                "There is no group available to join.\nDo you want to create a new group?",
                false,
                getString(R.string.general_ok),
                getString(R.string.general_cancel),
                { viewModel.joinGroupDirect() },
                { activity?.onBackPressed() }
            )
                .show(childFragmentManager, "dialog")
        } else if(it is DecodeGroupViewModel.LoadState.Ready) {
            // OK joins as owner, and cancel leaves the screen the same way as in the Failed case.
            ZonizCustomDialog(
                getString(R.string.general_oops),
                "There is a group available to join.\nDo you want to join?",
                false,
                getString(R.string.general_ok),
                getString(R.string.general_cancel),
                { viewModel.joinGroupAsOwner() },
                { activity?.onBackPressed() }
            )
                .show(childFragmentManager, "dialog")
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and replays
        // the latest state to a recreated view.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
    }

    /**
     * A null text is forwarded as an empty string.
     */
    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        // Decoding is turned off first so repeated camera frames showing the same code do not
        // trigger further callbacks while the view model handles this one.
        binding.qrDecoderView.setQRDecodingEnabled(false)
        Logger.log("qr code callback")
        viewModel.onQrCodeScanned(text ?: "")
    }
}
