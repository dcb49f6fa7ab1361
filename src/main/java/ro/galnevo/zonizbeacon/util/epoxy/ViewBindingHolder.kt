/*
 * An Epoxy holder that builds a ViewBinding from the item view with the given function; binding
 * stays null until bindView runs.
 */
package ro.galnevo.zonizbeacon.util.epoxy

import android.view.View
import androidx.viewbinding.ViewBinding

class ViewBindingHolder(
    epoxyModelClass: Class<*>,
    private val bindingFunction: (root: View) -> ViewBinding
) : com.airbnb.epoxy.EpoxyHolder() {

    var binding: ViewBinding? = null
        private set

    override fun bindView(itemView: View) {
        binding = bindingFunction(itemView)
    }
}
