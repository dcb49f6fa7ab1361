/*
 * Epoxy model for the empty restaurant list. It only supplies the binding factory.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy

import android.content.Context
import android.view.View
import app.binding.RestaurantListEmptyBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class RestaurantsEmptyList : ViewBindingModel<RestaurantListEmptyBinding>() {

  override fun bindingFactory(): (view: View) -> RestaurantListEmptyBinding {
    return RestaurantListEmptyBinding::bind
  }

  /**
   * Nothing to bind; the layout is shown as inflated.
   */
  override fun RestaurantListEmptyBinding.bindViewBinding(context: Context) {

  }
}
