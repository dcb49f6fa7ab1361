/*
 * Binds one notification body entry into an Epoxy list row. All content comes from dataModel, and
 * clickListener is attached to the whole container.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy

import android.content.Context
import android.view.View
import app.binding.NotificationBodyModelBinding
import extensions.loadImage
import app.notification.NotificationItem
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class NotificationBodyUiModel : ViewBindingModel<NotificationBodyModelBinding>() {
    /**
     * Must be assigned before binding, or reading the lateinit property throws.
     */
    lateinit var dataModel: NotificationItem.NotificationBody
    var clickListener: View.OnClickListener? = null

    override val bindingFunction: (View) -> NotificationBodyModelBinding
        get() = NotificationBodyModelBinding::bind

    override fun NotificationBodyModelBinding.bindViewBinding(context: Context) {
        logoContainer.clipToOutline = true
        logo.loadImage(dataModel.restaurantLogoUrl)
        restaurantName.text = dataModel.restaurantName
        // An empty orderId marks an entry without an order: the time row is shown and the
        // description takes no format arguments. With an orderId, the time row is hidden and the
        // time is formatted into the description together with the id.
        time.visibility = if (dataModel.orderId.isEmpty()) View.VISIBLE else View.GONE
        time.text = dataModel.time
        if (dataModel.descriptionStringResource != null) {
            description.visibility = View.VISIBLE
            description.text =
                if (dataModel.orderId.isEmpty())
                    context.getString(dataModel.descriptionStringResource!!)
                else
                    context.getString(dataModel.descriptionStringResource!!, dataModel.orderId, dataModel.time)
        } else {
            description.visibility = View.GONE
        }
        container.setBackgroundResource(dataModel.backgroundResource)
        container.setOnClickListener(clickListener)
        // A null status hides the view and also clears its text, so a recycled row keeps no old
        // label.
        status.visibility = if (dataModel.status == null) View.GONE else View.VISIBLE
        status.text = if (dataModel.status != null) context.getString(dataModel.status!!) else ""
        // showRedIcon sets both the status color and the visibility of image.
        status.setTextColor(
            context.getColor(
                if (!dataModel.showRedIcon)
                    R.color.default_subtitle_color else R.color.th_red
            )
        )
        image.visibility = if (!dataModel.showRedIcon) View.GONE else View.VISIBLE
    }
}
