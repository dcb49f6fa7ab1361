/*
 * Derives the state of the in-app notification bell from two streams: the stored ready-state
 * screen action and the list of active orders. Each time either source emits, combineIcon
 * recomputes a NotificationIconState. That state is either hidden or a Success carrying the icon,
 * background and red flag.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import logging.Logger
import app.prefs.ScreenAction
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider
import app.rx.AppRxSchedulers
import usecase.UseCaseResult as BaseState

class InAppNotificationProvider(
    private val newZonizPreferenceManager: UserPreferences,
    private val appRxSchedulers: AppRxSchedulers,
    private val activeOrderProvider: ActiveOrderProvider
) {
    fun observeNotificationIcon(): Observable<BaseState> {
        // combineLatest emits nothing until both sources have emitted once, then re-emits on every
        // change of either. Results are delivered on the computation scheduler.
        return Observable.combineLatest(
            newZonizPreferenceManager.observeTimeForOrderReadyState().toObservable(),
            activeOrderProvider.public.toObservable(),
            { readyState, activeOrderState ->
                combineIcon(readyState, activeOrderState)
            }
        ).observeOn(appRxSchedulers.computation)
    }

    private fun combineIcon(
        readyState: ScreenAction,
        activeOrderState: ActiveOrderProvider.ActiveOrderResult
    ): BaseState {
        // An error or an empty active order list hides the bell whatever the ready state is. Other
        // active order results fall through to the ready-state check.
        return if (activeOrderState is ActiveOrderProvider.ActiveOrderResult.ErrorResult
            || (activeOrderState is ActiveOrderProvider.ActiveOrderResult.SuccessResult && activeOrderState.listActiveOrders.isEmpty())
        ) {
            NotificationIconState.HiddenIconState
        } else {
            Logger.log("InAppNotification,$readyState")
            // Only ShowReadyNotification shows the bell. readyIcon true picks the fifth animation
            // frame, the ready background and red. false picks the fourth frame and the default
            // background.
            when (readyState) {
                is ScreenAction.ShowReadyNotification ->
                    return NotificationIconState.Success(
                        icon = if (readyState.readyIcon) R.drawable.ic_bell_anim_5 else R.drawable.ic_bell_anim_4,
                        background = if (readyState.readyIcon)
                            R.drawable.notification_ready_header_background
                        else
                            R.drawable.notification_header_background,
                        isRedIcon = readyState.readyIcon
                    )
                else -> {}
            }
            NotificationIconState.HiddenIconState
        }
    }

    /**
     * Implements the aliased UseCaseResult, so observers of that type can receive it.
     */
    sealed class NotificationIconState : BaseState {
        object HiddenIconState : NotificationIconState()
        data class Success(val icon: Int,
                           val background: Int,
                           val isRedIcon: Boolean) : NotificationIconState()
    }
}
