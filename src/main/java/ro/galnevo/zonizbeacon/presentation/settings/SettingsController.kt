/*
 * Keeps its own copy of the menu list and turns each entry into a settings row model, giving every
 * row the same subject so row clicks reach whoever subscribes to uiEvents.
 */
package ro.galnevo.zonizbeacon.presentation.settings

import logging.Logger
import app.prefs.Menu2
import app.viewstate.UiEvent as UIEvent
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject

class SettingsController : EpoxyController() {

    val uiEvents: PublishSubject<UIEvent> = PublishSubject.create()

    private val listMenu = mutableListOf<Menu2>()

    override fun buildModels() {
        Logger.debug( "Settings buildModels")
        listMenu.forEach {
            settingsItem {
                // The model id is built from the menu id, so a menu id of vouchers gives "priority
                // vouchers".
                setId("priority ${it.id}")
                setMenu(it)
                setUiEvents(uiEvents)
            }
        }
    }

    fun updateList(listMenu: List<Menu2>) {
        this.listMenu.clear()
        this.listMenu.addAll(listMenu)
        requestModelBuild()
    }
}
