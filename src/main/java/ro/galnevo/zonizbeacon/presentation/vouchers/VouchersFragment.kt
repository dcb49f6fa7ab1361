/*
 * Shows the voucher grid with Active, Collected and Expired tabs. Each tab change goes to the view
 * model as a filter index, and the fragment renders the state the view model publishes. The
 * state's action decides whether the grid, the loading view or the empty text is visible. Tapping
 * an item opens that voucher, and tapping the login button starts authentication.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers

import adapter.BeanAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import extensions.addSpacing
import extensions.applyInsetsWhenAttached
import extensions.showToolbarNavigation
import ro.galnevo.discover.albaiulia.R
import app.binding.VouchersBinding
import ro.galnevo.zonizbeacon.util.Navigator
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks
import app.viewstate.ViewState.VouchersViewState
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class VouchersFragment(private val navigator: Navigator) : HiltVouchersFragmentBase<app.viewstate.ViewState.VouchersViewState, VouchersFragmentViewModel, VouchersBinding>() {

  /**
   * The tapped item's VoucherBeanData is handed straight to the navigator.
   */
  private val voucherBeansAdapter = BeanAdapter<VoucherBeanData> {
    navigator.startVoucherWithInitialData(it)
  }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VouchersBinding
    get() = VouchersBinding::inflate

  override val viewModel: VouchersFragmentViewModel by viewModels()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Observed through viewLifecycleOwner, so updates stop when the view is destroyed and resume
    // for a recreated view.
    viewModel.state.observe(viewLifecycleOwner, ::onViewStateChanged)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val margins = resources.getDimensionPixelOffset(R.dimen.keyline_12dp)

    with(binding.vouchersCollection) {
      // Two columns that scroll vertically.
      layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
      addSpacing(margins)
      adapter = voucherBeansAdapter
    }

    binding.collapsingToolbar.setTitle(getString(R.string.tab_bar_voucher))

    // Used as the toolbar title; it is null when there are no arguments or no "title" key.
    val campaignName = (arguments?.getString("title"))

    showToolbarNavigation(this, campaignName, binding.toolbar)
    applyInsetsWhenAttached(view)
    // throttleFirst keeps only the first click in each 500 ms window, so rapid taps start
    // authentication once.
    disposables += binding.logInView.loginBtn.clicks()
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .subscribe(::onLoginClicked)

    binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls back to filter 0, Active.
        viewModel.selectFilter(tab?.position ?: 0)
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}
      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
  }

  private fun onViewStateChanged(vouchersViewState: VouchersViewState?) {
    if (vouchersViewState == null) return
    when (vouchersViewState.action) {
      is VouchersFragmentViewModel.ViewState.Content -> {
        voucherBeansAdapter.submitList(vouchersViewState.voucherUiModels)
        binding.logInView.loadingView.visibility = View.GONE
        binding.noVouchersText.visibility = View.GONE
        binding.vouchersCollection.visibility = View.VISIBLE
      }
      is VouchersFragmentViewModel.ViewState.Loading -> {
        // Loading is also shown when the user is logged out and has no vouchers, because
        // reduceState maps that case here.
        binding.logInView.loadingView.visibility = View.VISIBLE
        binding.vouchersCollection.visibility = View.GONE
        binding.noVouchersText.visibility = View.GONE
      }
      is VouchersFragmentViewModel.ViewState.Empty -> {
        voucherBeansAdapter.submitList(listOf())
        binding.logInView.loadingView.visibility = View.GONE
        binding.vouchersCollection.visibility = View.GONE
        binding.noVouchersText.visibility = View.VISIBLE
        // The order must match the tab order and filter codes 0 to 2, because selectedTabPosition
        // indexes this list. For example, position 2 gives the lowercased Expired name.
        val filterNames = listOf(
          this@VouchersFragment.getString(R.string.active_vouchers_active),
          this@VouchersFragment.getString(R.string.active_vouchers_collected),
          this@VouchersFragment.getString(R.string.active_vouchers_expired)
        )
        binding.noVouchersText.text = this@VouchersFragment.getString(
          R.string.active_vouchers_dont_have_any,
          filterNames[binding.tab.selectedTabPosition].lowercase(Locale.getDefault())
        )
      }
      else -> {}
    }
  }

  private fun onLoginClicked(unit: Unit) {
    navigator.startAuth()
  }

  companion object
}
