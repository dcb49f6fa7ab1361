package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import android.view.View
import android.view.ViewParent
import androidx.viewbinding.ViewBinding

/**
 * Each holder builds its binding with the function returned by bindingFactory().
 */
abstract class ViewBindingModel<VB : ViewBinding> : com.airbnb.epoxy.EpoxyModelWithHolder<ViewBindingHolder>() {

    override fun bind(holder: ViewBindingHolder) {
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
