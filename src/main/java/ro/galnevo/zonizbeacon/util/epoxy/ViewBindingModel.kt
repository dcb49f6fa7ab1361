package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import android.view.View
import android.view.ViewParent
import g1.a_2

/**
 * Each holder builds its binding with the function returned by bindingFactory().
 */
abstract class ViewBindingModel<VB : a_2> : com.airbnb.epoxy.EpoxyModelWithHolder<ViewBindingHolder>() {

    override fun U1(holder: ViewBindingHolder) {
        // Throws when the holder's binding is still null.
        val binding = holder.binding as? VB ?: throw IllegalStateException("view binding ${holder.binding} cannot be cast")
        bindViewBinding(
            viewBinding = binding,
            context = binding.a().context
        )
    }

    abstract fun bindViewBinding(
        viewBinding: VB,
        context: Context
    )

    abstract fun bindingFactory(): ((root: View) -> VB)

    override fun createNewHolder(parent: ViewParent) =
        ViewBindingHolder(javaClass, bindingFactory())
}
