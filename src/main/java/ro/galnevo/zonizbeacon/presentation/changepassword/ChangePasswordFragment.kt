/*
 * Screen for changing the password. It checks the three text fields locally, hands the old and new
 * password to the view model, and turns each observed state into a button spinner, an error
 * dialog, or a result sent back to the previous screen. Only input that passes both local checks
 * reaches the view model. Every state change first hides the loading indicator, and the loading
 * state then turns it back on.
 */
package ro.galnevo.zonizbeacon.presentation.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import ro.galnevo.discover.albaiulia.R
import app.binding.ChangePasswordBinding
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class ChangePasswordFragment : HiltChangePasswordFragment<app.viewstate.ViewState.ChangePasswordViewState, ChangePasswordViewModel, ChangePasswordBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ChangePasswordBinding
        get() = ChangePasswordBinding::inflate

    override val viewModel: ChangePasswordViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checks run in order: a blank new password first, then a blank old password or a
        // confirm field that doesn't match.
        binding.changePasswordButton.setButtonClickListener {
            if (binding.newPasswordEditText.text.toString().isBlank()) {
                showMessage(
                    getString(R.string.general_oops),
                    getString(R.string.blank_password_message)
                )
                return@setButtonClickListener
            }

            // For example, old "a", new "b", confirm "c" shows the mismatch message; a blank old
            // password shows that same message.
            if (binding.oldPasswordEditText.text.toString().isBlank() ||
                binding.newPasswordEditText.text.toString() != binding.confirmPasswordEditText.text.toString()
            ) {
                showMessage(
                    getString(R.string.general_oops),
                    getString(R.string.passwords_mismatch)
                )
                return@setButtonClickListener
            }

            // Raw field text is passed on; the view model trims it.
            viewModel.changePassword(
                binding.oldPasswordEditText.text.toString(),
                binding.newPasswordEditText.text.toString()
            )
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.changePasswordButton.hideLoading()
            when (state.action) {
                is ChangePasswordViewModel.ChangePasswordState.SuccessState -> {
                    // Sends true under the key "change_password" so the previous screen can react,
                    // then navigates back.
                    setFragmentResult(
                        "change_password",
                        bundleOf("change_password" to true)
                    )
                        .also {
                            activity?.onBackPressed()
                        }
                }
                is ChangePasswordViewModel.ChangePasswordState.InvalidPasswordState -> {
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.li_current_password_invalid),
                        false,
                        getString(R.string.general_ok)
                    ).show(
                        activity?.supportFragmentManager!!, "dialog"
                    )
                }
                is ChangePasswordViewModel.ChangePasswordState.NetworkErrorState -> {
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.general_check_internet_connection),
                        false,
                        getString(R.string.general_ok)
                    ).show(
                        activity?.supportFragmentManager!!, "dialog"
                    )
                }
                is ChangePasswordViewModel.ChangePasswordState.LoadingState -> {
                    binding.changePasswordButton.showLoading()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shows a dialog with the given title and message and an OK button, under the tag "dialog".
     */
    private fun showMessage(title: String, message: String) {
        ZonizCustomDialog(
            title,
            message,
            false,
            getString(R.string.general_ok)
        ).show(activity?.supportFragmentManager!!, "dialog")
    }

    companion object
}
