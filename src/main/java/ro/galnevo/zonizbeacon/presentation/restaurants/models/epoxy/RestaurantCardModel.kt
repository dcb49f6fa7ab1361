/*
 * Shows one restaurant as a row in an Epoxy list. bind copies the restaurant's fields into the
 * holder's view binding and subscribes to throttled clicks on the row, which publish a details
 * event on the shared subject. unbind clears those subscriptions. The holder creates the binding
 * once for its view and turns on outline clipping.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy

import android.view.View
import androidx.core.view.isVisible
import app.rx.disposedBy
import extensions.loadImage
import app.restaurant.RestaurantDataModel
import com.jakewharton.rxbinding4.view.clicks
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.binding.RestaurantItemBinding
import java.util.concurrent.TimeUnit

abstract class RestaurantCardModel : EpoxyModelWithHolder<RestaurantCardModel.RestaurantCardHolder>() {

  @EpoxyAttribute
  lateinit var dataModel: RestaurantDataModel

  @EpoxyAttribute
  var eventSubject: PublishSubject<UiEvent>? = null

  /**
   * Belongs to this model instance and holds the click subscriptions made in bind until unbind
   * clears them.
   */
  private val disposables = CompositeDisposable()

  /**
   * Emits only if eventSubject is set; with a null subject a click does nothing.
   */
  private fun onRowClicked(model: RestaurantCardModel, it: Unit) {
    model.eventSubject?.onNext(UiEvent.ShowRestaurantDetails(model.dataModel))
  }

  override fun bind(holder: RestaurantCardHolder) {
    super.bind(holder)

    with(holder.binding) {
      val context = restaurantTitle.context
      addressTextView.text = dataModel.address
      descriptionTextView.text = dataModel.description
      restaurantTitle.text = dataModel.name
      // A name with a space may wrap to two lines, and a single word is kept to one line.
      restaurantTitle.maxLines = if (dataModel.name.contains(" ")) 2 else 1

      val distance: Pair<String, Int>? = dataModel.distance
      if (distance == null) {
        // INVISIBLE rather than GONE keeps the space the distance text takes up.
        distanceTextView.visibility = View.INVISIBLE
      } else {
        distanceTextView.visibility = View.VISIBLE
        // first is the format argument and second is the string resource it is formatted into.
        distanceTextView.text = distance?.let { (value, stringRes) -> context.getString(stringRes, value) }
      }

      openHoursTextView.text = "${dataModel.openHours.orderFrom} - ${dataModel.openHours.orderTo} "
      // status is a triple of label string resource, text color resource and end drawable
      // resource. The zeros set no drawable on the other sides.
      openStatus.text = context.getString(dataModel.status.first)
      openStatus.setTextColor(context.getColor(dataModel.status.second))
      openStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, dataModel.status.third, 0)

      restaurantBackgroundImage.loadImage(dataModel.backgroundImageUrl)
      restaurantLogoImage.loadImage(dataModel.logoUrl)
      // throttleFirst passes the first click and drops any others in the next 500 ms, so a double
      // tap sends one ShowRestaurantDetails event.
      val subscription = rootContainer.clicks()
          .throttleFirst(500L, TimeUnit.MILLISECONDS)
          .subscribe { onRowClicked(this@RestaurantCardModel, it) }
      // Adding the subscription to disposables ends it when the row is unbound.
      disposedBy(disposables, subscription)

      dineInText.isVisible = dataModel.hasDineIn
      takeawayText.isVisible = dataModel.hasTakeaway
      deliveryText.isVisible = dataModel.hasDelivery
    }
  }

  override fun unbind(holder: RestaurantCardHolder) {
    super.unbind(holder)

    // Release the click subscriptions of this row
    disposables.clear()
  }

  class RestaurantCardHolder : EpoxyHolder() {

    lateinit var binding: RestaurantItemBinding
    override fun bindView(itemView: View) {
      binding = RestaurantItemBinding.bind(itemView)
      binding.rootContainer.clipToOutline = true
      binding.restaurantLogoContainer.clipToOutline = true
    }
  }
}
