/*
 * Shows a payment page in a WebView and turns view-model state into navigation and dialogs. The
 * view model supplies the link to load. LoadingInterceptClient watches every request the page
 * makes. When a URL matches viewModel.continueUrlPattern, the client shows the finished overlay,
 * stops loading and hands the URL to viewModel.onRedirect. The resulting state either opens order
 * details or shows an error dialog whose dismissal navigates. Back presses go to
 * viewModel.cancelPayment through a callback that is enabled only while the screen is resumed and
 * not hidden.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.ViewState

@AndroidEntryPoint
class PaymentFragment(
    private val navigator: ShopNavigator,
) : Hilt_PaymentFragment<app.viewstate.ViewState.PaymentViewState, PaymentViewModel, PaymentBinding>() {

    override val viewModel: PaymentViewModel by viewModels()

    override val bindingInflater: (
            inflater: LayoutInflater,
            container: ViewGroup?,
            requireAttachToRoot: Boolean,
    ) -> PaymentBinding
        get() = { inflater, container, attach -> PaymentBinding.inflate(inflater, container!!, attach) }


    /**
     * Registered in onCreate. onResume, onPause and onHiddenChanged toggle it, so only a visible,
     * resumed instance catches back presses.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back does not pop the screen directly: cancellation goes through the view model, and
            // a later CloseScreenAction state does the actual closing.
            viewModel.cancelPayment()
        }
    }

    private fun showState(state: ViewState.PaymentViewState) {
        when (val action = state.action) {
            is PresentationAction.LoadPaymentLink -> {
                binding.webView.loadUrl(action.link)
            }
            is PresentationAction.ShowOrderDetails -> {
                navigator.navigateToOrderDetails(action.orderId)
            }
            is PresentationAction.ShowSplashAction -> {
                // A missing arguments bundle or a missing key both give false, which selects
                // navigateToOrderDetails rather than returnToOrderDetails.
                val isOrderMore = arguments?.getBoolean("order_more") ?: false
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.payment_confirmation_generic_error),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {},
                    // Posted: the dialog runs this inside dismiss(), before it has left the fragment manager;
                    // skipped once this screen is gone (the dialog is also dismissed when it is destroyed).
                    onDismissDialog = { Handler(Looper.getMainLooper()).post { if (isAdded)
                        if (isOrderMore) {
                            navigator.returnToOrderDetails(state.orderId)
                        } else {
                            navigator.navigateToOrderDetails(state.orderId)
                        }
                    } },
                    cancelable = false,
                ).show(childFragmentManager, "dialog")

            }
            is PresentationAction.RetryLoadAction -> {
                // Same flow as the branch above, only with the amount error message.
                val isOrderMore = arguments?.getBoolean("order_more") ?: false
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.payment_confirmation_amount_error),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {},
                    onDismissDialog = { Handler(Looper.getMainLooper()).post { if (isAdded)
                        if (isOrderMore) {
                            navigator.returnToOrderDetails(state.orderId)
                        } else {
                            navigator.navigateToOrderDetails(state.orderId)
                        }
                    } },
                    cancelable = false,
                ).show(childFragmentManager, "dialog")
            }
            is PresentationAction.ShowOnboardingAction -> {
                // This dialog has no dismiss handler, so the payment screen stays open after it is
                // closed.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.card_processing_payment),
                    positiveButtonText = getString(R.string.general_ok_got_it),
                    positiveButton = {},
                    cancelable = false,
                ).show(childFragmentManager, "dialog")
            }
            is PresentationAction.CloseScreenAction -> {
                // Disabled first; otherwise the activity's back press would reach
                // backPressCallback again and call cancelPayment instead of leaving.
                backPressCallback.isEnabled = false
                requireActivity().onBackPressed()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log("$this on hidden $hidden")
        // When hidden by a fragment transaction, back presses pass through to whichever screen is
        // shown.
        backPressCallback.isEnabled = !hidden
    }

    override fun onPause() {
        super.onPause()
        backPressCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backPressCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Installed before the state observer below, so the first link loaded by showState is
        // already watched.
        binding.webView.webViewClient =
            LoadingInterceptClient(regex = viewModel.continueUrlPattern, loadingListener = {
                Handler(Looper.getMainLooper()).post {
                    try {
                        if (!(isAdded)) {
                            return@post
                        }
                        binding.paymentFinishedLayout.visibility = View.VISIBLE
                        binding.webView.stopLoading()
                    } catch (exception: IllegalStateException) {
                    }
                }
                viewModel.onRedirect(it)
            })
        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.state.observe(viewLifecycleOwner) {
            showState(it)
        }
    }

    companion object {}

    /**
     * Sees every resource request the page makes, including scripts and images, not just top-level
     * navigations.
     */
    private class LoadingInterceptClient(
        private val regex: Regex,
        private val loadingListener: (String) -> Unit,
    ) : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            val url = request?.url?.toString() ?: ""
            Logger.log("payment web view $url")
            // Matching runs on the lowercased URL. A null request becomes an empty string.
            if (regex.find(url.lowercase()) != null) {
                // A matching URL is reported and answered with an empty response instead of being loaded
                loadingListener(url)
                // The matched URL is served an empty body, so its page never loads from the
                // network.
                return WebResourceResponse("text/css", "UTF-8", "".encodeToByteArray().inputStream())
            }
            // Non-matching requests get the default result, which lets the WebView load them
            // normally.
            return super.shouldInterceptRequest(view, request)
        }
    }
}
