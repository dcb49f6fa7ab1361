package ro.galnevo.zonizbeacon.util.epoxy

import android.content.Context
import android.view.View
import android.view.ViewParent
import androidx.viewbinding.ViewBinding

/**
 * Each holder builds its binding with the function returned by bindingFactory().
 *
 * A model names its binding through bindingFactory(), bindingFunction() or the bindingFunction
 * property, and fills it in bindView(viewBinding, context) or in the VB extension
 * bindViewBinding(context); each default hands over to the next form.
 */
abstract class ViewBindingModel<VB : ViewBinding> : com.airbnb.epoxy.EpoxyModelWithHolder<ViewBindingHolder>() {

    override fun bind(holder: ViewBindingHolder) {
        // Throws when the holder's binding is still null.
        val binding = holder.binding as? VB ?: throw IllegalStateException("view binding ${holder.binding} cannot be cast")
        bindView(
            viewBinding = binding,
            context = binding.root.context
        )
    }

    open fun bindView(
        viewBinding: VB,
        context: Context
    ) {
        viewBinding.bindViewBinding(context)
    }

    open fun VB.bindViewBinding(context: Context) {
    }

    open fun bindingFactory(): ((root: View) -> VB) = bindingFunction()

    open fun bindingFunction(): ((root: View) -> VB) = bindingFunction

    open val bindingFunction: ((root: View) -> VB)
        get() = throw IllegalStateException("${javaClass.name} names no view binding")

    override fun createNewHolder(parent: ViewParent) =
        ViewBindingHolder(javaClass, bindingFactory())
}
