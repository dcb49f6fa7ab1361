package ro.galnevo.zonizbeacon.util.epoxy

import android.view.View
import g1.a_2

class ViewBindingHolder(
    epoxyModelClass: Class<*>,
    private val bindingFunction: (root: View) -> a_2
) : com.airbnb.epoxy.EpoxyHolder() {

    /**
     * Null until bindView runs; only bindView assigns it, building a new binding on each call.
     */
    var binding: a_2? = null
        private set

    override fun bindView(itemView: View) {
        binding = bindingFunction(itemView)
    }
}
