/*
 * Shows an owner's title, address and phone number from model in three text views of an owner-info
 * layout. model is lateinit, so it must be set before bind.
 */
package reservation2

import android.view.View
import app.binding.OwnerInfoBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import reservation.ReservationDetails

@EpoxyModelClass
abstract class ThreeLineModel : EpoxyModelWithHolder<ThreeLineModel.ThreeLineHolder>() {

    @EpoxyAttribute
    lateinit var model: ReservationDetails.OwnerDetails

    override fun bind(holder: ThreeLineHolder) {
        super.bind(holder)

        // Each field goes straight into its own view, with no fallback or formatting.
        holder.binding.ownerName.text = model.ownerTitle

        holder.binding.ownerAddress.text = model.ownerAddress

        holder.binding.ownerPhone.text = model.phoneNumber

    }

    inner class ThreeLineHolder : EpoxyHolder() {
        lateinit var binding: OwnerInfoBinding

        override fun bindView(itemView: View) {
            binding = OwnerInfoBinding.bind(itemView)
        }

    }
}
