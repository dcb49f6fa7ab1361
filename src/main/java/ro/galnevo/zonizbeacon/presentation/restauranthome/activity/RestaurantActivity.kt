package ro.galnevo.zonizbeacon.presentation.restauranthome.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import dagger.hilt.android.EntryPointAccessors
import app.binding.ActivityRestaurantBinding
import app.di2.FragmentFactoryProvider
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment
import app.viewstate.ViewState.RestaurantActivityState

class RestaurantActivity : BaseRestaurantActivity<app.viewstate.ViewState.RestaurantActivityState, RestaurantActivityViewModel, ActivityRestaurantBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityRestaurantBinding
        get() = ActivityRestaurantBinding::inflate

    override val viewModel: RestaurantActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // The fragment factory has to be set before super.onCreate restores fragments
        EntryPointAccessors.fromActivity(this, FragmentFactoryProvider::class.java)
            .run {
                supportFragmentManager.fragmentFactory = fragmentFactory
            }

        super.onCreate(savedInstanceState)


        setContentView(binding.root)

        // This lets the content draw behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        /*
         * Load the [RestaurantFragment] inside [RestaurantActivity]
         */
        val parameters = intent.getBundleExtra("bundle_key")

        // This runs only on a fresh start, so a restored fragment is kept; the new one is
        // built from the intent's bundle.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace<RestaurantFragment>(R.id.container_restaurant_activity, args = parameters)
            }
        }

    }

    /**
     * Up behaves like Back. Returning true marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object

}
