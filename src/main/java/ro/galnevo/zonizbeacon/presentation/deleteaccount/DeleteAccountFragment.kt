/*
 * Shows the delete-account screen: a button opens a red confirmation dialog whose positive action
 * asks the view model to delete the account. Each state the view model emits then drives the
 * button's loading indicator, a retry dialog on failure, or closing the host activity on success.
 * States are observed with the view lifecycle, so updates stop when the view is destroyed.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ro.galnevo.discover.albaiulia.R
import app.binding.DeleteAccountFragmentBinding
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.NewCustomDialog
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.ViewState

@AndroidEntryPoint
class DeleteAccountFragment : HiltDeleteAccountFragment<app.viewstate.ViewState.DeleteAccountViewState, DeleteAccountViewModel, DeleteAccountFragmentBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so the same instance survives configuration
     * changes and is what the viewModel override returns.
     */
    private val viewModelDelegate: DeleteAccountViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DeleteAccountFragmentBinding
        get() = DeleteAccountFragmentBinding::inflate
    override val viewModel: DeleteAccountViewModel
        get() = viewModelDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deleteAccountButton.setButtonClickListener {
            NewCustomDialog(
                title = getString(R.string.account_delete_dialog_title),
                message = getString(R.string.account_delete_dialog_info),
                positiveButtonText = getString(R.string.account_delete_dialog_action),
                positiveButton = { viewModel.onDeleteConfirmed() },
                buttonColor = R.color.default_red_color,
                subtitleColor = R.color.default_red_color
            ).show(parentFragmentManager, "dialog")
        }

        viewModel.state.observe(viewLifecycleOwner, ::handleDeleteState)
    }

    /**
     * Hides the loader first, so every state other than Loading leaves the button idle. A Failure
     * offers a retry that sends the same confirmation again, and Idle or any other action does
     * nothing.
     */
    private fun handleDeleteState(state: ViewState.DeleteAccountViewState) {
        binding.deleteAccountButton.hideLoading()
        when (state.action) {
            is DeleteAccountViewModel.Status.Loading -> binding.deleteAccountButton.showLoading()
            is DeleteAccountViewModel.Status.Failure -> ZonizCustomDialog(
                getString(R.string.general_oops),
                getString(R.string.general_wrong),
                positiveButtonText = getString(R.string.general_retry),
                positiveButton = { viewModel.onDeleteConfirmed() }
            ).show(parentFragmentManager, "dialog")
            is DeleteAccountViewModel.Status.Success -> activity?.finish()
            else -> {}
        }
    }
}
