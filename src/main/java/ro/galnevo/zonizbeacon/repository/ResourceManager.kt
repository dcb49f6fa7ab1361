/*
 * Builds the list of menu modules for the current build flavor, keeps it in memory and publishes
 * it through a BehaviorSubject, so observers get the latest list as a SettingsMenuItem. The user
 * reorders modules with moveModule, which emits each change. saveOrder writes the current order to
 * UserPreferences, and the next instance reads it back in init.
 */
package ro.galnevo.zonizbeacon.repository

import android.content.Context
import androidx.annotation.DrawableRes
import io.reactivex.rxjava3.core.Flowable
import app.prefs.Menu2 as Menu
import app.prefs.ScreenAction as ScreenResult
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import usecase.UseCaseResult as RepoResult
import ro.galnevo.discover.albaiulia.BuildConfig
import ro.galnevo.discover.albaiulia.R

class ResourceManager(
    private val context: Context,
    private val zonizPreferenceManager: UserPreferences
) {

    /**
     * The id strings are the keys of the saved position map and of defaultOrder.
     */
    enum class ModuleIds(val id: String) {
        VOUCHERS("vouchers"),
        CALENDAR("calendar"),
        LOYALTY("loyalty"),
        ORDERS("orders"),
        RESERVATIONS("reservations"),
        RESTAURANTS("restaurants");
    }

    private val menuModulesSubject = BehaviorSubject.create<List<Menu>>()
    private val menuModules : MutableList<Menu>

    init {
        // Stored positions win and defaultOrder is used when none are saved. maxIndex, 5 for six
        // modules, is the position given to any module missing from the map.
        val menuModulePositions = zonizPreferenceManager.getMenuModulePositions() ?: defaultOrder
        val maxIndex = ModuleIds.values().size - 1
        val modules =
            when {
                // The restaurant flavor shows only orders, and the ealba and blaj flavors show
                // only the calendar; other flavors show all six modules sorted by position.
                BuildConfig.FLAVOR == "restaurant" ->
                    listOf(Menu(id = ModuleIds.ORDERS.id, position = 0, title = titleFor(ModuleIds.ORDERS), subTitle = subtitleFor(ModuleIds.ORDERS), icon = iconFor(ModuleIds.ORDERS)))
                BuildConfig.FLAVOR == "ealba"
                        || BuildConfig.FLAVOR == "blaj" ->
                    listOf(Menu(id = ModuleIds.CALENDAR.id, position = 0, title = titleFor(ModuleIds.CALENDAR), subTitle = subtitleFor(ModuleIds.CALENDAR), icon = iconFor(ModuleIds.CALENDAR)))
                else ->
                    ModuleIds.values().map {
                        // sortedWith is stable, so modules with equal positions keep enum order.
                        // With saved {loyalty: 0, calendar: 1}, the others all get 5 and the list
                        // is loyalty, calendar, vouchers, orders, reservations, restaurants.
                        Menu(
                            id = it.id,
                            position = menuModulePositions[it.id] ?: maxIndex,
                            title = titleFor(it),
                            subTitle = subtitleFor(it),
                            icon = iconFor(it)
                        )
                    }.sortedWith(ModuleOrderComparator())
            }
        // The first list is emitted here, so a subscriber to observeMenuModules receives it at
        // once.
        menuModulesSubject.onNext(modules)
        menuModules = modules.toMutableList()
    }

    @DrawableRes
    private fun iconFor(moduleIds: ModuleIds): Int {
        return when (moduleIds) {
            ModuleIds.ORDERS -> R.drawable.ic_menu_logo
            ModuleIds.RESTAURANTS -> R.drawable.ic_restaurants_shops
            ModuleIds.CALENDAR -> R.drawable.ic_calendar
            ModuleIds.RESERVATIONS -> R.drawable.ic_reservation_logo
            ModuleIds.VOUCHERS -> R.drawable.ic_voucher
            ModuleIds.LOYALTY -> R.drawable.ic_points_module
        }
    }

    private fun subtitleFor(moduleIds: ModuleIds): String {
        return when (moduleIds) {
            ModuleIds.VOUCHERS -> context.getString(R.string.tab_bar_voucher_subtitle)
            ModuleIds.CALENDAR -> context.getString(R.string.tab_bar_calendar_subtitle)
            ModuleIds.LOYALTY -> context.getString(R.string.tab_bar_loyalty_subtitle)
            ModuleIds.ORDERS -> context.getString(R.string.tab_bar_user_orders_subtitle)
            ModuleIds.RESERVATIONS -> context.getString(R.string.tab_bar_user_reservations_subtitle)
            ModuleIds.RESTAURANTS -> context.getString(R.string.tab_bar_user_restaurants_subtitle)
        }
    }

    private fun titleFor(moduleIds: ModuleIds): String {
        return when (moduleIds) {
            ModuleIds.VOUCHERS -> context.getString(R.string.tab_bar_voucher)
            ModuleIds.CALENDAR -> context.getString(R.string.tab_bar_calendar)
            ModuleIds.LOYALTY -> context.getString(R.string.tab_bar_loyalty)
            ModuleIds.ORDERS -> context.getString(R.string.tab_bar_user_orders)
            ModuleIds.RESERVATIONS -> context.getString(R.string.tab_bar_user_reservations)
            ModuleIds.RESTAURANTS -> context.getString(R.string.tab_bar_user_restaurants)
        }
    }

    fun observeMenuModules(): Flowable<RepoResult> {
        return menuModulesSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .map{ ScreenResult.SettingsMenuItem(it) }
    }

    /**
     * Each module's id is saved with its current index in menuModules, not its original position,
     * so the stored map mirrors the displayed order. Moves are not persisted until this is called.
     */
    fun saveOrder() {
        menuModules
            .foldIndexed(mutableMapOf<String, Int>()) { index, acc, s ->
                acc[s.id] = index
                acc
            }
            .also {
                zonizPreferenceManager.saveMenuModulePositions(it)
            }
    }

    fun moveModule(fromPosition: Int, toPosition: Int, module: Menu) {
        // The module is shifted from its own index by the distance between the two positions. At
        // index 2, with fromPosition 3 and toPosition 1, it goes to index 0. A move landing
        // outside the list is ignored and nothing is emitted.
        val itemIndex = menuModules.indexOf(module)
        val move = toPosition - fromPosition
        val newIndex = itemIndex + move
        if (newIndex < 0) {
            return
        }
        if (newIndex > menuModules.size - 1) {
            return
        }
        menuModules.add(newIndex, menuModules.removeAt(itemIndex))
        // A copy is emitted so later moves do not change a list that subscribers already hold.
        menuModulesSubject.onNext(menuModules.toList())
    }

    /**
     * Orders modules by ascending position.
     */
    private class ModuleOrderComparator : Comparator<Menu> {
        override fun compare(a: Menu, b: Menu): Int {
            return compareValues(a.position, b.position)
        }
    }

    companion object {

        private val defaultOrder = mapOf(
            ModuleIds.CALENDAR.id to 0,
            ModuleIds.LOYALTY.id to 1,
            ModuleIds.VOUCHERS.id to 2,
            ModuleIds.ORDERS.id to 3,
            ModuleIds.RESERVATIONS.id to 4,
            ModuleIds.RESTAURANTS.id to 5
        )
    }
}
