/*
 * Binds the notification onboarding page, whose single button changes role with the notification
 * setting. When notifications are enabled, the button reads continue and emits a ContinueAction
 * for this page; otherwise it emits a request to enable them. The choice is made once per bind
 * from dataModel, so a changed setting appears only after the model is bound again with new data.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import onboarding.OnBoardingAction
import onboarding.OnBoardingItem
import ro.galnevo.discover.albaiulia.R
import app.binding.OnboardingItemNotificationBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass
abstract class OnBoardingNotificationUiModel : ViewBindingModel<OnboardingItemNotificationBinding>() {
    @EpoxyAttribute
    lateinit var dataModel: OnBoardingItem.NotificationItem

    @EpoxyAttribute
    var eventSubject: PublishSubject<UiEvent?>? = null

    @SuppressLint("CheckResult")
    override fun OnboardingItemNotificationBinding.bindViewBinding(
        context: Context
    ) {

        // Functionality
        if (Build.VERSION.SDK_INT >= 26) {
            pageDescription.justificationMode = JUSTIFICATION_MODE_INTER_WORD
        }


        pageTitle.text = context.getString(dataModel.titleRes)
        pageDescription.text = context.getString(dataModel.descriptionRes)
        // On this page the background is set on contentLayout.
        contentLayout.setBackgroundResource(dataModel.backgroundRes)

        val buttonAction: OnBoardingAction
        val buttonTextRes: Int

        // With isNotificationEnabled true, the button shows general_continue and emits
        // ContinueAction(dataModel); with false, it shows onboarding_notifications_enable and
        // emits EnableNotificationsAction.
        if (dataModel.isNotificationEnabled) {
            buttonAction = OnBoardingAction.ContinueAction(dataModel)
            buttonTextRes = R.string.general_continue
        } else {
            buttonAction = OnBoardingAction.EnableNotificationsAction
            buttonTextRes = R.string.onboarding_notifications_enable
        }

        permissionButton.text = context.getString(buttonTextRes)

        permissionButton.setOnClickListener {
            // The listener emits the buttonAction that was chosen at bind time, not one
            // re-evaluated at tap time.
            eventSubject?.onNext(UiEvent.OnBoardingEvent(buttonAction))
        }
    }

    override val bindingFunction: (View) -> OnboardingItemNotificationBinding
        get() = OnboardingItemNotificationBinding::bind
}
