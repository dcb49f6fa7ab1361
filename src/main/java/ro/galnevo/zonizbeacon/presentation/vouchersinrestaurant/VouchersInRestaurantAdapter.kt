/*
 * Shows a list of voucher models as card rows in a RecyclerView and sends row taps back to a
 * VoucherListener. Each bind stores the row's adapter position as a view tag on the select and
 * campaign buttons. Two listeners shared by all rows read that tag to find the voucher in the
 * items list. setVouchers replaces the whole list, while updateVoucherByCode changes matching
 * entries in place and refreshes only those rows.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.VoucherInRestaurantItemBinding
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R

class VouchersInRestaurantAdapter(
    delegate: VoucherListener
) : RecyclerView.Adapter<VouchersInRestaurantAdapter.VouchersInRestaurantViewHolder>() {

    /**
     * The adapter owns this list. setVouchers replaces it and updateVoucherByCode edits it, so a
     * position read from a tag always indexes into its current contents.
     */
    private val items = ArrayList<VoucherDataModel>()

    /**
     * One instance serves every row; the tag written in onBindViewHolder identifies the tapped
     * voucher, and the same position is passed on as index.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        val position = view.getTag(R.id.TAG_POSITION) as Int

        delegate.onVoucherClicked(
            voucher = items[position],
            index = position
        )
    }

    private val campaignClickListener = View.OnClickListener { view ->
        val position = view.getTag(R.id.TAG_POSITION) as Int
        // Only the campaign name goes to the delegate, not the voucher or its position.
        delegate.onCodeEntered(items[position].campaignName)
    }

    override fun onBindViewHolder(holder: VouchersInRestaurantViewHolder, position: Int) {
        val voucherDataModel = items[position]
        val context = holder.binding.root.context

        val contentColors =
            context.resources.getIntArray(R.array.vouchers_content_colors).toList()

        val headerColors =
            context.resources.getIntArray(R.array.vouchers_header_colors).toList()

        holder.binding.apply {
            // Tags are rewritten on every bind because a recycled holder moves between positions,
            // and a stale tag would resolve to the wrong voucher.
            selectButton.setTag(R.id.TAG_POSITION, position)
            showCampaignInfoButton.setTag(R.id.TAG_POSITION, position)

            imageVoucher.loadImage(voucherDataModel.url)

            // Colors repeat through the resource arrays by position; with three colors, position 4
            // picks index 1.
            topView.setBackgroundColor(contentColors[position % contentColors.size])


            bottomInfoView.backgroundTintList =
                ColorStateList.valueOf(headerColors[position % contentColors.size])

            imageVoucher.setBackgroundColor(headerColors[position % headerColors.size])

            discountText.text =
                context.resources.getString(R.string.voucher_off, voucherDataModel.discount.toString())

            // A null product and an empty product both count as missing, and both fall back to the
            // voucher's own title.
            infoText.text = if (voucherDataModel.productApplied.isNullOrEmpty()) {
                voucherDataModel.voucherWithOutProductTitle
            } else {
                context.getString(R.string.voucher_for_product_vouchers_list, voucherDataModel.productApplied)
            }

            selectButton.buttonText = context.getString(voucherDataModel.buttonText)
            voucherInfoText.text = context.getString(voucherDataModel.voucherInfo)
            expiresText.text = context.getString(R.string.voucher_expire_date, voucherDataModel.expireDate)

            // isInvisible hides the link but keeps its space in the layout, so cards with and
            // without a campaign link keep the same height.
            showCampaignInfoButton.isInvisible = voucherDataModel.voucherCampaignLink.isEmpty()

            val hyperLink = SpannableString(
                context.getString(R.string.voucher_campaign) + "${voucherDataModel.voucherCampaignLink}"
            )

            // The span starts at the length of the campaign prefix, so only the appended link text
            // is underlined.
            hyperLink.setSpan(
                UnderlineSpan(),
                context.getString(R.string.voucher_campaign).length,
                hyperLink.length,
                0
            )

            showCampaignInfoButton.text = hyperLink

            // The expiry line shows only when a date exists and the discount is nonzero. INVISIBLE
            // keeps its space, like the discount text below.
            expiresText.visibility =
                if (voucherDataModel.expireDate.isNotEmpty() && voucherDataModel.discount != 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            discountText.isInvisible = voucherDataModel.discount == 0

            // The spinner follows the model flag, so the rebind triggered by updateVoucherByCode
            // turns it off.
            if (voucherDataModel.buttonLoading) {
                selectButton.showLoading()
            } else {
                selectButton.hideLoading()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VouchersInRestaurantViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return VouchersInRestaurantViewHolder(
            VoucherInRestaurantItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list is cleared and refilled with no diffing, so every visible row rebinds.
     */
    fun setVouchers(newItems: List<VoucherDataModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    // Stops the loading state of every voucher with the given code
    fun updateVoucherByCode(code: String) {
        // Each matching entry gets its own notifyItemChanged, so rows with other codes are not
        // rebound.
        items.forEachIndexed { index: Int, voucher: VoucherDataModel ->
            if (voucher.code == code) {
                items[index] = voucher.copy(buttonLoading = false)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Declared inner so it can reach the adapter's shared listeners.
     */
    inner class VouchersInRestaurantViewHolder(
        val binding: VoucherInRestaurantItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The custom button's callback gives no view, so the select button itself is handed to
            // the shared listener so that the listener can read its position tag.
            binding.selectButton.setButtonClickListener {
                buttonClickListener.onClick(binding.selectButton)
            }

            binding.showCampaignInfoButton.setOnClickListener(campaignClickListener)

            // Stops child content from drawing outside the container's outline shape.
            binding.container.setClipToOutline(true)
        }
    }
}
