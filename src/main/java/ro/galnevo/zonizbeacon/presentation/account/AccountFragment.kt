/*
 * Shows the account menu, routes its taps to screens of the host activity and handles logout, card
 * removal and result popups. The view model's state LiveData drives handleViewState: content
 * actions refill the AccountController, and a logged-out action finishes the activity. Row taps
 * arrive from the controller's uiEvents stream. Each account type becomes a navigateToScreen call
 * on the activity-scoped RegisterActivityViewModel. The logout text opens a confirmation dialog
 * that calls requestLogout, which later comes back as LoggedOutAction. Fragment results under
 * "change_password" and "success_update" are listened for on the activity's fragment manager and
 * shown as message popups.
 */
package ro.galnevo.zonizbeacon.presentation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.AccountBinding
import ro.galnevo.zonizbeacon.presentation.account.model.AccountType
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.NewCustomDialog
import ro.galnevo.zonizbeacon.util.MessageDialogBuilder
import ro.galnevo.zonizbeacon.util.Navigator
import com.jakewharton.rxbinding4.view.clicks
import app.viewstate.UiEvent
import app.viewstate.ViewState

class AccountFragment(mainNavigator: Navigator) : BaseAccountFragment<app.viewstate.ViewState.AccountFragmentViewState, AccountFragmentViewModel, AccountBinding>() {

    /**
     * Scoped to the host activity, so navigateToScreen calls reach the instance the activity and
     * its other fragments share.
     */
    private val registerViewModel: RegisterActivityViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding
        get() = { inflater, parent, attachToParent ->
            AccountBinding.inflate(inflater, parent!!, attachToParent)
        }

    override val viewModel: AccountFragmentViewModel by viewModels()

    /**
     * Created once per fragment instance, so it outlives each view and is attached again to every
     * new recycler view in onViewCreated.
     */
    private val accountController = AccountController()

    /**
     * LoadingAction falls into the else branch and leaves the list as it was.
     */
    private fun handleViewState(viewState: ViewState.AccountFragmentViewState) {
        when (viewState.action) {
            is AccountFragmentViewModel.AccountAction.ContentAction -> {
                accountController.updateModels(viewState.uiModel)
            }
            is AccountFragmentViewModel.AccountAction.LoggedOutAction -> {
                // activity is null once the fragment is detached, and then nothing is finished.
                activity?.finish()
            }
            else -> {}
        }
    }

    private fun handleUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.OpenSearchEvent -> {
                // OpenSearchEvent opens a delete-card confirmation whose trailing lambda is the
                // dialog's action.
                NewCustomDialog(null,
                    getString(R.string.accont_delete_card_popup_title),
                    getString(R.string.accont_delete_card_popup_message),
                    getString(R.string.account_delete_dialog_action),
                    R.color.default_red_color,
                    R.color.default_red_color,
                    {
                        // Removes the stored orders kept under the current user's email, so
                        // AccountUseCase finds a blank card string and drops the card row.
                        viewModel.saveEmail()
                        MessageDialogBuilder().setMessage(getString(R.string.account_card_delete_popup))
                            .show(childFragmentManager)
                    }
                ).show(childFragmentManager, "dialog")
            }
            else -> {}
        }

        // Each AccountType row maps to one RegisterScreens value. For example, the LoyaltyAccount
        // row that AccountUseCase labels as change password opens CHANGE_PASSWORD.
        if (event is UiEvent.AccountUiEvent) {
            when (val accountType = event.type) {
                is AccountType.DefaultAccount -> {
                    registerViewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.PROFILE_SCREEN)
                }
                is AccountType.WalletAccount -> {
                    registerViewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.MORE_SCREEN)
                }
                is AccountType.LoyaltyAccount -> {
                    registerViewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.CHANGE_PASSWORD)
                }
                is AccountType.CardAccount -> {
                    registerViewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.MY_CARDS)
                }
            }
        }
    }

    /**
     * The bundle key equals the request key, and a missing key reads as false, so no popup is
     * shown.
     */
    private fun onChangePasswordResult(requestKey: String, bundle: Bundle) {
        val result = bundle.getBoolean("change_password")
        if (result) {
            MessageDialogBuilder().setMessage(getString(R.string.account_password_update_popup))
                .show(childFragmentManager)
        }
    }

    private fun onPersonalDataUpdated(requestKey: String, bundle: Bundle) {
        val result = bundle.getBoolean("success_update")
        if (result) {
            MessageDialogBuilder().setMessage(getString(R.string.account_personal_data_update_popoup))
                .show(childFragmentManager)
        }
    }

    /**
     * Takes Unit so it can be handed the value emitted by clicks() directly.
     */
    private fun showLogoutDialog(unit: Unit) {
        NewCustomDialog(
            null,
            getString(R.string.account_logout_dialog_info),
            "",
            getString(R.string.register_logout),
            null,
            null,
            {
                viewModel.requestLogout()
            }
        ).show(childFragmentManager, "dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listening on the activity's fragment manager, with this fragment as lifecycle owner,
        // catches results that other fragments post there. Results are delivered once this
        // fragment is at least started.
        requireActivity().let {
            it.supportFragmentManager.setFragmentResultListener(
                "change_password", this,
                { requestKey, bundle ->
                    this.onChangePasswordResult(requestKey, bundle)
                })
            it.supportFragmentManager.setFragmentResultListener(
                "success_update", this,
                { requestKey, bundle ->
                    this.onPersonalDataUpdated(requestKey, bundle)
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fun getDisposables() = disposables

        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume with
        // the next view.
        viewModel.state.observe(viewLifecycleOwner) { handleViewState(it) }

        with(binding) {
            accountRecyclerView.apply {
                setController(accountController)
                layoutManager = LinearLayoutManager(requireContext())
            }

            // throttleFirst lets the first click through and drops any others within 500 ms, so a
            // double tap opens one dialog.
            getDisposables() += textViewLogout
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    showLogoutDialog(it)
                }

            getDisposables() += accountController.uiEvents
                .subscribe {
                    handleUiEvent(it)
                }
        }
    }

}
