/*
 * Schedule screen. It attaches the controller to the recycler view, sends the toolbar's navigation
 * click to the activity's back handling, and observes the view model's state. Only states whose
 * action is ScheduleLoaded push their rows into the controller.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.viewstate.ViewState
import app.binding.FragmentScheduleBinding

class ScheduleFragment : ScheduleFragmentBase<app.viewstate.ViewState.ScheduleViewState, ScheduleViewModel, FragmentScheduleBinding>() {

  override val viewModel: ScheduleViewModel by viewModels()
  /**
   * One controller per fragment, set on the recycler view in onViewCreated.
   */
  private val controller: ScheduleController = ScheduleController()

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentScheduleBinding
    get() = FragmentScheduleBinding::inflate

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.setController(controller)
    binding.toolbar.setNavigationOnClickListener(this@ScheduleFragment::onNavigateUp)

    // With viewLifecycleOwner, states stop arriving once the view is destroyed, so none reach a
    // released binding.
    viewModel.state.observe(viewLifecycleOwner, this@ScheduleFragment::onStateChanged)
  }

  private fun onNavigateUp(view: View) {
    // Does nothing if the fragment is no longer attached to an activity.
    activity?.onBackPressed()
  }

  /**
   * ScheduleLoading and any other action leave the shown list unchanged.
   */
  private fun onStateChanged(state: ViewState.ScheduleViewState) {
    when (val action = state.action) {
      is ScheduleViewModel.ScheduleResult.ScheduleLoaded -> {
        controller.updateModels(state.uiModels)
      }
      else                                               -> {
      }
    }
  }
}
