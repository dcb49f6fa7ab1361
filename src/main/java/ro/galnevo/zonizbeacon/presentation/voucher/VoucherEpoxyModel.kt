/*
 * Epoxy model for a row with two image buttons, show-QR and collect, each with a caption. bind
 * applies the enabled flags to the buttons and picks enabled or disabled icons and caption colors.
 * It also turns clicks into UiEvents on the shared subject: ShowVouchersEvent for QR and
 * ShowOrdersEvent for collect. The holder caches its views from CollectQrBinding in bindView,
 * which must run before bind reads them.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.jakewharton.rxbinding4.view.clicks
import app.binding.CollectQrBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import app.rx.addDisposable
import app.viewstate.UiEvent

@EpoxyModelClass(layout = R.layout.collect_qr)
abstract class VoucherEpoxyModel : EpoxyModelWithHolder<VoucherEpoxyModel.VoucherEpoxyHolder>() {
    /**
     * When subject is null, the click streams still subscribe but no event is sent.
     */
    @EpoxyAttribute var subject: PublishSubject<UiEvent>? = null
    @EpoxyAttribute var qrEnabled: Boolean = true
    @EpoxyAttribute var collectEnabled: Boolean = true

    // The flags under the Java bean names the generated model reads.
    fun isQrEnabled(): Boolean = qrEnabled

    fun isCollectEnabled(): Boolean = collectEnabled

    /**
     * Collects the click subscriptions that each bind call adds.
     */
    private val disposables = CompositeDisposable()

    override fun bind(holder: VoucherEpoxyHolder) {
        super.bind(holder)

        // A disabled view does not turn touches into clicks, so a disabled button sends no event.
        holder.imageShowQr.isEnabled = qrEnabled
        holder.imageCollect.isEnabled = collectEnabled

        disposables.addDisposable(
            holder.imageShowQr.clicks()
                .doOnNext { subject?.onNext(UiEvent.ShowVouchersEvent) }
                .subscribe()
        )

        disposables.addDisposable(
            holder.imageCollect.clicks()
                .doOnNext { subject?.onNext(UiEvent.ShowOrdersEvent) }
                .subscribe()
        )

        // Caption colors follow the same flags as the icons. Both captions resolve their colors
        // with the QR image's context, which belongs to the same item view.
        holder.textCollect.setTextColor(
            ContextCompat.getColor(
                holder.imageShowQr.context,
                if (collectEnabled) R.color.default_title_color else R.color.image_disable_voucher)
        )
        holder.textShowQr.setTextColor(
            ContextCompat.getColor(
                holder.imageShowQr.context,
                if (!qrEnabled) R.color.image_disable_voucher else R.color.default_title_color)
        )
        // The enabled icon is a selector, which can change with the view's state; the disabled one
        // is a fixed drawable.
        holder.imageShowQr.setImageDrawable(
            ContextCompat.getDrawable(
                holder.imageShowQr.context,
                if (qrEnabled) R.drawable.selector_qr else R.drawable.ic_qr_disable
            )
        )
        holder.imageCollect.setImageDrawable(
            ContextCompat.getDrawable(
                holder.imageCollect.context,
                if (collectEnabled) R.drawable.selector_collect else R.drawable.ic_collect_inactive)
        )
    }

    class VoucherEpoxyHolder : EpoxyHolder() {
        lateinit var binding: CollectQrBinding
        lateinit var imageCollect: ImageView
        lateinit var textCollect: TextView
        lateinit var textShowQr: TextView
        lateinit var imageShowQr: ImageView

        /**
         * Called once per item view, before any bind, so the lateinit fields are set when bind
         * reads them.
         */
        override fun bindView(itemView: View) {
            binding = CollectQrBinding.bind(itemView)
            imageCollect = binding.imageCollect
            textCollect = binding.textViewCollect
            imageShowQr = binding.imageShowQr
            textShowQr = binding.textViewQr
        }
    }
}
