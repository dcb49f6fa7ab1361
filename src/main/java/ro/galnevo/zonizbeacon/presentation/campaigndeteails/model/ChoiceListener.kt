/*
 * Callback through which ChoiceAdapter reports the position of the chosen item.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

interface ChoiceListener {
    fun onChoiceSelected(position: Int)
}
