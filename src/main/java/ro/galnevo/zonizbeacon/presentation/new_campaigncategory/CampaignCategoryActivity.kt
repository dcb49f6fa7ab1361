/*
 * Shows the campaigns of one tag and category in a vertical list, and lets the user pin or unpin
 * that category from the toolbar menu. The companion builds the launch arguments as a
 * CategoryInitialData parcel. After that, the view model's state LiveData drives handleState,
 * which either fills the adapter, sets the titles, or updates the pin menu title and may show a
 * spotlight hint. The pin title resource is shared between handleState and onCreateOptionsMenu,
 * because either of them may run first. Tapping a campaign opens its details through the injected
 * navigator.
 */
package ro.galnevo.zonizbeacon.presentation.new_campaigncategory

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import campaign.CampaignAdapter
import campaign.CampaignClickListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.CustomTarget
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Tag
import extensions.statusBarHeight
import javax.inject.Inject
import ro.galnevo.discover.albaiulia.R
import app.binding.ActivityCampaignCategoryBinding
import app.binding.CategoryHintBinding
import ro.galnevo.zonizbeacon.presentation.campaigncategory.CampaignCategoryViewModel
import ro.galnevo.zonizbeacon.presentation.campaigncategory.CategoryInitialData
import ro.galnevo.zonizbeacon.util.Navigator
import app.viewstate.ViewState.CampaignCategoryViewState

class CampaignCategoryActivity : CampaignCategoryActivityBase<app.viewstate.ViewState.CampaignCategoryViewState, CampaignCategoryViewModel, ActivityCampaignCategoryBinding>(), CampaignClickListener {

    @Inject
    lateinit var navigator: Navigator

    private var menuItemPinUnpin: MenuItem? = null
    /**
     * String resource for the pin menu item's title. A value of 0 means no MenuResult state has
     * arrived yet, so onCreateOptionsMenu keeps the title defined in the menu resource.
     */
    private var pinTitleRes = 0

    companion object {
        /**
         * Packs the tag's tag and category values and the optional owner id into a
         * CategoryInitialData stored under "category_init_bundle". A null ownerId is passed
         * through unchanged.
         */
        fun createArguments(tag: Tag, ownerId: String?): Bundle {
            val args = Bundle()
            args.putParcelable("category_init_bundle", buildInitialData(tag, ownerId))
            return args
        }

        /** The extra "category_init" that Navigator puts: the same bundle as createArguments. */
        fun createCategoryInit(tag: Tag, ownerId: String?): Bundle = createArguments(tag, ownerId)

        private fun buildInitialData(tag: Tag, ownerId: String?): CategoryInitialData {
            return CategoryInitialData(tag.tag, tag.category, ownerId)
        }
    }


    override val viewModel: CampaignCategoryViewModel by viewModels()
    override val bindingInflater: (inflater: LayoutInflater) -> ActivityCampaignCategoryBinding
        get() = ActivityCampaignCategoryBinding::inflate

    /**
     * Created with this activity as its click listener, so taps on list rows arrive in
     * onCampaignClick.
     */
    private val adapter = CampaignAdapter(this)

    override fun onCampaignClick(campaign: Campaign) {
        navigator.startCampaignDetails(campaign)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = binding.toolbar

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)

        val dimension = resources.getDimensionPixelOffset(R.dimen.keyline_24dp)
        with(binding.categoriesList) {
            layoutManager =
                LinearLayoutManager(this@CampaignCategoryActivity, LinearLayoutManager.VERTICAL, false)
            adapter =  this@CampaignCategoryActivity.adapter
            // Sets only the bottom offset, so every row gets the 24dp keyline gap below it, the
            // last row included.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.bottom = dimension
                }
            })
            setHasFixedSize(false)
        }

        // Updates are tied to this activity's lifecycle, and each emitted state goes to
        // handleState.
        viewModel.state.observe(this) { handleState(it) }
    }

    private fun handleState(state: CampaignCategoryViewState?) {
        state ?: return

        // Only the branch for the current menu action runs. The campaign list is refreshed only in
        // a Visible state and the titles are set only in a Hidden one, while any other action
        // changes nothing.
        when (val action = state.menuAction) {
            is CampaignCategoryViewModel.MenuAction.Visible -> {
                state.campaigns?.let { adapter.replaceItems(it) }
            }
            is CampaignCategoryViewModel.MenuAction.Hidden -> {
                binding.collapsingLayout.title = state.initialData.name
                title = state.initialData.name
            }
            is CampaignCategoryViewModel.MenuAction.MenuResult -> {
                // A pinned category offers unpin, and an unpinned one offers pin. The value is
                // kept so that a menu created later gets the same title and showPinTooltip can
                // check it.
                pinTitleRes =
                    if (state.pinned)
                        R.string.category_unpin
                    else
                        R.string.category_pin

                // This item is null until the options menu exists; in that case
                // onCreateOptionsMenu applies pinTitleRes itself.
                menuItemPinUnpin?.setTitle(pinTitleRes)

                if (action.showHint)
                    showPinTooltip()

            }
            else -> {}
        }
    }

    private fun showPinTooltip() {
        val size = Point()
        val density = resources.displayMetrics.density
        windowManager.defaultDisplay.getSize(size)

        val dmTextSp = resources.getDimension(R.dimen.keyline_14sp)

        // The hint appears only while the category is unpinned, that is, while the menu offers
        // pin.
        if(pinTitleRes == R.string.category_pin) {
            // Anchor point near the top-right corner, below the status bar
            val x = (size.x - density * 7.5f - dmTextSp * 1.1f)
            val y = density * 28 + statusBarHeight()

            val hintView = CategoryHintBinding.inflate(layoutInflater, binding.root, false)
            val tooltip = CustomTarget.Builder(this)
                .setShape(Circle(density * 22))
                .setPoint(x, y)
                .setOverlay(hintView.root)
                .setDuration(750)
                .build()

            // Touches outside do not close the overlay, so the delayed call below is what removes
            // it.
            val overlay = Spotlight.with(this)
                .setOverlayColor(R.color.black_hint)
                .setDuration(500)
                .setAnimation(AccelerateInterpolator(1f))
                .setClosedOnTouchedOutside(false)
                .setTargets(listOf( tooltip ) )

            overlay.start()
            // The handler is bound to the calling thread's looper, here the main thread of the
            // state observer. It closes the spotlight 3.5 s after start is called.
            Handler().postDelayed({
                dismissTooltip(overlay)
            }, 3500)
        }
    }

    private fun dismissTooltip(overlay: Spotlight) {
        overlay.closeSpotlight()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.campaign_category_menu, menu)
        menu?.let {
            menuItemPinUnpin = it.findItem(R.id.action_pin_category)
            // Covers the case where the pin state arrived before the menu was built.
            if (pinTitleRes != 0)
                menuItemPinUnpin?.setTitle(pinTitleRes)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (item.itemId == R.id.action_pin_category) {
            // The toast is chosen from pinTitleRes as it stands at tap time: an unpin title gives
            // the unpin message, and anything else, including 0, gives the pin message.
            viewModel.toggleHint()

            if (pinTitleRes == R.string.category_unpin)
                Toast.makeText(
                    this,
                    R.string.category_unpin_button,
                    Toast.LENGTH_SHORT
                ).show()
            else
                Toast.makeText(
                    this,
                    R.string.category_pin_button,
                    Toast.LENGTH_SHORT
                ).show()
            return true
        }
        // Items this screen does not handle fall through to the default behaviour.
        return super.onOptionsItemSelected(item)
    }
}
