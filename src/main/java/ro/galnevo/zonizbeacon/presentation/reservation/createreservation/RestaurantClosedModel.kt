/*
 * A stateless Epoxy row. The holder looks up its two TextViews once when the view is created, and
 * bind fills them with fixed strings, so every instance shows the same text.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ro.galnevo.discover.albaiulia.R

/**
 * Row shown on the create-reservation form in place of the pickers when the restaurant takes no
 * reservations at the chosen time.
 */
class RestaurantClosedModel : EpoxyModelWithHolder<RestaurantClosedModel.ClosedHolder>() {

    override fun getDefaultLayout() = R.layout.reservation_restaurant_closed

    override fun createNewHolder(parent: android.view.ViewParent) = ClosedHolder()

    override fun bind(holder: ClosedHolder) {
        holder.title.setText(R.string.reservation_closed_title)
        holder.message.setText(R.string.reservation_closed_message)
    }

    class ClosedHolder : EpoxyHolder() {
        lateinit var title: TextView
        lateinit var message: TextView

        override fun bindView(itemView: View) {
            // The non-null assertions fail as soon as the holder is bound if the layout lacks
            // either id.
            title = itemView.findViewById<TextView>(R.id.closed_title)!!
            message = itemView.findViewById<TextView>(R.id.closed_message)!!
        }
    }
}
