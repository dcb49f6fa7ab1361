/*
 * Shows one of several screens, picked by the "fragment_key" string extra of the launching intent,
 * in the single container view, along with the arguments that screen reads. A fragment factory is
 * fetched through a Hilt entry point and installed on the fragment manager before super.onCreate,
 * so every fragment the manager creates or restores goes through it. A fragment is added only on a
 * fresh start, and pause and resume are forwarded to the injected lifecycle manager.
 */
package ro.galnevo.zonizbeacon.presentation.basicActivity

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.di2.FragmentFactoryProvider
import javax.inject.Inject
import lifecycle.AppLifecycleManager
import ro.galnevo.discover.albaiulia.R
import app.binding.BasicActivityContentBinding
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragment
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragment
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragment
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragment
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragment

@AndroidEntryPoint
class ZonizBasicActivity : HiltBasicActivityBase() {
    /**
     * Filled by Hilt field injection; onPause and onResume call it.
     */
    @Inject
    lateinit var zonizLifecycleManager: AppLifecycleManager

    private lateinit var binding: BasicActivityContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val fragmentFactoryProvider = EntryPointAccessors.fromActivity(this, FragmentFactoryProvider::class.java)
        // Must come before super.onCreate, because that call restores saved fragments and the
        // manager builds them with whatever factory is set at that moment.
        supportFragmentManager.fragmentFactory = fragmentFactoryProvider.getFragmentFactory()
        super.onCreate(savedInstanceState)
        binding = BasicActivityContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // One bundle is shared by whichever branch runs, and each branch fills only the keys its
        // fragment reads.
        val bundle = Bundle()
        // A missing or unrecognised key matches no branch, so the container stays empty.
        val fragmentTag = intent.getStringExtra("fragment_key")
        // After recreation the fragment manager has already put the previous fragment back, so
        // nothing is replaced and that one is kept.
        if (savedInstanceState == null) when (fragmentTag) {
            "orders_key" -> {
                supportFragmentManager.commit {
                    bundle.putString("title", getString(R.string.tab_bar_user_orders))

                    val extras = intent.extras
                    // Forwards the nested bundle under the same key; with no extras or no such
                    // bundle, null is stored.
                    bundle.putParcelable("extra_data", extras?.getBundle("extra_data"))
                    replace<OrdersFragment>(R.id.container_view, args = bundle)
                }
            }

            "loyalty_key" -> {
                supportFragmentManager.commit {
                    bundle.putString("title", getString(R.string.tab_bar_loyalty))
                    replace<LoyaltiesFragment>(R.id.container_view, args = bundle)
                }
            }

            "restaurants_key" -> {
                supportFragmentManager.commit {
                    bundle.putString("toolbar", "true")
                    // -1 when the extra is absent; the elvis below covers the nullable intent, so
                    // the fragment always receives an int.
                    val extraData = intent?.getIntExtra("extra_data", -1)
                    val locationPlaceData = intent?.getStringExtra("locationPlaceData")
                    bundle.putInt("extra_data", extraData ?: -1)
                    bundle.putString("locationPlaceData", locationPlaceData)
                    replace<RestaurantsListFragment>(R.id.container_view, args = bundle)
                }
            }

            "about_app_key" -> {
                supportFragmentManager.commit {
                    // This screen takes no arguments, so the shared bundle goes unused.
                    replace<AboutZonizFragment>(R.id.container_view, args = null)
                }
            }

            "vouchers_key" -> {
                supportFragmentManager.commit {
                    bundle.putString("title", getString(R.string.tab_bar_voucher))
                    // Owner and name are forwarded unchanged and are null when the caller did not
                    // set them.
                    bundle.putString("extra_data_owner", intent.getStringExtra("extra_data_owner"))
                    bundle.putString("extra_data_name", intent.getStringExtra("extra_data_name"))
                    replace<VouchersFragment>(R.id.container_view, args = bundle)
                }
            }

            "calendar_key" -> {
                supportFragmentManager.commit {
                    bundle.putString("title", getString(R.string.calendar_header))
                    replace<CalendarFragment>(R.id.container_view, args = bundle)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Called after super, once the activity has finished its own pause handling.
        zonizLifecycleManager.pause()
    }

    override fun onResume() {
        super.onResume()
        zonizLifecycleManager.resume()
    }
}
