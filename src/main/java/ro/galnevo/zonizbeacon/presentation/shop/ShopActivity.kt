/*
 * Runs the whole shop flow in one activity with one fragment container, and swaps screens in and
 * out with fragment transactions. Each back stack entry is named after its fragment's class, and
 * the back handling reads that name to decide whether to pop, jump to the group order screen, or
 * finish. The view model's state picks the first screen through handleViewState, and the view
 * model also supplies owner and order ids as fallbacks for screen arguments. onCreate must install
 * the injected fragment factory before the superclass restores any fragments. Beacon throttling is
 * turned on while the activity is paused and off while it is resumed.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.BeaconRepository
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.di2.FragmentFactoryProvider
import extensions.setLightStatusBar
import javax.inject.Inject
import logging.Logger
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R
import app.binding.ShopActivityBinding
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsFragment
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragment
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragment
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragment
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragment
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragment
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderFragment
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragment
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import app.viewstate.ViewState

@AndroidEntryPoint
class ShopActivity : ShopActivityBase<ViewState.ShopViewState, ShopViewModel, ShopActivityBinding>() {

	@Inject
	lateinit var shopNavigator: ShopNavigator
	/**
	 * Throttling is enabled in onPause and disabled in onResume, so it is only off while this
	 * screen is in the foreground.
	 */
	@Inject
	lateinit var beaconManager: BeaconRepository

    /**
     * Registered as a lifecycle observer in onCreate and removed again in onDestroy.
     */
    @Inject lateinit var zonizPermissionProvider: ZonizPermissionProvider

	override val bindingInflater: (LayoutInflater) -> ShopActivityBinding
		get() = ShopActivityBinding::inflate

	/**
	 * Scoped to this activity, so every fragment that asks for the activity's ShopViewModel shares
	 * this instance and its state.
	 */
	override val viewModel by viewModels<ShopViewModel>()

	companion object

	/**
	 * The order is selected in the view model before the stack is cleared, so OrderMore ends up as
	 * the only entry. onBackPressed then finishes the activity from it. handleViewState passes
	 * recent = false, and direct callers default to true.
	 */
	fun showOrderMore(orderId: String, recent: Boolean = true) {
		viewModel.selectOrder(orderId)
		clearBackStack()
		supportFragmentManager.beginTransaction().apply {
            // The entry name is the class name, which is what onBackPressed and the pop helpers
            // match against.
            addToBackStack(OrderMoreFragment::class.java.name)
            replace(
                R.id.shop_fragment_container,
                OrderMoreFragment::class.java,
                Bundle().apply {
                    // Falls back to an empty string when the state has not been emitted yet.
                    putString("owner_name", viewModel.state.value?.ownerName ?: "")
                    putString("order_id", orderId)
                    putBoolean("recent", recent)
                },
                OrderMoreFragment::class.java.name
            )
        }.commit()
	}

	/**
	 * Like showOrderMore, this leaves the details screen as the only entry. The owner name comes
	 * from the argument, then the view model state, then an empty string.
	 */
	fun showOrderDetails(
		orderId: String,
		ownerName: String? = null,
		forceRefresh: Boolean = false,
		isNewCreated: Boolean = false
	) {
		clearBackStack()
		supportFragmentManager.beginTransaction().apply {
			addToBackStack(OrderDetailsFragment::class.java.name)
			replace(
				R.id.shop_fragment_container,
				OrderDetailsFragment::class.java,
				Bundle().apply {
					putString("order_id", orderId)
					putString("owner_name", ownerName ?: viewModel.state.value?.ownerName ?: "")
					putBoolean("force_refresh", forceRefresh)
					putBoolean("is_new_created", isNewCreated)
				},
				OrderDetailsFragment::class.java.name
			)
		}.commit()
	}

	/**
	 * The stack is not cleared here, so back returns to whichever screen opened payment.
	 */
	fun showPayment(orderId: String, ownerId: String, orderMore: Boolean) {
		supportFragmentManager.beginTransaction().apply {
			addToBackStack(PaymentFragment::class.java.name)
			replace(
				R.id.shop_fragment_container,
				PaymentFragment::class.java,
				Bundle().apply {
					putString("owner_id", ownerId)
					putString("order_id", orderId)
					putBoolean("order_more", orderMore)
				},
				PaymentFragment::class.java.name
			)
		}.commit()
	}
	/**
	 * Shared by the pickup, table and order-more entry points, which differ only in the extras
	 * they put in the bundle. The order id falls back to the state's orderId. The fragment has no
	 * tag, but its back stack entry is still named after its class.
	 */
	private fun showPaymentOptions(bundle: Bundle?, orderId: String?) {
		supportFragmentManager.beginTransaction().apply {
			val bundlePaymentOptions = bundle ?: Bundle()
			bundlePaymentOptions.putString("owner_id", intent.getStringExtra("owner_name"))
			bundlePaymentOptions.putString("order_id", orderId ?: viewModel.state.value?.orderId)
			addToBackStack(PaymentOptionsFragment::class.java.name)
			replace(
				R.id.shop_fragment_container,
				PaymentOptionsFragment::class.java,
				bundlePaymentOptions,
				null
			)
		}.commit()
	}

	fun showPickupTime(pickupTime: DateTime) {
        showPaymentOptions(Bundle().apply {
            // Stored as epoch milliseconds, which is Joda's DateTime.millis.
            putLong("pickup_time", pickupTime.millis)
            putString("delivery_type", DeliveryType.BarPickup.place)
        }, null)
    }


	fun openPaymentOptions(orderId: String?, fromOrderMore: Boolean) {
		showPaymentOptions(
			Bundle().also { it.putBoolean("from_order_more", fromOrderMore) },
			orderId
		)
	}

	fun showTableOrder(tableId: String) {
        showPaymentOptions(Bundle().apply {
			putString("table_id", tableId)
            // The table id is passed both raw and as the place string of a DeliveryType.Table
            // built from it.
            putString("delivery_type", DeliveryType.Table(tableId).place)
			
		},null)
	}

	/**
	 * Uses upper-case argument keys, unlike the lower-case keys the other screens receive. A null
	 * owner id falls back to the state's ownerName.
	 */
	fun showVouchersInOrder(ownerId: String?, orderId: String?, voucherId: String?) {
		supportFragmentManager.beginTransaction().also { fm ->
			fm.addToBackStack(VouchersInOrderFragment::class.java.name)
			fm.replace(
				R.id.shop_fragment_container,
				VouchersInOrderFragment::class.java,
				Bundle().also {
					it.putString("OWNER_ID", ownerId ?: viewModel.state.value?.ownerName)
					it.putString("ORDER_ID", orderId ?: viewModel.state.value?.orderId)
					it.putString("VOUCHER_ID", voucherId)
				},
				null
			)
			fm.commit()
		}
	}


	fun showProductDetails(productId: String) {
		supportFragmentManager.beginTransaction().apply {
			addToBackStack(ProductDetailsFragment::class.java.name)
			// Slides in on enter and out on pop exit. The zeros disable the exit and pop-enter
			// animations of the screen underneath.
			setCustomAnimations(R.anim.slide_enter, 0, 0, R.anim.slide_exit)
			// Added rather than replaced, so the screen below stays in the container under the
			// product details.
			add(
				R.id.shop_fragment_container,
				ProductDetailsFragment::class.java,
				Bundle().apply {
					putBoolean("restaurant_mode", viewModel.state.value?.inRestaurantMode ?: false)
					putString("PRODUCT_ID", productId)
					putString("owner_name", viewModel.state.value?.ownerName ?: "")
				},
				ProductDetailsFragment::class.java.name
			)
		}.commit()
	}

	fun closeScreen() {
		finish()
	}

	fun popToOrderConfirm() {
		// Inclusive popping removes the named entry and everything above it. The pop is queued,
		// not run immediately.
		supportFragmentManager.popBackStack(OrderConfirmFragment::class.java.name, POP_BACK_STACK_INCLUSIVE)
	}

	fun popToProductDetails() {
		supportFragmentManager.popBackStack(ProductDetailsFragment::class.java.name, POP_BACK_STACK_INCLUSIVE)
	}


	/**
	 * Every exit path, including back presses and closeScreen, reports RESULT_OK to the caller.
	 */
	override fun finish() {
		setResult(Activity.RESULT_OK)
		super.finish()
	}

	/**
	 * Runs synchronously, so a transaction committed right after it is built on an already empty
	 * stack.
	 */
	private fun clearBackStack() {
		// Every entry is popped in one step, so no screen under the top one comes back on the way.
		supportFragmentManager.popBackStackImmediate(null, POP_BACK_STACK_INCLUSIVE)
	}

	enum class RestaurantMode {
		Inside,
		TakeAway,
		Unknown
	}

	/**
	 * Asks the view model to refresh, then rebuilds the stack with create order in restaurant mode
	 * as its only entry.
	 */
	fun resetToCreateOrder() {
		viewModel.requestRefresh()
		clearBackStack()
		showCreateOrder(true)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because super.onCreate recreates saved
        // fragments and would otherwise use the default factory.
        val factoryProvider = EntryPointAccessors.fromActivity(this, FragmentFactoryProvider::class.java)
        supportFragmentManager.fragmentFactory = factoryProvider.getFragmentFactory()
		super.onCreate(savedInstanceState)

        lifecycle.addObserver(zonizPermissionProvider)
        zonizPermissionProvider.updateActivity(this)

		setLightStatusBar(this, false)

		setSupportActionBar(binding.toolbar)
		attachToolbar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.title = ""

		// Unless launched for the schedule, the container is laid out behind the status bar.
		// applyTopInsets then pushes the toolbar down below it.
		if (!intent.getBooleanExtra("schedule", false)) {
			binding.fragmentContainer.systemUiVisibility =
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		}

		// Observed with the activity as lifecycle owner, so state changes are handled only while
		// the activity is at least started.
		viewModel.state.observe(this, ::handleViewState)
		ViewCompat.setOnApplyWindowInsetsListener(
			binding.toolbar
		) { view: View, insets: WindowInsetsCompat -> applyTopInsets(view, insets) }
	}

	override fun onDestroy() {
        lifecycle.removeObserver(zonizPermissionProvider)
        super.onDestroy()
	}
	override fun onPause() {
		super.onPause()
		beaconManager.enableThrottle()
	}

	override fun onResume() {
		super.onResume()
		beaconManager.disableThrottle()
	}

	/**
	 * Works from the top entry's name. Example: with a stack of only CreateOrder and owner name
	 * "x", back pushes GroupOrder for "x" instead of popping. With a blank owner name it opens the
	 * active order and finishes. In the else branch, a single entry finishes the activity rather
	 * than leaving an empty container.
	 */
	override fun onBackPressed() {
		val backStackCount = supportFragmentManager.backStackEntryCount
		if (backStackCount > 0) {
			when (supportFragmentManager.getBackStackEntryAt(backStackCount - 1).name) {

				OrderMoreFragment::class.java.name -> {
					viewModel.openActiveOrder()
					finish()
				}

				CreateOrderFragment::class.java.name -> {
					val ownerName = viewModel.getCurrentOwnerName()
					if (ownerName.isNullOrBlank()) {
						if (backStackCount == 1) {
							viewModel.openActiveOrder()
							finish()
						} else {
                            @Suppress("DEPRECATION")
							super.onBackPressed()
						}
					} else {
						showGroupOrder(ownerName)
					}
				}

				else -> {
					if (backStackCount == 1) {
						viewModel.openActiveOrder()
						finish()
					} else {
                        @Suppress("DEPRECATION")
						super.onBackPressed()
					}
				}
			}
		} else {
			viewModel.openActiveOrder()
			finish()
		}
	}
	/**
	 * Routes the toolbar up arrow through the same back logic and always reports it as handled.
	 */
	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	/**
	 * One transaction replaces the container with CreateOrder and adds BottomDetailsFragment over
	 * it with the same bundle. Because both belong to a single back stack entry, popping that
	 * entry removes both.
	 */
	private fun showCreateOrder(restaurantMode: Boolean) {
		supportFragmentManager.beginTransaction().also { fm ->
			val bundle = Bundle().also {
				it.putString("owner_name", intent.getStringExtra("owner_name"))
				it.putBoolean("restaurant_mode", restaurantMode)
			}
			fm.addToBackStack(CreateOrderFragment::class.java.name)
			fm.replace(
				R.id.shop_fragment_container,
				CreateOrderFragment::class.java,
				bundle,
				null
			)
			fm.add(
				R.id.shop_fragment_container,
				BottomDetailsFragment::class.java,
				bundle,
				null
			)
			fm.commit()
		}
	}

	fun showCreateOrderInRestaurantMode() {
		showCreateOrder(true)
	}

	/**
	 * The group id is passed under GROUP_ID, alongside the state's owner name or an empty string.
	 */
	fun showGroupOrder(groupId: String) {
		supportFragmentManager.beginTransaction().also {fm ->
			fm.addToBackStack(GroupOrderFragment::class.java.name)
			fm.replace(
				R.id.shop_fragment_container,
				GroupOrderFragment::class.java,
				bundleOf("GROUP_ID" to groupId, "owner_name" to (viewModel.state.value?.ownerName ?: "")),
				GroupOrderFragment::class.java.name
			)
			fm.commit()
		}
	}

	fun showDecodeGroup(shouldJoinFirst: Boolean) {
		supportFragmentManager.beginTransaction().also { fm ->
			fm.addToBackStack(DecodeGroupFragment::class.java.name)
			fm.replace(
				R.id.shop_fragment_container,
				DecodeGroupFragment::class.java,
				bundleOf("owner_name" to (viewModel.state.value?.ownerName ?: ""), "SHOULD_JOIN" to shouldJoinFirst),
				DecodeGroupFragment::class.java.name
			)
			fm.commit()
		}
	}

	/**
	 * Not added to the back stack, and it hides the toolbar. Back therefore acts on whatever entry
	 * lies below, and finishes the activity when the stack is empty.
	 */
	fun showSchedule() {
		binding.toolbar.visibility = View.GONE
		supportFragmentManager.beginTransaction().also {
			it.replace(
				R.id.shop_fragment_container,
				ScheduleFragment::class.java,
				Bundle().also { bndl ->
					bndl.putString("owner_name", intent.getStringExtra("owner_name") ?: "")
				},
				null
			)
		}.commit()
	}

	fun showCart() {
		supportFragmentManager.beginTransaction().also { fm ->
			fm.addToBackStack(CartFragment::class.java.name)
			fm.replace(
				R.id.shop_fragment_container,
				CartFragment::class.java,
				Bundle().also {
					it.putString("owner_id", intent.getStringExtra("owner_name"))
				},
				CartFragment::class.java.name
			)
			fm.commit()
		}
	}

	fun showOrderConfirm() {
		supportFragmentManager.beginTransaction().apply {
			addToBackStack(OrderConfirmFragment::class.java.name)
			replace(
				R.id.shop_fragment_container,
				OrderConfirmFragment::class.java,
				Bundle().also {
					it.putString("owner_name", viewModel.state.value?.ownerName ?: "")
					// Can be null when the state has no order id.
					it.putString("order_id", viewModel.state.value?.orderId)
				},
				OrderConfirmFragment::class.java.name
			)
		}.commit()
	}

	/**
	 * Both operations are queued in order. The pop keeps the CreateOrder entry, since its flags
	 * are 0, and OrderConfirm then lands directly on top of it.
	 */
	fun proceedToOrderConfirm() {
		popToCreateOrder()
		showOrderConfirm()
	}

	fun popToCreateOrder() {
		supportFragmentManager.popBackStack(CreateOrderFragment::class.java.name, 0)
	}

	/**
	 * Back, and any action not listed here, changes nothing. Close acts only when the launching
	 * intent carries GROUP_ID. In that case it builds create order and then pushes the group order
	 * on top of it.
	 */
	private fun handleViewState(viewState: ViewState.ShopViewState) {
		when (viewState.action) {
			ShopViewModel.ShopEvent.Refresh -> {
				showCreateOrder(viewState.inRestaurantMode ?: false)
			}

			ShopViewModel.ShopEvent.Retry -> {
				showSchedule()
			}
			ShopViewModel.ShopEvent.Back -> {

			}

			is ShopViewModel.ShopEvent.Close -> {
				val groupId = intent.getStringExtra("GROUP_ID")
				if (groupId != null) {
					showCreateOrder(viewState.inRestaurantMode ?: false)
					showGroupOrder(groupId)
				}
			}

			is ShopViewModel.ShopEvent.ShowOrderDetails -> {
				showOrderDetails(
					(viewState.action as ShopViewModel.ShopEvent.ShowOrderDetails).orderId,
					(viewState.action as ShopViewModel.ShopEvent.ShowOrderDetails).ownerId,
					forceRefresh = false, isNewCreated = false
				)
			}

			is ShopViewModel.ShopEvent.ShowOrderMore -> {
				showOrderMore(
					(viewState.action as ShopViewModel.ShopEvent.ShowOrderMore).orderId,
					recent = false
				)
			}

			else -> {}
		}
	}

	/**
	 * Sets the toolbar's top margin to the system window top inset, so a 24 px status bar gives a
	 * 24 px margin. The margin is set only when the params are FrameLayout params. The insets are
	 * returned unconsumed so other views still receive them.
	 */
	private fun applyTopInsets(
		appbar: View,
		insets: WindowInsetsCompat
	): WindowInsetsCompat {
		val layoutParams = appbar.layoutParams as? FrameLayout.LayoutParams
		Logger.log("Top container top insets shop ${insets.systemWindowInsetTop}")
		layoutParams?.topMargin = insets.systemWindowInsetTop
		appbar.layoutParams = layoutParams
		return insets
	}

}
