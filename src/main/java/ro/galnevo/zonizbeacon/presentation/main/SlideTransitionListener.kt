/*
 * Adapts a plain callback to Transition.TransitionListener: the callback runs when a transition
 * ends, while start, cancel, pause and resume are ignored.
 */
package ro.galnevo.zonizbeacon.presentation.main

import android.transition.Transition

internal class SlideTransitionListener(
    private val onEnd: () -> Unit
) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) = onEnd()

    override fun onTransitionStart(transition: Transition) = Unit
    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}
