/*
 * Displays the user's card text and offers a delete action. On view creation it observes the view
 * model state and writes the card_finishing_in text only when the state's action is Ready. It
 * turns taps on the delete icon into a confirmation dialog, and throttleFirst drops repeat taps
 * within 500 ms. Confirming calls viewModel.saveUserEmail, which removes the stored orders for the
 * user's email, and then goes back.
 */
package ro.galnevo.zonizbeacon.presentation.mycard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ro.galnevo.discover.albaiulia.R
import app.binding.MyCardsBinding
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import com.jakewharton.rxbinding4.view.clicks
import app.viewstate.ViewState
import java.util.concurrent.TimeUnit

class MyCardsFragment : MyCardsFragmentBase<app.viewstate.ViewState.MyCardsFragmentViewState, MyCardsViewModel, MyCardsBinding>() {
    override val viewModel: MyCardsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MyCardsBinding
        get() = MyCardsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so updates stop once the fragment's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::updateFinishingText)
        binding.iconDelete.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(::showDeleteDialog)
    }

    private fun updateFinishingText(state: ViewState.MyCardsFragmentViewState) {
        val event = state.action

        // An Idle state leaves whatever text was shown before.
        if (event is MyCardsViewModel.CardEvent.Ready) {
            binding.textCard.text = getString(R.string.card_finishing_in, state.card)
        }
    }

    /**
     * The Unit parameter only lets this method be passed directly as the subscriber of the clicks
     * stream.
     */
    private fun showDeleteDialog(any: Unit) {
        val message = getString(R.string.accont_delete_card_popup_message)
        val okButtonText = getString(R.string.general_ok)
        // The positive action removes the orders first, then calls onBackPressed only if the
        // fragment is still attached to an activity.
        val dialog = ZonizCustomDialog(
            "", message, false,
            okButtonText, positiveButton = { viewModel.saveUserEmail().also { activity?.onBackPressed() } }
        )

        dialog.show(parentFragmentManager, "dialog")
    }
}
