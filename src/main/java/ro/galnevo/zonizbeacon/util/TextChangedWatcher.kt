/*
 * Adapts Android's TextWatcher to one lambda that receives the full text after each edit; the
 * before and on-change hooks do nothing.
 */
package ro.galnevo.zonizbeacon.util

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(private val textChanged: (text: String) -> Unit) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable is reported as an empty string.
        textChanged(editable?.toString() ?: "")
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
