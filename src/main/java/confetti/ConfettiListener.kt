/*
 * Callbacks to start and stop confetti on a view, given a party and duration.
 */
package confetti

import confetti.model.Party
import nl.dionsegijn.konfetti.KonfettiView

interface ConfettiListener {
    fun start(view: KonfettiView, party: Party, confettiDuration: Int)
    fun stop(view: KonfettiView, party: Party, confettiDuration: Int)
}
