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
class DeleteAccountFragment : HiltDeleteAccountFragment() {

    private val viewModelDelegate: DeleteAccountViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DeleteAccountFragmentBinding
        get() = DeleteAccountFragmentBinding::inflate
    override val viewModel: DeleteAccountViewModel
        get() = viewModelDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deleteAccountButton.setOnButtonClick {
            NewCustomDialog(
                header = getString(R.string.account_delete_dialog_title),
                message = getString(R.string.account_delete_dialog_info),
                primaryButtonLabel = getString(R.string.account_delete_dialog_action),
                primaryButtonAction = { viewModel.onDeleteConfirmed() },
                primaryButtonBackground = R.color.default_red_color,
                primaryButtonTextColor = R.color.default_red_color
            ).u2(z(), "dialog")
        }

        viewModel.state.h(i0(), ::handleDeleteState)
    }

    private fun handleDeleteState(state: ViewState.DeleteAccountViewState) {
        // The spinner is hidden before every state is handled, so it stays visible only while the
        // state is Loading.
        binding.deleteAccountButton.hideLoading()
        when (state.action) {
            is DeleteAccountViewModel.Status.Loading -> binding.deleteAccountButton.showLoading()
            is DeleteAccountViewModel.Status.Failure -> ZonizCustomDialog(
                getString(R.string.general_oops),
                getString(R.string.general_wrong),
                positiveButtonLabel = getString(R.string.general_retry),
                positiveButtonAction = { viewModel.onDeleteConfirmed() }
            ).u2(z(), "dialog")
            is DeleteAccountViewModel.Status.Success -> activity?.finish()
            else -> {}
        }
    }
}
