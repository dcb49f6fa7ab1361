/*
 * Shows the About screen with a collapsing app bar. HTML text comes from a string resource, and
 * its links can be tapped. A top section is revealed when the view model's state carries the
 * CountryRomania action. All setup runs in onActivityCreated: the toolbar becomes the support
 * action bar, content draws under the status bar, then state observation and the listeners are
 * attached. An offset listener swaps the up-arrow drawable and the toolbar title depending on
 * whether the app bar is fully collapsed.
 */
package ro.galnevo.zonizbeacon.presentation.aboutzoniz

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import extensions.statusBarHeight
import app.viewstate.ViewState
import com.google.android.material.appbar.AppBarLayout
import ro.galnevo.discover.albaiulia.R
import app.binding.AboutZonizBinding

class AboutZonizFragment : BaseAboutZonizFragment<app.viewstate.ViewState.AboutAppViewState, AboutZonizViewModel, AboutZonizBinding>() {

    override val viewModel by viewModels<AboutZonizViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AboutZonizBinding
        get() = AboutZonizBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = ""
            }

            // Lets the layout extend under the status bar. The toolbar padding below keeps the
            // toolbar content out of that area.
            activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // When the host is not an AppCompatActivity, the top padding falls back to 0.
        binding.toolbar.setPadding(0, appCompatActivity?.statusBarHeight() ?: 0, 0, 0)

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        binding.infoText.text = when {
            // Uses the flag-taking overload from API 24 (N) up. Older devices only have the
            // single-argument form.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(
                getString(R.string.about_zoniz),
                Html.FROM_HTML_MODE_LEGACY
            )
            else -> Html.fromHtml(getString(R.string.about_zoniz))
        }

        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)

        // Without LinkMovementMethod, links rendered in these TextViews would not react to taps.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.fondText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onOffsetChanged(appCompatActivity, appBarLayout, verticalOffset)
        })
    }

    private fun onNavigationClick(view: View?) {
        activity?.onBackPressed()
    }

    /**
     * A null state, or any other action, leaves the layout untouched. Nothing here hides
     * constrainTop again once it is shown.
     */
    private fun onStateChanged(viewState: ViewState.AboutAppViewState?) {
        return when(viewState?.action){
            is AboutZonizViewModel.CountryRomania -> {
                binding.constrainTop.visibility = View.VISIBLE
            }
            else -> return
        }
    }

    private fun onOffsetChanged(
        activity: AppCompatActivity?,
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // The app bar is fully collapsed exactly when the negative offset cancels the scroll
        // range. For example, with a range of 300, an offset of -300 gives 0 (collapsed), while
        // -120 gives 180.
        val isShow = binding.appBarLayout.totalScrollRange + verticalOffset == 0
        activity?.supportActionBar?.setHomeAsUpIndicator(
            if (isShow) {
                R.drawable.ic_back_left_details
            } else {
                R.drawable.ic_back_left_details_gray
            }
        )
        binding.titleToolbar.text = if(isShow) getString(R.string.tab_bar_about_zoniz) else ""
    }

}
