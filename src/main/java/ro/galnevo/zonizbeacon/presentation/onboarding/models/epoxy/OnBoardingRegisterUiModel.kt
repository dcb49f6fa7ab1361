/*
 * Binds the register onboarding page. The title, justified description and background come from
 * dataModel, and the sign-in button emits a RegisterAction on eventSubject.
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
import app.binding.OnboardingItemRegisterBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass
abstract class OnBoardingRegisterUiModel : ViewBindingModel<OnboardingItemRegisterBinding>() {
    @EpoxyAttribute
    lateinit var dataModel: OnBoardingItem

    @EpoxyAttribute
    var eventSubject: PublishSubject<UiEvent?>? = null

    @SuppressLint("CheckResult")
    override fun OnboardingItemRegisterBinding.bindViewBinding(context: Context) {

        // Functionality
        if (Build.VERSION.SDK_INT >= 26) {
            // This is skipped below API 26, where justificationMode does not exist.
            pageDescription.justificationMode = JUSTIFICATION_MODE_INTER_WORD
        }


        pageTitle.text = context.getString(dataModel.titleRes)
        pageDescription.text = context.getString(dataModel.descriptionRes)
        contentLayout.setBackgroundResource(dataModel.backgroundRes)

        signInButton.setOnClickListener {
            // If eventSubject is null, the tap has no effect.
            eventSubject?.onNext(UiEvent.OnBoardingEvent(OnBoardingAction.RegisterAction))
        }
    }

    /**
     * Supplies the generated bind function that turns the item's root view into this binding type.
     */
    override val bindingFunction: (View) -> OnboardingItemRegisterBinding
        get() = OnboardingItemRegisterBinding::bind

}
