/*
 * Subclasses build a ModelHolder from a parent view and bind an Epoxy model into a request holder
 * using its BindingState. Extra state defaults to null.
 */
package epoxy.holder

import android.view.View
import com.airbnb.epoxy.EpoxyModel

abstract class HolderBinder<T : EpoxyModel<*>, U : ModelHolder, in P : RequestHolder> {

    abstract fun buildView(parent: View): U

    abstract fun bind(model: T, holder: P, extension: BindingState<out U>)

    open fun getExtraState(epoxyModel: T): Any? = null

    var modelClass: Class<T>? = null
        private set
    var modelIds: List<Int>? = null
        private set


    protected companion object Defaults {}
}
