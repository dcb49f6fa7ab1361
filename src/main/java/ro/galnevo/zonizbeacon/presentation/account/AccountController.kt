/*
 * Renders a list of accounts with Epoxy and reports taps through the uiEvents stream. updateModels
 * replaces the held list and schedules a rebuild. buildModels then creates one row model per entry
 * and wires its two click listeners to uiEvents.
 */
package ro.galnevo.zonizbeacon.presentation.account

import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.account.model.AccountEpoxyModel
import ro.galnevo.zonizbeacon.presentation.account.model.AccountUiModel

class AccountController() : EpoxyController() {

    /**
     * As a PublishSubject, it delivers only events emitted after a subscriber attaches. Earlier
     * clicks are not replayed.
     */
    val uiEvents = PublishSubject.create<UiEvent>()

    private val uiModels = mutableListOf<AccountUiModel>()

    override fun buildModels() {
        uiModels.forEachIndexed { index, model ->
            AccountEpoxyModel()
                .apply {
                    // IDs come from the list position, not the account. After a reorder, a
                    // position keeps its ID even though it shows a different account.
                    id("(account$index)")
                    setAccountUiModel(model)
                    setRowClickListener(OnModelClickListener { _, _, _, _ ->
                        uiEvents.onNext(
                            UiEvent.AccountUiEvent(
                                type = model.accountType
                            )
                        )

                    })
                    // A close-icon click always sends OpenSearchEvent, whichever account it is; a
                    // row click sends that model's accountType.
                    setCloseIconClickListener(OnModelClickListener { _, _, _, _ ->
                        uiEvents.onNext(UiEvent.OpenSearchEvent)
                    })
                }
                .addTo(this)
        }
    }

    fun updateModels(list: List<AccountUiModel>) {
        uiModels.clear()
        uiModels.addAll(list)
        // buildModels runs on Epoxy's rebuild, not synchronously here.
        requestModelBuild()
    }

}
