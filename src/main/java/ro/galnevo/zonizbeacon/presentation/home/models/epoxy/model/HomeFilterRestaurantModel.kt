/*
 * Epoxy model for one restaurant filter toggle. Binding sets its label from a string resource and
 * syncs the toggle's checkable and checked state with the model's checked flag. It also attaches
 * the click listener. Unbinding clears a composite of Rx disposables.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ro.galnevo.discover.albaiulia.R
import app.binding.HomeRestaurantItemFilterBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for a restaurant filter
 */
@EpoxyModelClass(layout = R.layout.home_restaurant_item_filter)
abstract class HomeFilterRestaurantModel : ViewBindingModel<HomeRestaurantItemFilterBinding>() {

    /**
     * String resource id; it must name a real string, since getString throws for the default 0.
     */
    @field:EpoxyAttribute
    var textRes: Int = 0

    @field:EpoxyAttribute
    var checked: Boolean = false

    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    private val disposables = CompositeDisposable()

    override fun bindingFactory(): (View) -> HomeRestaurantItemFilterBinding {
        return HomeRestaurantItemFilterBinding::bind
    }

    override fun HomeRestaurantItemFilterBinding.bindViewBinding(context: Context) {

        filter.text = context.getString(textRes)
        // If the view is checked and the model is not, the view stays checkable and is unchecked.
        // Otherwise both flags follow checked. For example, checked=true gives a checkable,
        // checked view, and a fresh view with checked=false is neither.
        if(filter.isChecked && !checked) {
                filter.isCheckable = true
                filter.isChecked = false
        }else {
            filter.isCheckable = checked
            filter.isChecked = checked
        }

        // A null listener removes any listener left from an earlier bind.
        filter.setOnClickListener(clickListener)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        // clear() keeps the composite reusable for later binds.
        disposables.clear()
    }
}
