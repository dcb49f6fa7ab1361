/*
 * Builds the onboarding page that introduces the app: it fills the description and background from
 * dataModel, emits a continue event from the button, and plays a scale-in animation on two logo
 * views. Epoxy generates a concrete model from this abstract class, and eventSubject carries taps
 * out to whatever is subscribed to it.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding.models.epoxy

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.subjects.PublishSubject
import onboarding.OnBoardingAction
import onboarding.OnBoardingItem
import app.binding.OnboardingItemAboutAppBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import app.viewstate.UiEvent

@EpoxyModelClass
abstract class OnBoardingAboutAppUiModel : ViewBindingModel<OnboardingItemAboutAppBinding>() {
    /**
     * Must be assigned before bindViewBinding runs, because reading an unset lateinit property
     * throws.
     */
    @EpoxyAttribute
    lateinit var dataModel: OnBoardingItem

    /**
     * When this is null, taps are dropped; a PublishSubject also only delivers to subscribers
     * present at the moment of the tap.
     */
    @EpoxyAttribute
    var eventSubject: PublishSubject<UiEvent?>? = null

    @SuppressLint("CheckResult")
    override fun OnboardingItemAboutAppBinding.bindViewBinding(context: Context) {

        // Functionality
        if (Build.VERSION.SDK_INT >= 26) {
            pageDescription.justificationMode = JUSTIFICATION_MODE_INTER_WORD
        }

        pageDescription.text = context.getString(dataModel.descriptionRes)
        container.setBackgroundResource(dataModel.backgroundRes)

        // dataModel is read when the tap happens, not when the listener is set.
        nextStepButton.setOnClickListener {
            eventSubject?.onNext(
                UiEvent.OnBoardingEvent(OnBoardingAction.ContinueAction(dataModel))
            )
        }

        // Animation
        val alphaAnimationLogo = ObjectAnimator.ofFloat(logoAnimation, "scaleX", 1.4f, 1.15f, 1f)
        val alphaAnimationLogo2 = ObjectAnimator.ofFloat(logoAnimation, "scaleY", 1.4f, 1.15f, 1f)
        val alphaAnimationImage = ObjectAnimator.ofFloat(imageLogo, "scaleX", 0f, 0.4f, 0.7f, 1f)
        val alphaAnimationImage2 = ObjectAnimator.ofFloat(imageLogo, "scaleY", 0f, 0.4f, 0.7f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 1200
        alphaAnimationLogo.duration = 900
        alphaAnimationLogo2.duration = 900
        alphaAnimationLogo.interpolator = AccelerateInterpolator()
        alphaAnimationLogo2.interpolator = AccelerateInterpolator()
        alphaAnimationImage.duration = 1200
        alphaAnimationImage2.duration = 1200
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(
            alphaAnimationLogo,
            alphaAnimationLogo2,
            alphaAnimationImage,
            alphaAnimationImage2
        )
        // Each bind builds and starts a new set, so rebinding a view replays the animation.
        animatorSet.start()
    }

    override val bindingFunction: (View) -> OnboardingItemAboutAppBinding
        get() = OnboardingItemAboutAppBinding::bind
}
