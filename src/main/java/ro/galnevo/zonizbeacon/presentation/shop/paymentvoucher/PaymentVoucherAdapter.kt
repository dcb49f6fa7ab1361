/*
 * Shows payment vouchers in a RecyclerView, colouring each card from resource colour arrays cycled
 * by position and passing taps on a card's select button to a VoucherClickListener. submitItems
 * replaces the backing list and redraws every row. onBindViewHolder writes the position into the
 * button's tag, and one shared click listener reads that tag back to find the voucher. The view
 * holders are inner classes so they can reach that shared listener.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentVoucherModelBinding
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R

class PaymentVoucherAdapter(
        delegate: VoucherClickListener) : RecyclerView.Adapter<PaymentVoucherAdapter.VoucherViewHolder>() {

    private val items = mutableListOf<PaymentVoucherDataModel>()

    /**
     * One listener serves every holder; it depends on the position tag written in onBindViewHolder
     * to find the voucher and its index.
     */
    private val clickListener = View.OnClickListener { view ->
        val pos = view.getTag(R.id.TAG_POSITION) as Int
        delegate.onVoucherClick(items[pos], pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        return VoucherViewHolder(PaymentVoucherModelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        val voucher = items[position]

        val resources = holder.binding.root.context.resources

        val headerColors = resources.getIntArray(R.array.vouchers_header_colors)
        val contentColors = resources.getIntArray(R.array.vouchers_content_colors)

        // The tag is written again on every bind because a recycled holder can move to a different
        // position.
        holder
                .binding
                .selectButton
                .setTag(R.id.TAG_POSITION, position)

        holder
                .binding
                .imageVoucher
                .loadImage(voucher.url)

        // Colours repeat in a cycle: with four header colours, position 5 uses index 1.
        holder
                .binding
                .topView
                .setBackgroundColor(headerColors[position % headerColors.size])

        holder
                .binding
                .bottomInfoView
                .backgroundTintList = ColorStateList.valueOf(contentColors[position % headerColors.size])

        holder
                .binding
                .imageVoucher
                .setBackgroundColor(contentColors[position % contentColors.size])

        holder
                .binding
                .discountText
                .text = resources.getString(R.string.voucher_discount_off, voucher.discount.toString())

        holder
                .binding
                .bottomInfoText
                .text = holder.binding.root.context.getString(R.string.voucher_for_product_vouchers_list,
                voucher.productApplied)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitItems(items: List<PaymentVoucherDataModel>) {
        this.items.clear()
        this.items.addAll(items)
        // No diff is computed, so every visible row is rebound after a submit.
        notifyDataSetChanged()
    }

    inner class VoucherViewHolder(
            val binding: PaymentVoucherModelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, so the listener and clipping are set up when the holder is created
         * rather than on each bind.
         */
        init {
            binding.selectButton.setOnClickListener(clickListener)
            // Clipping to the outline keeps children inside the frame's outline shape, such as
            // rounded corners.
            binding.frameLayout.clipToOutline = true
        }
    }
}
