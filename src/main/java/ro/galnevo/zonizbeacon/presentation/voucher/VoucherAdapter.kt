package ro.galnevo.zonizbeacon.presentation.voucher

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.QrItemDialogBinding
import ro.galnevo.discover.albaiulia.R

/**
 * Shows exactly one item, the given bitmap, in a QR dialog item view. The item's position is
 * stored as a view tag.
 */
class VoucherAdapter(private val items: Bitmap) : RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder>() {

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.binding.image.setTag(R.id.TAG_POSITION, position)
        holder.binding.image.setImageBitmap(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val binding = QrItemDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherViewHolder(binding)
    }

    /**
     * The count is fixed at one, so position is always 0 and the same bitmap is bound every time.
     */
    override fun getItemCount() = 1

    class VoucherViewHolder(val binding: QrItemDialogBinding) : RecyclerView.ViewHolder(binding.root)
}
