/*
 * Shows a login choice screen whose button taps become calls on a view model shared with the host
 * activity, and whose progress bar and error dialog follow that model's state. The view binding is
 * created in onCreateView and released in onDestroyView, where the click subscriptions are also
 * cleared, so both last only as long as the view. Each click stream drops taps while the view
 * model reports a dialog as shown, then lets through at most one tap per 500 ms.
 */
package ro.galnevo.zonizbeacon.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.jakewharton.rxbinding4.view.clicks
import app.binding.FragmentLoginFacebookBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.AnalyticsLogger
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginFacebookFragment : LoginFacebookFragmentBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    /**
     * Nullable because the fragment can outlive its view; every use goes through a null check.
     */
    private var binding: FragmentLoginFacebookBinding? = null

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance and
     * state.
     */
    private val viewModel: RegisterActivityViewModel by activityViewModels()

    /**
     * Emptied with clear() rather than dispose(), so it still accepts new subscriptions when the
     * view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginFacebookBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Released before super so no work touches a destroyed view.
        binding = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        analyticsManager.logFragmentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.progressBar.hide()

            // The filter runs before the throttle, so blocked taps do not open a 500 ms window.
            // With no dialog, taps at 0, 300 and 600 ms give calls at 0 and 600 ms.
            disposables.add(binding.clickHereBtn.clicks()
                .filter { !viewModel.isDialogShown() }
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.EMAIL_SCREEN)
                })

            disposables.add(binding.facebookFragmentBtn.clicks()
                .filter { !viewModel.isDialogShown() }
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.onCancelClicked()
                })

            disposables.add(binding.googleFragmentBtn.clicks()
                .filter { !viewModel.isDialogShown() }
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.onContinueClicked()
                })

            // Tied to the view lifecycle, so updates stop when the view is destroyed.
            viewModel.state.observe(viewLifecycleOwner) { viewState ->
                if (viewState.action is PresentationAction.ShowLoadingAction) {
                    val loadingType = viewState.action.loadingType
                    // Loading types other than these two leave the progress bar as it is.
                    when (loadingType) {
                        is PresentationAction.LoadingType.LoadingOverlay -> {
                            Logger.log("register activity email frag start")
                            binding.progressBar.hide()
                        }
                        is PresentationAction.LoadingType.LoadingInline -> {
                            binding.progressBar.show()
                            Logger.log("register activity email frag start")
                        }
                        else -> {}
                    }
                }

                // Checked on each state emission, so every emission that carries this error shows
                // a dialog. Retry calls onCancelClicked, and cancelling or dismissing the dialog
                // finishes the activity.
                if (viewState.viewMessage is RegisterActivityViewModel.LoginError.ImportAnonymousError) {
                    binding.progressBar.hide()
                    ZonizCustomDialog(
                        title = getString(R.string.general_oops),
                        getString(R.string.general_wrong),
                        positiveButtonText = getString(R.string.general_retry),
                        positiveButton = {
                            viewModel.onCancelClicked()
                        },
                        onCancelDialog = {
                            activity?.finish()
                        },
                        onDismissDialog = {
                            activity?.finish()
                        }
                    ).show(requireActivity().supportFragmentManager, "dialog")
                }
            }
        }
    }
}
